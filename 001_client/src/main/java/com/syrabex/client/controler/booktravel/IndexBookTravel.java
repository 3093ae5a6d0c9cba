/*
 * Backs the main book travel page, which shows one trip and its latest road maps. After the
 * container injects the two EJBs, init reads the trip id from the request. It then loads the trip
 * without its road maps, followed by that trip's five newest road maps, and the page reads both
 * through the getters.
 */
package com.syrabex.client.controler.booktravel;

import com.syrabex.common.Utils;
import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cette classe permet de gérer l'affichage principal du book travel (caractéristiques du voyage et
 * dernières feuilles de route).
 * 
 */
@ManagedBean
public class IndexBookTravel
{

   private final static Logger LOGGER = LoggerFactory.getLogger(IndexBookTravel.class);
   @EJB
   ParametreManagerLocal paramEJB;
   @EJB
   BookTravelManagerLocal bookTravelEJB;
   private BookTravel bookTravel;
   private List<RoadMap> roadMaps;


   @PostConstruct
   public void init()
   {
      LOGGER.debug("Init de la page d'index d'un bookTravel");
      // Only BookTravelServiceException is caught and logged, and any field not yet set stays
      // null, so the page must handle a null trip or road map list.
      try {
         Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
         String id = params.get("id");
         // When Utils.isEmpty reports the id parameter empty, the DEFAULT_BOOK_TRAVEL_ID property
         // supplies the id, so the page opens on a default trip.
         if (Utils.isEmpty(id)) {
            id = paramEJB.getProperty("DEFAULT_BOOK_TRAVEL_ID");
         }
         this.bookTravel = bookTravelEJB.findBooktravelWithoutRoadMap(Long.parseLong(id));
         // The id is parsed again here, and 5 is the number of newest road maps requested; a
         // non-numeric id makes Long.parseLong throw NumberFormatException, which the catch below
         // does not handle.
         this.roadMaps = bookTravelEJB.findNewestRoadMap(Long.parseLong(id), 5);
      } catch (BookTravelServiceException ex) {
         LOGGER.error("Le carnet de voyage demandé n'a pas été trouvé", ex);
      }
   }


   /**
    * @return the bookTravel
    */
   public BookTravel getBookTravel()
   {
      return bookTravel;
   }


   /**
    * @param bookTravel the bookTravel to set
    */
   public void setBookTravel(BookTravel bookTravel)
   {
      this.bookTravel = bookTravel;
   }


   /**
    * @return the roadMaps
    */
   public List<RoadMap> getRoadMaps()
   {
      return roadMaps;
   }


   /**
    * @param roadMap the roadMaps to set
    */
   public void setRoadMaps(List<RoadMap> roadMap)
   {
      this.roadMaps = roadMap;
   }

}
