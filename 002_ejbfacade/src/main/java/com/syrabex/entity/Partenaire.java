/*
 * Partnership with one Corporation, tagged with a partnership type and an active flag.
 */
package com.syrabex.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Partenariat avec une personne morale.
 */
@Entity
public class Partenaire implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Type de partenariat.
     */
    public enum Type {
        COMMERCIAL, INSTITUTIONNEL, ASSOCIATIF;

        /**
         * Arrays.asList wraps a fresh values() array, so the list has a fixed size: add or remove
         * throws UnsupportedOperationException, and changes never reach the enum.
         */
        public static List<Type> listValues() {
            return Arrays.asList(values());
        }
    }

    @Id
    @GeneratedValue
    private Long id;
    /**
     * Only merge cascades, so persisting a partnership does not persist its corporation, which
     * must already be managed.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    private Corporation person;
    /**
     * Stored by constant name, so reordering Type leaves stored rows valid.
     */
    @Enumerated(EnumType.STRING)
    private Type type;
    /**
     * A primitive, so a new partnership is inactive (false) until setActif is called.
     */
    private boolean actif;

    public Long getId() {
        return id;
    }

    public Corporation getPerson() {
        return person;
    }

    public void setPerson(Corporation person) {
        this.person = person;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isActif() {
        return actif;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }
}
