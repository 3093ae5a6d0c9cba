/*
 * Stateless bean on local and remote views that records a donation pledge for a person by
 * delegating to the plugin-level donation manager, built fresh on each call around the injected
 * EntityManager.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.DonationManagerLocal;
import com.syrabex.ejb.remote.DonationManagerRemote;
import com.syrabex.entity.Person;
import com.syrabex.exception.PersistenceViolationException;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@Local(DonationManagerLocal.class)
@Remote(DonationManagerRemote.class)
public class DonationManager implements DonationManagerLocal,DonationManagerRemote{
    
    @PersistenceContext(unitName="EvasionPU")
    private EntityManager em;

    
    @Override
    public void validDon(Long id) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Long savePromesse(Person p, Long donationCatId, String nin) throws PersistenceViolationException {
        // Returns the Long that the plugin produces for the saved pledge; a
        // PersistenceViolationException from the plugin passes straight through to the caller.
        return new com.syrabex.plugin.donation.DonationManager(em).savePromesse(p,donationCatId,nin);      
    }
    
   

   
   
}
