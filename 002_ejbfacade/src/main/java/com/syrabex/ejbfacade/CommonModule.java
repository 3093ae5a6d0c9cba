/*
 * Stateless local facade that manages accounts and reads plugin events through one
 * container-injected EntityManager. It passes that EntityManager to a new AccountManager or
 * UserAuthService on each call. preLoad seeds the user and admin groups and an admin account, and
 * should run before any account is created, because every new account is put in the user group by
 * looking that group up. Account data goes in and out as AccountDTO, built from or copied into the
 * Account and User entities. Event lookup builds a JPQL query whose filters depend on which
 * arguments are null.
 */
package com.syrabex.ejbfacade;

import com.syrabex.entity.Account;
import com.syrabex.entity.security.Group;
import com.syrabex.entity.security.User;
import com.syrabex.exception.PersistenceViolationException;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.AccountDTO;
import com.syrabex.module.common.entity.Event;
import com.syrabex.plugin.account.AccountManager;
import com.syrabex.plugin.security.UserAuthService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Module commun, au-dessus des délégués des comptes et de la sécurité.
 */
@Stateless
@Local(ICommonModule.class)
public class CommonModule implements ICommonModule {

    /**
     * groupe de tous les comptes
     */
    public static final String USER_GROUP = "user";
    /**
     * groupe des administrateurs
     */
    public static final String ADMIN_GROUP = "admin";
    /**
     * Shared by every query here and by each AccountManager or UserAuthService that this class
     * creates.
     */
    @PersistenceContext(unitName = "EvasionPU")
    private EntityManager em;

    @Override
    public void preLoad() throws PersistenceViolationException {
        // Groups come first because newAccount and the admin setup below look them up with
        // em.find. A group that already exists is left as is, so repeated calls add nothing.
        for (String name : new String[]{USER_GROUP, ADMIN_GROUP}) {
            if (em.find(Group.class, name) == null) {
                em.persist(new Group(name));
            }
        }
        // The admin account ends up in both groups: newAccount adds user, and the next line adds
        // admin.
        if (new UserAuthService(em).findUserByUserName("admin") == null) {
            Account admin = newAccount("admin", "admin");
            admin.getUser().getGroups().add(em.find(Group.class, ADMIN_GROUP));
            new AccountManager(em).createAccount(admin);
        }
    }

    @Override
    public void createAccount(AccountDTO dto) throws PersistenceViolationException {
        // newAccount always puts the new user in the user group.
        Account account = newAccount(dto.getUsername(), dto.getPassword());
        account.setEmail(dto.getEmail());
        account.setPerson(dto.getPerson());
        new AccountManager(em).createAccount(account);
    }

    @Override
    public List<AccountDTO> listAllAccount() {
        List<AccountDTO> accounts = new ArrayList<AccountDTO>();
        for (Account account : new AccountManager(em).listAllAccount()) {
            accounts.add(toDTO(account));
        }
        return accounts;
    }

    @Override
    public AccountDTO findAccountByUsername(String username) {
        // findAccount uses getSingleResult, so an unknown username throws NoResultException
        // instead of returning null.
        return toDTO(findAccount(username));
    }

    @Override
    public void updateAccount(AccountDTO dto) {
        // Only email and password are taken from the DTO. The username only selects the account,
        // and the DTO's person is not applied.
        Account account = findAccount(dto.getUsername());
        account.setEmail(dto.getEmail());
        account.getUser().setPassword(dto.getPassword());
        new AccountManager(em).updateAccount(account);
    }

    @Override
    public List<Event> getEventforPluginSince(Date since, String entityName, String pluginName) {
        // Optional clauses match the parameters set below. With since null and entityName
        // "RoadMap", the query reads "... WHERE e.pluginName = :plugin AND e.entityName = :entity
        // ORDER BY e.dateEvent".
        TypedQuery<Event> query = em.createQuery("SELECT e FROM Event e WHERE e.pluginName = :plugin"
                + (since == null ? "" : " AND e.dateEvent >= :since")
                + (entityName == null ? "" : " AND e.entityName = :entity")
                + " ORDER BY e.dateEvent", Event.class).setParameter("plugin", pluginName);
        // Parameters are bound only when their clause was added, since JPA rejects a parameter
        // name that the query does not contain.
        if (since != null) {
            query.setParameter("since", since);
        }
        if (entityName != null) {
            query.setParameter("entity", entityName);
        }
        return query.getResultList();
    }

    /**
     * Nouveau compte dont l'utilisateur est dans le groupe user.
     */
    private Account newAccount(String username, String password) {
        // preLoad must already have created the user group, because em.find returns null for a
        // missing key.
        Account account = new Account();
        account.setUser(new User(username, password));
        account.getUser().getGroups().add(em.find(Group.class, USER_GROUP));
        return account;
    }

    /**
     * getSingleResult throws NoResultException when no account matches and
     * NonUniqueResultException when several match.
     */
    private Account findAccount(String username) {
        return em.createQuery("SELECT a FROM Account a WHERE a.user.username = :username", Account.class)
                .setParameter("username", username).getSingleResult();
    }

    private static AccountDTO toDTO(Account account) {
        AccountDTO dto = new AccountDTO();
        dto.setUsername(account.getUser().getUsername());
        // The stored password is copied into the DTO unchanged.
        dto.setPassword(account.getUser().getPassword());
        dto.setEmail(account.getEmail());
        dto.setPerson(account.getPerson());
        return dto;
    }
}
