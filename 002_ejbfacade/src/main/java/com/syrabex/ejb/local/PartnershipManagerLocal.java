/*
 * Local contract to save a partner and to list partners three ways: active ones, all of them, and
 * corporations that could become partners. Its methods match PartnershipManagerRemote one for one.
 */
package com.syrabex.ejb.local;

import com.syrabex.entity.Corporation;
import com.syrabex.entity.Partenaire;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

/**
 * Vue locale du service de gestion des partenariats.
 */
public interface PartnershipManagerLocal {

    Partenaire savePartnership(Partenaire partenaire) throws PersistenceViolationException;

    List<Partenaire> listActivePartenaires();

    List<Partenaire> listAllPartenaires();

    List<Corporation> listPotentialPartenaires();
}
