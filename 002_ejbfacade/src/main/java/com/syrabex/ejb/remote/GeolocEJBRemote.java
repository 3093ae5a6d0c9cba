package com.syrabex.ejb.remote;

import com.syrabex.entity.geolocation.Location;
import com.syrabex.exception.EvasionException;

import java.util.List;

/**
 * Vue distante du service de géolocalisation.
 */
public interface GeolocEJBRemote {

    /**
     * Lance, s'il ne tourne pas encore, le timer d'importation des lieux.
     */
    void updateImportTimer();

    /**
     * @param text partie du nom cherché
     * @return les lieux (10 au plus) dont le nom contient le texte, casse ignorée
     */
    List<Location> searchFullTextLocation(String text) throws EvasionException;
}
