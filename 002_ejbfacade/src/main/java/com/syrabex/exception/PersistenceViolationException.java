package com.syrabex.exception;

/**
 * Levée quand la base refuse d'enregistrer une entité (nom déjà pris, contrainte violée).
 */
public class PersistenceViolationException extends EvasionException {

    private static final long serialVersionUID = 1L;

    public PersistenceViolationException(String message) {
        super(message);
    }
}
