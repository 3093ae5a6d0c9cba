package com.syrabex.ejb.local;

import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;
import com.syrabex.entity.content.Comment;
import com.syrabex.entity.content.Contribution;

import java.util.Date;
import java.util.List;

/**
 * Vue locale du service des carnets de voyage.
 */
public interface BookTravelManagerLocal {

    /**
     * @return les max feuilles de route les plus récentes du carnet
     */
    List<RoadMap> findNewestRoadMap(Long bookTravelId, int max);

    BookTravel findBooktravelWithoutRoadMap(Long id) throws BookTravelServiceException;

    /**
     * Crée une feuille de route dans le carnet, au nom de l'utilisateur appelant.
     */
    RoadMap createRoadMap(Long bookTravelId, Contribution contribution, Itinerary itinerary)
            throws BookTravelServiceException;

    List<RoadMap> getArchiveRoadMapBetweenDate(Long bookTravelId, Date debut, Date fin);

    RoadMap findRoadMapById(Long id) throws BookTravelServiceException;

    /**
     * Ajoute un commentaire à la feuille de route donnée, au nom de l'utilisateur appelant.
     */
    void createCommentOnRoadMap(RoadMap roadMap, Comment comment) throws BookTravelServiceException;
}
