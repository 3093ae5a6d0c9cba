/*
 * Saves Partenaire entities and lists them three ways, each sorted by id: active partners, all
 * partners, and corporations not yet linked to any partner. Only the save flushes, and it turns
 * persistence errors into PersistenceViolationException.
 */
package com.syrabex.plugin.partnership;

import com.syrabex.entity.Corporation;
import com.syrabex.entity.Partenaire;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

/**
 * Gestion des partenariats.
 */
public class PartnershipManager {

    private final EntityManager em;

    public PartnershipManager(EntityManager em) {
        this.em = em;
    }

    public Partenaire savePartnership(Partenaire partenaire) throws PersistenceViolationException {
        try {
            // merge updates an existing partner or inserts a new one; callers should keep working
            // with the returned managed instance, not the argument.
            Partenaire saved = em.merge(partenaire);
            em.flush();
            return saved;
        } catch (PersistenceException ex) {
            throw new PersistenceViolationException(ex.getMessage());
        }
    }

    public List<Partenaire> listActivePartenaires() {
        return em.createQuery("SELECT p FROM Partenaire p WHERE p.actif = true ORDER BY p.id",
                Partenaire.class).getResultList();
    }

    public List<Partenaire> listAllPartenaires() {
        return em.createQuery("SELECT p FROM Partenaire p ORDER BY p.id", Partenaire.class).getResultList();
    }

    /**
     * @return les personnes morales qui ne sont pas encore partenaires
     */
    public List<Corporation> listPotentialPartenaires() {
        // NOT EXISTS keeps a corporation only when no Partenaire has it as person. A corporation
        // whose partner is inactive is still left out, since actif is not tested here.
        return em.createQuery("SELECT c FROM Corporation c WHERE NOT EXISTS "
                + "(SELECT p FROM Partenaire p WHERE p.person = c) ORDER BY c.id", Corporation.class)
                .getResultList();
    }
}
