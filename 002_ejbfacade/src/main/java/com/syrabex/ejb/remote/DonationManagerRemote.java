package com.syrabex.ejb.remote;

import com.syrabex.entity.Person;
import com.syrabex.exception.PersistenceViolationException;

/**
 * Vue distante du service de gestion des dons.
 */
public interface DonationManagerRemote {

    void validDon(Long id);

    Long savePromesse(Person p, Long donationCatId, String nin) throws PersistenceViolationException;
}
