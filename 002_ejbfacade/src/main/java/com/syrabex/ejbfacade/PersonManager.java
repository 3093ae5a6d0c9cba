/*
 * Stateless bean on local and remote views for person records, whose create path hands the entity
 * to a PersonEJB built over the injected EntityManager and returns what that object gives back.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.PersonManagerLocal;
import com.syrabex.ejb.remote.PersonManagerRemote;
import com.syrabex.entity.Civilite;
import com.syrabex.entity.Person;
import com.syrabex.plugin.person.PersonEJB;

import java.util.Date;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@Local(PersonManagerLocal.class)
@Remote(PersonManagerRemote.class)
public class PersonManager implements PersonManagerLocal,PersonManagerRemote {
    
    /**
     * Container-injected persistence context for the EvasionPU unit, passed to PersonEJB on each
     * call.
     */
    @PersistenceContext(unitName="EvasionPU")
    private EntityManager em;
    
    
    @Override
    public Person createPerson(Person p) {
        // Building a new PersonEJB per call keeps this stateless bean free of per-client state,
        // and the work runs inside the container transaction opened for this method.
        return new PersonEJB(em).createPerson(p);
    }

    @Override
    public void deletePerson(Person p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Person updatePerson(Person p) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void saveCorporation(String nom,Byte logo,String email) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Long saveIndividual(Long id,Civilite civ, String nom, String prenom, Date naissance,String email) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
}
