/*
 * Abstract JPA root shared by Individual and Corporation, giving them a generated id and an email.
 * With no @Inheritance annotation, JPA's default single-table mapping applies.
 */
package com.syrabex.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Personne physique ou morale.
 */
@Entity
public abstract class Person implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    private String email;

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
