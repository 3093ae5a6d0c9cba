/*
 * Stateless bean on local and remote views for saving partners and for listing active partners,
 * all partners and corporations that could become partners. Each method creates a new plugin-level
 * partnership manager over the injected EntityManager and returns its result, so all filtering and
 * querying happen in that plugin.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.ejb.remote.PartnershipManagerRemote;
import com.syrabex.entity.Corporation;
import com.syrabex.entity.Partenaire;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@Local(PartnershipManagerLocal.class)
@Remote(PartnershipManagerRemote.class)
public class PartnershipManager implements PartnershipManagerLocal,PartnershipManagerRemote{
	

    @PersistenceContext(unitName="EvasionPU")
    private EntityManager em;    
    
    @Override
    public Partenaire savePartnership(Partenaire partenaire) throws PersistenceViolationException {
        // The facade adds no check of its own; a PersistenceViolationException from the plugin
        // propagates to the caller as is.
        return new com.syrabex.plugin.partnership.PartnershipManager(em).savePartnership(partenaire);
    }

    @Override
    public List<Partenaire> listActivePartenaires() {
        return new com.syrabex.plugin.partnership.PartnershipManager(em).listActivePartenaires();
    }
    

    @Override
    public List<Partenaire> listAllPartenaires() {
        return new com.syrabex.plugin.partnership.PartnershipManager(em).listAllPartenaires();        
    }

    @Override
    public List<Corporation> listPotentialPartenaires() {        
        return new com.syrabex.plugin.partnership.PartnershipManager(em).listPotentialPartenaires();
    }
    
}
