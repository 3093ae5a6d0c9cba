package com.syrabex.ejb.remote;

import com.syrabex.entity.Account;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

/**
 * Vue distante du service de gestion des comptes utilisateurs.
 */
public interface AccountManagerRemote {

    Account createAccount(Account account) throws PersistenceViolationException;

    void deleteAccount(Account u);

    Account updateAccount(Account u);

    List<Account> listAllAccount();
}
