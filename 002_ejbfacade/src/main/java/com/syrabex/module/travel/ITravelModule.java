package com.syrabex.module.travel;

import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;

import java.util.List;
import java.util.Map;

/**
 * Module voyage : les carnets de voyage et leurs étapes.
 */
public interface ITravelModule extends BookTravelManagerLocal {

    /**
     * @return id et titre des max derniers carnets créés
     */
    Map<Long, String> lastBookTravel(int max);

    /**
     * @return id et titre des carnets de l'utilisateur
     */
    Map<Long, String> findBooktravelForUser(String username);

    /**
     * @return les feuilles de route du carnet, de la plus ancienne à la plus récente
     */
    List<ITravelStep> getBookTravelStep(Long bookTravelId);

    /**
     * Crée le carnet au nom de l'utilisateur appelant, ou le modifie.
     */
    BookTravel createOrUpdateBookTravel(BookTravel book) throws BookTravelServiceException;
}
