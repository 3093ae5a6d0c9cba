package com.syrabex.ejb.local;

import com.syrabex.exception.PersistenceViolationException;

import org.springframework.security.userdetails.UserDetails;

/**
 * Vue locale du service de chargement des détails de connexion (Spring Security).
 */
public interface UserDetailsServiceLocal {

    UserDetails loadUserByUsername(String login) throws PersistenceViolationException;
}
