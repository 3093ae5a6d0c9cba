/*
 * Loads every user account from the injected common module when the request-scoped bean is built
 * and exposes that list to the view.
 */
package com.syrabex.client.controler.admin;

import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.AccountDTO;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestion des comptes utilisateurs
 */
@ManagedBean
@RequestScoped
public class AdminUsers {

    private static final Logger LOGGER = LoggerFactory.getLogger(AdminUsers.class);
    /**
     * liste les comptes utilisateurs
     */
    private List<AccountDTO> accounts;
    /**
     * jndi ejb
     */
    @EJB
    private ICommonModule accountManager;

    /**
     * initialise le Controler
     */
    @PostConstruct
    public void init() {
        // The list is fetched once per request here, so getAccounts returns this snapshot without
        // calling the module again.
        accounts = accountManager.listAllAccount();
    }

    /**
     * @return comptes utilisateurs
     */
    public List<AccountDTO> getAccounts() {
        return accounts;
    }
}
