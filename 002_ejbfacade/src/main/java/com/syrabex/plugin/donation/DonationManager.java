/*
 * Saves a pledge linking a person to a category id and a nin. It flushes before returning, so the
 * generated id can be read and any persistence error comes back as PersistenceViolationException.
 */
package com.syrabex.plugin.donation;

import com.syrabex.entity.Person;
import com.syrabex.entity.Promesse;
import com.syrabex.exception.PersistenceViolationException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

/**
 * Gestion des dons.
 */
public class DonationManager {

    private final EntityManager em;

    public DonationManager(EntityManager em) {
        this.em = em;
    }

    /**
     * Enregistre une promesse de don de la personne.
     *
     * @return l'id de la promesse
     */
    public Long savePromesse(Person p, Long categoryId, String nin) throws PersistenceViolationException {
        try {
            // merge gives a managed copy of p, possibly detached, so the pledge references that
            // copy and persist works from an attached Person.
            Promesse promesse = new Promesse(em.merge(p), categoryId, nin);
            em.persist(promesse);
            em.flush();
            return promesse.getId();
        } catch (PersistenceException ex) {
            throw new PersistenceViolationException(ex.getMessage());
        }
    }
}
