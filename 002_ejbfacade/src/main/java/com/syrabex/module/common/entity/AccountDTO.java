/*
 * Carries one account's username, password, email and linked Person as a plain serializable bean;
 * each getter and setter only reads or writes its field with no check, so any field may be null.
 */
package com.syrabex.module.common.entity;

import com.syrabex.entity.Person;

import java.io.Serializable;

/**
 * Compte utilisateur tel que le module commun le donne à la couche web.
 */
public class AccountDTO implements Serializable {

    /**
     * Fixed serialization version; change it only when the serialized form must stop matching
     * copies written before.
     */
    private static final long serialVersionUID = 1L;
    private String username;
    private String password;
    private String email;
    private Person person;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
