/*
 * Static site page with a title, a body of up to 10000 characters, a description and the author's
 * username.
 */
package com.syrabex.entity.content;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Page statique du site.
 */
@Entity
public class StaticPage implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    private String titre;
    @Column(length = 10000)
    private String corps;
    /**
     * No length is set, so the provider's default column size applies.
     */
    private String description;
    /**
     * nom de l'utilisateur qui a créé la page
     */
    private String auteur;

    /**
     * Used by JPA to load rows.
     */
    public StaticPage() {
    }

    /**
     * The id stays null until the page is persisted.
     */
    public StaticPage(String titre, String corps, String description, String auteur) {
        this.titre = titre;
        this.corps = corps;
        this.description = description;
        this.auteur = auteur;
    }

    public Long getId() {
        return id;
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
