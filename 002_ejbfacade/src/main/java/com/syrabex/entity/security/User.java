/*
 * Login user keyed by username, holding a password, a last-login time and the groups it belongs
 * to.
 */
package com.syrabex.entity.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Utilisateur qui se connecte; le realm de connexion lit les tables APP_USER et APP_USER_GROUP.
 */
@Entity
@Table(name = "APP_USER")
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned, not generated: the username given to the constructor is the key.
     */
    @Id
    private String username;
    /**
     * Stored exactly as passed to the constructor or setter; this class does not transform it.
     */
    private String password;
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastLogin;
    /**
     * Eager many-to-many through APP_USER_GROUP, whose USERNAME and GROUPNAME columns hold the
     * user's and the group's keys. The groups are loaded with every user.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @JoinTable(name = "APP_USER_GROUP", joinColumns = @JoinColumn(name = "USERNAME"),
            inverseJoinColumns = @JoinColumn(name = "GROUPNAME"))
    private List<Group> groups = new ArrayList<Group>();

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    /**
     * Returns the live list, so callers such as CommonModule add groups by changing it directly.
     */
    public List<Group> getGroups() {
        return groups;
    }
}
