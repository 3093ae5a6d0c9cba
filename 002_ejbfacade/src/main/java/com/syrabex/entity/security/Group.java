/*
 * Group keyed by its name, mapped to the table APP_GROUP because GROUP is an SQL reserved word.
 */
package com.syrabex.entity.security;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Groupe (rôle) d'utilisateurs.
 */
@Entity
@Table(name = "APP_GROUP")
public class Group implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the caller; CommonModule uses "user" and "admin".
     */
    @Id
    private String name;

    public Group() {
    }

    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
