/*
 * Persists a new Person through the given EntityManager and returns that same instance, without
 * checking for duplicates.
 */
package com.syrabex.plugin.person;

import com.syrabex.entity.Person;

import javax.persistence.EntityManager;

/**
 * Gestion des personnes physiques et morales.
 */
public class PersonEJB {

    private final EntityManager em;

    public PersonEJB(EntityManager em) {
        this.em = em;
    }

    public Person createPerson(Person p) {
        em.persist(p);
        return p;
    }
}
