/*
 * Reads and upserts site parameters, keyed by name, through the injected EntityManager.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.Parametre;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Paramètres du site, lus et écrits dans la base.
 */
@Stateless
@Local(ParametreManagerLocal.class)
public class ParametreManager implements ParametreManagerLocal {

    @PersistenceContext(unitName = "EvasionPU")
    private EntityManager em;

    @Override
    public String getProperty(String name) {
        Parametre param = em.find(Parametre.class, name);
        // Returns null both for an unknown name and for a stored null value. The actif flag is not
        // consulted.
        return param == null ? null : param.getValeur();
    }

    @Override
    public void saveParametre(String name, String value, Boolean actif) {
        Parametre param = em.find(Parametre.class, name);
        // Insert or update: a missing name is persisted first. Both paths then set fields on a
        // managed entity, which are written at flush or commit.
        if (param == null) {
            param = new Parametre(name);
            em.persist(param);
        }
        param.setValeur(value);
        param.setActif(actif);
    }
}
