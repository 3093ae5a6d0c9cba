/*
 * Exposes account creation, deletion, update and listing as a stateless bean on both local and
 * remote views, and hands each call to the plugin-level account manager of the same name.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.AccountManagerLocal;
import com.syrabex.ejb.remote.AccountManagerRemote;
import com.syrabex.entity.Account;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@Local(AccountManagerLocal.class)
@Remote(AccountManagerRemote.class)
public class AccountManager implements AccountManagerLocal,AccountManagerRemote {
    
    /**
     * Injected by the container for the EvasionPU unit; each method wraps it in a new plugin
     * object, so no plugin state survives from one call to the next.
     */
    @PersistenceContext(unitName="EvasionPU")
    private EntityManager em;
    
    @Override
    public Account createAccount(Account account) throws PersistenceViolationException {
        // A PersistenceViolationException raised by the plugin reaches the caller unchanged, since
        // the facade adds no handling of its own.
        return new com.syrabex.plugin.account.AccountManager(em).createAccount(account);
    }

    @Override
    public void deleteAccount(Account u) {       
        new com.syrabex.plugin.account.AccountManager(em).deleteAccount(u);
    }

    @Override
    public Account updateAccount(Account u) {
        return new com.syrabex.plugin.account.AccountManager(em).updateAccount(u);
    }

    @Override
    public List<Account> listAllAccount() {
        return new com.syrabex.plugin.account.AccountManager(em).listAllAccount();
    }
       
}
