/*
 * Embeddable text block with no identity of its own. Its title, body and author become columns of
 * the owning entity, such as RoadMap.
 */
package com.syrabex.entity.content;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Texte d'une feuille de route : titre, corps et auteur.
 */
@Embeddable
public class Contribution implements Serializable {

    private static final long serialVersionUID = 1L;
    private String titre;
    /**
     * The body allows up to 10000 characters, more than the 4000 allowed for comments.
     */
    @Column(length = 10000)
    private String corps;
    private String auteur;

    /**
     * Used by JPA when it rebuilds the embedded value.
     */
    public Contribution() {
    }

    public Contribution(String titre, String corps, String auteur) {
        this.titre = titre;
        this.corps = corps;
        this.auteur = auteur;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getCorps() {
        return corps;
    }

    public void setCorps(String corps) {
        this.corps = corps;
    }

    public String getAuteur() {
        return auteur;
    }

    public void setAuteur(String auteur) {
        this.auteur = auteur;
    }
}
