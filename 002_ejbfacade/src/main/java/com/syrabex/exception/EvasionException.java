/*
 * Checked base exception for application errors, carrying only a message.
 */
package com.syrabex.exception;

/**
 * Exception métier de l'application.
 */
public class EvasionException extends Exception {

    private static final long serialVersionUID = 1L;

    public EvasionException(String message) {
        super(message);
    }
}
