package com.syrabex.entity.booktravel.exception;

import com.syrabex.exception.EvasionException;

/**
 * Carnet de voyage ou feuille de route introuvable, ou enregistrement refusé.
 */
public class BookTravelServiceException extends EvasionException {

    private static final long serialVersionUID = 1L;

    public BookTravelServiceException(String message) {
        super(message);
    }
}
