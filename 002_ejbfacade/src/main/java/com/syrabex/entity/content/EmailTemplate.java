/*
 * E-mail template entity storing a name, a language string, a subject and a body.
 */
package com.syrabex.entity.content;

import java.io.Serializable;
import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Modèle d'e-mail, par nom et par langue.
 */
@Entity
public class EmailTemplate implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    private String nom;
    private String langue;
    private String sujet;
    @Column(length = 4000)
    private String corps;

    /**
     * Used by JPA to load rows.
     */
    public EmailTemplate() {
    }

    public EmailTemplate(String nom, Locale locale, String sujet, String corps) {
        this.nom = nom;
        // Locale.toString gives "fr_FR" for Locale.FRANCE and "fr" for Locale.FRENCH. A null
        // locale throws NullPointerException.
        this.langue = locale.toString();
        this.sujet = sujet;
        this.corps = corps;
    }
}
