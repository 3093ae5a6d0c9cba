package com.syrabex.entity;

/**
 * Civilité d'une personne physique.
 */
public enum Civilite {
    M, MME, MLLE
}
