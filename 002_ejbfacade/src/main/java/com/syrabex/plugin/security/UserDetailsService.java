/*
 * Builds a Spring Security UserDetails from the User found by login. Each group name becomes one
 * granted authority, and an unknown login raises PersistenceViolationException instead.
 */
package com.syrabex.plugin.security;

import com.syrabex.entity.security.Group;
import com.syrabex.entity.security.User;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;

/**
 * Donne à Spring Security les détails d'un utilisateur enregistré, ses groupes comme rôles.
 */
public class UserDetailsService {

    private final EntityManager em;

    public UserDetailsService(EntityManager em) {
        this.em = em;
    }

    /**
     * @throws PersistenceViolationException si l'utilisateur est inconnu
     */
    public UserDetails loadUserByUsername(String login) throws PersistenceViolationException {
        User user = em.find(User.class, login);
        if (user == null) {
            throw new PersistenceViolationException("Utilisateur inconnu : " + login);
        }
        List<Group> groups = user.getGroups();
        // One authority per group, in list order; a user with no groups gets an empty array rather
        // than an error.
        GrantedAuthority[] authorities = new GrantedAuthority[groups.size()];
        for (int i = 0; i < authorities.length; i++) {
            authorities[i] = new GrantedAuthorityImpl(groups.get(i).getName());
        }
        // The four true flags mark the account as enabled, not expired, with credentials not
        // expired and not locked, whatever the stored user holds.
        return new org.springframework.security.userdetails.User(user.getUsername(), user.getPassword(),
                true, true, true, true, authorities);
    }
}
