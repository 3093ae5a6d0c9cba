package com.syrabex.ejb.local;

import com.syrabex.entity.Person;
import com.syrabex.exception.PersistenceViolationException;

/**
 * Vue locale du service de gestion des dons.
 */
public interface DonationManagerLocal {

    void validDon(Long id);

    Long savePromesse(Person p, Long donationCatId, String nin) throws PersistenceViolationException;
}
