package com.syrabex.module.travel;

import com.syrabex.entity.geolocation.Location;

/**
 * Étape d'un voyage : un titre, un lieu de départ et un lieu d'arrivée.
 */
public interface ITravelStep {

    String getTitle();

    Location getStart();

    Location getEnd();
}
