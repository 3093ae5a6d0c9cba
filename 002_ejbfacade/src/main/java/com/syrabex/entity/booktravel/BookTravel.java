/*
 * Travel book entity with a title, a description, its author's username and a creation timestamp.
 * The id is generated on persist. The author is kept as a plain username string rather than a
 * relation to User or Account.
 */
package com.syrabex.entity.booktravel;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Carnet de voyage d'un utilisateur.
 */
@Entity
public class BookTravel implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    private String titre;
    /**
     * The column holds up to 4000 characters.
     */
    @Column(length = 4000)
    private String description;
    /**
     * auteur du carnet
     */
    private String username;
    /**
     * Not set by any constructor, so it stays null until setDateCreation is called. This class
     * offers no getter for it.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCreation;

    public Long getId() {
        return id;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }
}
