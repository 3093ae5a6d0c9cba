package com.syrabex.ejb.local;

import com.syrabex.entity.security.Group;
import com.syrabex.entity.security.User;

import java.util.Date;
import java.util.List;

/**
 * Vue locale du service de gestion des utilisateurs et groupes.
 */
public interface UserAuthServiceLocal {

    List<User> listUsers();

    User createUser(User u);

    User findUserByUserName(String u);

    void deleteUser(User u);

    User updateUser(User u);

    List<Group> listGroups();

    Date lastLoginForUser(String login);

    void updateLastLogin(String userName);
}
