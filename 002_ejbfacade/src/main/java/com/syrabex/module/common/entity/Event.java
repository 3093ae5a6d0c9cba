/*
 * Stores one row in APP_EVENT naming a plugin and the name and id of one of its entities, stamped
 * with the time of the event. The three-argument constructor sets that time from the JVM clock
 * when the object is built, not when it is persisted. The no-argument constructor is the one the
 * JPA provider uses to rebuild stored rows.
 */
package com.syrabex.module.common.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Évènement enregistré par un plugin quand une de ses entités est créée ou commentée.
 */
@Entity
@Table(name = "APP_EVENT")
public class Event implements IEventData, Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateEvent;
    private String pluginName;
    private String entityName;
    private Long entityId;

    public Event() {
    }

    public Event(String pluginName, String entityName, Long entityId) {
        this.dateEvent = new Date();
        this.pluginName = pluginName;
        this.entityName = entityName;
        this.entityId = entityId;
    }

    public Date getDateEvent() {
        return dateEvent;
    }

    @Override
    public String getEntityName() {
        return entityName;
    }

    @Override
    public Long getEntityId() {
        return entityId;
    }
}
