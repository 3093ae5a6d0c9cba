package com.syrabex.ejb.local;

import com.syrabex.entity.Account;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

/**
 * Vue locale du service de gestion des comptes utilisateurs.
 */
public interface AccountManagerLocal {

    Account createAccount(Account account) throws PersistenceViolationException;

    void deleteAccount(Account u);

    Account updateAccount(Account u);

    List<Account> listAllAccount();
}
