/*
 * JPA entity that ties a login User and a Person to an e-mail address, with a generated id.
 */
package com.syrabex.entity;

import com.syrabex.entity.security.User;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

/**
 * Compte utilisateur : l'utilisateur qui se connecte et la personne qu'il représente.
 */
@Entity
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    /**
     * With cascade ALL, persisting, merging or removing the account does the same to its user.
     */
    @OneToOne(cascade = CascadeType.ALL)
    private User user;
    private String email;
    /**
     * Cascade ALL also carries persist, merge and remove from the account to this person, which
     * other accounts may reference too.
     */
    @ManyToOne(cascade = CascadeType.ALL)
    private Person person;

    /**
     * Stays null until the account is persisted.
     */
    public Long getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }
}
