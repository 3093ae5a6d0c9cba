package com.syrabex.module.common.entity;

/**
 * Évènement applicatif portant sur une entité.
 */
public interface IEventData {

    String getEntityName();

    Long getEntityId();
}
