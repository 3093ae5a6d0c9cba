/*
 * Loads the five newest road maps of the book travel whose id is read from the configuration
 * parameter DEFAULT_BOOK_TRAVEL_ID, and exposes them to the page through a read-only getter.
 */
package com.syrabex.client.composite.component;

import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.RoadMap;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Permet d'afficher les derniers articles du carnet de voyage par défaut
 */
@ManagedBean
    public class MenuBookTravelCtrl {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(MenuBookTravelCtrl.class); 
    
    private List<RoadMap> roadMaps;
    
    
    @EJB ParametreManagerLocal paramEJB;
    @EJB BookTravelManagerLocal bookTravelEJB;
    
    @PostConstruct
    public void init(){
        LOGGER.debug("Init de la page d'index d'un bookTravel");
        String id = paramEJB.getProperty("DEFAULT_BOOK_TRAVEL_ID");
        // When the parameter is absent the list stays null, so the page sees null rather than an
        // empty list; a non-numeric value makes parseLong throw NumberFormatException.
        if (id != null) {
            roadMaps = bookTravelEJB.findNewestRoadMap(Long.parseLong(id), 5);
        }
    }
    
    public List<RoadMap> getRoadMaps() {
        return roadMaps;
    }
    
}
