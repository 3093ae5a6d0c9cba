/*
 * Local contract to create, update and delete persons, save a corporation, and save an individual,
 * getting back a Long. Its methods match PersonManagerRemote one for one.
 */
package com.syrabex.ejb.local;

import com.syrabex.entity.Civilite;
import com.syrabex.entity.Person;

import java.util.Date;

/**
 * Vue locale du service de gestion des personnes.
 */
public interface PersonManagerLocal {

    Person createPerson(Person p);

    void deletePerson(Person p);

    Person updatePerson(Person p);

    void saveCorporation(String nom, Byte logo, String email);

    Long saveIndividual(Long id, Civilite civ, String nom, String prenom, Date naissance, String email);
}
