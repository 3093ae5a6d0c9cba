/*
 * Backs the page that shows one travel book. At construction, init takes the book id from the
 * request parameter "bkId", or from the session key "currentBookTravelID" when that parameter is
 * empty. It loads the book without its road maps and writes the book's id back to that session
 * key, where RoadmapForm later reads it. It then loads the book's newest road maps and the
 * author's other books. getMapModel runs separately on each call and uses the same stored id to
 * fetch the travel steps, which it draws as markers joined by a polyline.
 */
package com.syrabex.client.controler.booktravel;

import com.syrabex.client.controler.ApplicationContext;
import com.syrabex.common.Utils;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.travel.ITravelModule;
import com.syrabex.module.travel.ITravelStep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.context.FacesContext;

import org.primefaces.model.map.DefaultMapModel;
import org.primefaces.model.map.LatLng;
import org.primefaces.model.map.MapModel;
import org.primefaces.model.map.Marker;
import org.primefaces.model.map.Polyline;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean
/**
 * Manage the view of current book travel
 */
public class BookTravelView {

    private static final Logger LOGGER = LoggerFactory.getLogger(BookTravelView.class);

    @EJB
    ParametreManagerLocal paramEJB;

    @EJB
    ITravelModule bookTravelEJB;

    @ManagedProperty(value = "#{applicationContext}")
    private ApplicationContext applicationContext;
    /**
     * Book id resolved in init; getMapModel reads it on every call to fetch the steps.
     */
    private Long currentBookTravelID;
    private BookTravel currentBookTravel;
    private List<RoadMap> roadMaps;
    //Les autres book d'un meme utilisateur
    private Map<Long, String> bookMemeAuteur;

    /**
     * Each lookup depends on the one before, so the order matters: the book is fetched by id, and
     * its own id and username then drive the later queries.
     */
    @PostConstruct
    public void init() {
        LOGGER.debug("Init du bean IndexBookTravel");

        try {
            //On recup le bkId passé en parrametre , sinon on verifie la galvanisation de la données dans la session
            Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
            // The request parameter wins; the session value is only consulted when "bkId" is
            // missing or empty.
            String id = params.get("bkId");
            if (Utils.isEmpty(id)) {
                this.currentBookTravelID = (Long) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("currentBookTravelID");
            } else {
                // A numeric parameter such as "12" gives 12L, while a value like "abc" throws
                // NumberFormatException, which the catch below handles.
                this.currentBookTravelID = Long.parseLong(id);
            }

            // The session is refreshed with the id of the loaded book, not the raw parameter, so
            // later requests without "bkId" reopen this same book.
            this.currentBookTravel = this.bookTravelEJB.findBooktravelWithoutRoadMap(currentBookTravelID);
            //On galvanise la donnée dans la session
            FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("currentBookTravelID", currentBookTravel.getId());
            
            // Passes 5 as the count argument, so the page gets a bounded list of this book's most
            // recent road maps.
            this.roadMaps = bookTravelEJB.findNewestRoadMap(currentBookTravel.getId(), 5);

            this.bookMemeAuteur = this.bookTravelEJB.findBooktravelForUser(this.currentBookTravel.getUsername());
            // Drops the current book from the author's books, leaving only the others; removing an
            // absent key changes nothing.
            this.bookMemeAuteur.remove(currentBookTravel.getId());


        } catch (EvasionException | NumberFormatException ex) {
            // After a failure the page shows an error message, and any field not yet assigned at
            // that point stays null.
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Le carnet de voyage demandé n'a pas été trouvé", ex.toString()));
            LOGGER.error("Le carnet de voyage demandé n'a pas été trouvé", ex);
        }

    }


    public BookTravel getBookTravel() {
        return this.currentBookTravel;
    }

    public void setBookTravel(BookTravel bookTravel) {
        this.currentBookTravel = bookTravel;
    }


    public List<RoadMap> getRoadMaps() {
        return roadMaps;
    }

    public void setRoadMaps(List<RoadMap> roadMap) {
        this.roadMaps = roadMap;
    }

    public Map<Long, String> getBookMemeAuteur() {
        return bookMemeAuteur;
    }

    public void setBookMemeAuteur(Map<Long, String> bookMemeAuteur) {
        this.bookMemeAuteur = bookMemeAuteur;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }


    /**
     * Builds a new model on every call and queries the steps each time, so nothing is cached
     * between renders.
     */
    public MapModel getMapModel() {
        MapModel model = new DefaultMapModel();
        List<ITravelStep> steps = bookTravelEJB.getBookTravelStep(currentBookTravelID);
        // Sized to the step count; the final end point can add one element beyond that.
        List<LatLng> paths = new ArrayList<LatLng>(steps.size());
        
        Polyline polyline = new Polyline();
        polyline.setStrokeWeight(10);
        polyline.setStrokeColor("#FF9900");
        polyline.setStrokeOpacity(0.7);
        for (ITravelStep step : steps) {
            // A step without a start location gets neither a marker nor a path vertex.
            if (step.getStart() != null) {
                LatLng latLng = new LatLng(step.getStart().getLatitude(), step.getStart().getLongitude());
				paths.add(latLng);
                model.addOverlay(new Marker(latLng, step.getTitle()));
            }
        }
        // The last step's end closes the line at the destination: starts A, B, C plus a final end
        // D give the path A-B-C-D, with markers only on A, B and C.
        if (!steps.isEmpty() && steps.get(steps.size() - 1) != null) {
        	ITravelStep lastStep = steps.get(steps.size() - 1);
        	if(lastStep.getEnd() != null) {
        		LatLng latLng = new LatLng(lastStep.getEnd().getLatitude(), lastStep.getEnd().getLongitude());
				paths.add(latLng);
        	}
        }
        polyline.setPaths(paths);
        
        // The polyline is added after the markers, so the model holds every marker first and the
        // line last.
        model.addOverlay(polyline);
        return model;
    }
}
