package com.syrabex.plugin.security;

import com.syrabex.entity.security.Group;
import com.syrabex.entity.security.User;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Gestion des utilisateurs qui se connectent et de leurs groupes.
 */
public class UserAuthService {

    private final EntityManager em;

    public UserAuthService(EntityManager em) {
        this.em = em;
    }

    public List<User> listUsers() {
        return em.createQuery("SELECT u FROM User u ORDER BY u.username", User.class).getResultList();
    }

    public User createUser(User u) {
        em.persist(u);
        return u;
    }

    /**
     * @return l'utilisateur, null s'il est inconnu
     */
    public User findUserByUserName(String u) {
        return em.find(User.class, u);
    }

    public void deleteUser(User u) {
        em.remove(em.find(User.class, u.getUsername()));
    }

    public User updateUser(User u) {
        return em.merge(u);
    }

    public List<Group> listGroups() {
        return em.createQuery("SELECT g FROM Group g ORDER BY g.name", Group.class).getResultList();
    }

    /**
     * @return la dernière connexion, null si l'utilisateur est inconnu ou ne s'est jamais connecté
     */
    public Date lastLoginForUser(String login) {
        User user = findUserByUserName(login);
        return user == null ? null : user.getLastLogin();
    }

    public void updateLastLogin(String userName) {
        findUserByUserName(userName).setLastLogin(new Date());
    }
}
