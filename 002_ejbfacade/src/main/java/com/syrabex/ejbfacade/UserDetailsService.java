/*
 * Stateless bean on local and remote views that resolves a login to Spring Security UserDetails by
 * delegating to the plugin-level UserDetailsService over the injected EntityManager.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.UserDetailsServiceLocal;
import com.syrabex.ejb.remote.UserDetailsServiceRemote;
import com.syrabex.exception.PersistenceViolationException;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.security.userdetails.UserDetails;

@Stateless
@Local(UserDetailsServiceLocal.class)
@Remote(UserDetailsServiceRemote.class)
public class UserDetailsService implements UserDetailsServiceLocal,UserDetailsServiceRemote {
    
   
    @PersistenceContext(unitName = "EvasionPU")
    private EntityManager em;
    
    @Override
    public UserDetails loadUserByUsername(String login) throws PersistenceViolationException {
        // The plugin class is fully qualified because its simple name clashes with this bean; its
        // PersistenceViolationException propagates unchanged.
        return new com.syrabex.plugin.security.UserDetailsService(em).loadUserByUsername(login);
    }
}
