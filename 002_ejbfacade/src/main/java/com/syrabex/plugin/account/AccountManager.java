/*
 * Creates, deletes, updates and lists Account entities through the EntityManager it is given. No
 * method here begins or commits a transaction, so the caller decides when changes reach the
 * database.
 */
package com.syrabex.plugin.account;

import com.syrabex.entity.Account;
import com.syrabex.entity.security.User;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

import javax.persistence.EntityManager;

/**
 * Gestion des comptes utilisateurs.
 */
public class AccountManager {

    private final EntityManager em;

    public AccountManager(EntityManager em) {
        this.em = em;
    }

    /**
     * @throws PersistenceViolationException si le nom d'utilisateur est déjà pris
     */
    public Account createAccount(Account account) throws PersistenceViolationException {
        String username = account.getUser().getUsername();
        // The username is the User key, so a non-null find means the name is taken and the account
        // is refused before persist.
        if (em.find(User.class, username) != null) {
            throw new PersistenceViolationException("Nom d'utilisateur déjà utilisé : " + username);
        }
        em.persist(account);
        return account;
    }

    public void deleteAccount(Account u) {
        // Reloads by id so that a detached argument can still be removed; only the id of u is
        // read.
        em.remove(em.find(Account.class, u.getId()));
    }

    public Account updateAccount(Account u) {
        return em.merge(u);
    }

    public List<Account> listAllAccount() {
        return em.createQuery("SELECT a FROM Account a ORDER BY a.id", Account.class).getResultList();
    }
}
