package com.syrabex.ejb.remote;

import com.syrabex.exception.PersistenceViolationException;

import org.springframework.security.userdetails.UserDetails;

/**
 * Vue distante du service de chargement des détails de connexion (Spring Security).
 */
public interface UserDetailsServiceRemote {

    UserDetails loadUserByUsername(String login) throws PersistenceViolationException;
}
