/*
 * Legal-person subtype of Person that adds a name and a logo; the id and email are inherited.
 */
package com.syrabex.entity;

import javax.persistence.Entity;

/**
 * Personne morale; logo est le nom du fichier sous /evasion_resource/corpo/logo/.
 */
@Entity
public class Corporation extends Person {

    private static final long serialVersionUID = 1L;
    private String nom;
    /**
     * Holds only a file name, not a path.
     */
    private String logo;

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
