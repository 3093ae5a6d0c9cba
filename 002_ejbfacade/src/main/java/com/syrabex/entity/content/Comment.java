/*
 * Comment entity with text up to 4000 characters, the author's name as a plain string and a
 * timestamp.
 */
package com.syrabex.entity.content;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Commentaire d'une feuille de route.
 */
@Entity
public class Comment implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is generated on persist, and this class exposes no accessor for it.
     */
    @Id
    @GeneratedValue
    private Long id;
    @Column(length = 4000)
    private String texte;
    private String auteur;
    /**
     * RoadMap sorts its comments by this field. The value comes only from the caller through
     * setDateCommentaire.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCommentaire;

    public String getTexte() {
        return texte;
    }

    public void setTexte(String texte) {
        this.texte = texte;
    }

    public String getAuteur() {
        return auteur;
    }

    public void setAuteur(String auteur) {
        this.auteur = auteur;
    }

    public Date getDateCommentaire() {
        return dateCommentaire;
    }

    public void setDateCommentaire(Date dateCommentaire) {
        this.dateCommentaire = dateCommentaire;
    }
}
