/*
 * Site parameter keyed by its name, holding a string value and an active flag.
 */
package com.syrabex.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Paramètre du site.
 */
@Entity
public class Parametre implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is set by the caller, not generated, which is why ParametreManager finds parameters
     * by name with em.find.
     */
    @Id
    private String nom;
    private String valeur;
    private Boolean actif;

    /**
     * Used by JPA to load rows.
     */
    public Parametre() {
    }

    public Parametre(String nom) {
        this.nom = nom;
    }

    public String getValeur() {
        return valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    public void setActif(Boolean actif) {
        this.actif = actif;
    }
}
