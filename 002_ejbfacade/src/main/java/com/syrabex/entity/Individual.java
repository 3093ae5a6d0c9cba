/*
 * Natural-person subtype of Person that adds a civility, nom, prenom and birth date; the id and
 * email are inherited.
 */
package com.syrabex.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Personne physique.
 */
@Entity
public class Individual extends Person {

    private static final long serialVersionUID = 1L;
    /**
     * Stored as the constant's name (M, MME, MLLE). Reordering Civilite keeps stored rows
     * readable, but renaming a constant does not.
     */
    @Enumerated(EnumType.STRING)
    private Civilite civilite;
    private String nom;
    private String prenom;
    /**
     * DATE keeps only the day, so any time of day in the Date is dropped when stored.
     */
    @Temporal(TemporalType.DATE)
    private Date naissance;

    public Civilite getCivilite() {
        return civilite;
    }

    public void setCivilite(Civilite civilite) {
        this.civilite = civilite;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public Date getNaissance() {
        return naissance;
    }

    public void setNaissance(Date naissance) {
        this.naissance = naissance;
    }
}
