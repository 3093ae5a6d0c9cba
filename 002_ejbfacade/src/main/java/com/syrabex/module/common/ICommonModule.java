package com.syrabex.module.common;

import com.syrabex.exception.PersistenceViolationException;
import com.syrabex.module.common.entity.AccountDTO;
import com.syrabex.module.common.entity.IEventData;

import java.util.Date;
import java.util.List;

/**
 * Module commun : comptes utilisateurs et évènements applicatifs.
 */
public interface ICommonModule {

    /**
     * Crée, s'ils manquent, les groupes user et admin et le compte admin.
     */
    void preLoad() throws PersistenceViolationException;

    /**
     * Crée le compte dans le groupe user.
     *
     * @throws PersistenceViolationException si le nom d'utilisateur est déjà pris
     */
    void createAccount(AccountDTO account) throws PersistenceViolationException;

    List<AccountDTO> listAllAccount();

    AccountDTO findAccountByUsername(String username);

    void updateAccount(AccountDTO account);

    /**
     * @param since date de début, null pour tous
     * @param entityName nom de l'entité, null pour toutes
     * @param pluginName nom du plugin
     */
    List<? extends IEventData> getEventforPluginSince(Date since, String entityName, String pluginName);
}
