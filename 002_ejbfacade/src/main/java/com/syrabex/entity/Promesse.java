/*
 * Records a pledge by a Person in a category given as a raw id, timestamped when created.
 */
package com.syrabex.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Promesse de don d'une personne, dans une catégorie de don.
 */
@Entity
public class Promesse implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    /**
     * No cascade, so the person must already be persistent when the promise is saved.
     */
    @ManyToOne
    private Person person;
    /**
     * A plain id value, not an entity relation.
     */
    private Long categoryId;
    private String nin;
    @Temporal(TemporalType.TIMESTAMP)
    private Date datePromesse = new Date();

    public Promesse() {
    }

    public Promesse(Person person, Long categoryId, String nin) {
        this.person = person;
        this.categoryId = categoryId;
        this.nin = nin;
    }

    public Long getId() {
        return id;
    }
}
