/*
 * Backs the form that adds a road map to the travel book currently open in the session. init takes
 * the road map from the session key "currentRoadMap" or builds an empty one, and it reads the book
 * id that BookTravelView stored under "currentBookTravelID". Break points are chosen by
 * autocompletion: complete stores the geolocation service's results in locs, and getConverter
 * wraps those same results. A submitted location can therefore only be matched against the most
 * recent search. validContribution writes the selected break points into the itinerary, then asks
 * the travel service to create the road map under the stored book id.
 */
package com.syrabex.client.controler.booktravel.secure;

import com.syrabex.common.LocationConverter;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.remote.GeolocEJBRemote;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.content.Contribution;
import com.syrabex.entity.geolocation.Location;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.travel.ITravelModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean
@ViewScoped
/**
 * Class controler du Manager
 */
public class RoadmapForm {

    private static final Logger LOGGER = LoggerFactory.getLogger(RoadmapForm.class);
    @EJB
    private ITravelModule bookTravelEJB;
    @EJB
    private ParametreManagerLocal paramEJB;
    /**
     * Interface remote du service de géolocalisation
     */
    @EJB
    private GeolocEJBRemote geolocEJB;
    /**
     * Either the draft found in the session or a new empty road map built by init.
     */
    private RoadMap roadMap;

    /**
     * Locations picked in the form; the getter fills it lazily with one empty entry.
     */
    private List<Location> selectedBreakPoints;
    /**
     * Results of the last successful autocompletion, shared by complete, getFetchedResult and
     * getConverter.
     */
    List<Location> locs = new ArrayList<Location>();
    private Long currentBookTravelID;

    /**
     * Constructeur du bean
     */
    public RoadmapForm() {
    }

    /**
     * Initialisation du bean manager
     */
    @PostConstruct
    public void init() {

        LOGGER.debug("Initialisation du Bean Manager IndexAdminBookTravel");

        FacesContext ctx = FacesContext.getCurrentInstance();
        this.roadMap = (RoadMap) ctx.getExternalContext().getSessionMap().get("currentRoadMap");
        // This is null when no book page has stored an id in the session yet; validContribution
        // passes the value through as is.
        this.currentBookTravelID = (Long) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("currentBookTravelID");

        if (this.roadMap == null) {
            LOGGER.debug("Initialisation de la roadMap");

            // An empty contribution and itinerary give the form non-null objects to bind to.
            Contribution contrib = new Contribution("", "", null);
            Itinerary itin = new Itinerary();

            this.roadMap = new RoadMap(contrib, itin, null);

        }
    }

    /**
     * Annule la creation d'une roadMap
     */
    public String annulContribution() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // Removing the session draft makes the next init build a blank road map instead of reusing
        // the cancelled one.
        ctx.getExternalContext().getSessionMap().remove("currentRoadMap");

        return "booktravel/index.xhtml";
    }

    /**
     * Creates the roadMap in the current book travel
     *
     * @return "Success" or "Fail"
     */
    public String validContribution() {

        LOGGER.debug("Demande de validation d'une contribution au sein d'une roadMap");

        String result = null;

        try {
            // Update itinerary breakpoints
            roadMap.getItinerary().updateBreakPoint(selectedBreakPoints);
            bookTravelEJB.createRoadMap(currentBookTravelID, roadMap.getContribution(), roadMap.getItinerary());
        } catch (EvasionException ex) {
            FacesContext ctx = FacesContext.getCurrentInstance();
            // On a business error the session draft is discarded as well, so the next view starts
            // from an empty road map.
            ctx.getExternalContext().getSessionMap().remove("currentRoadMap");
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Erreur dans la création/modification de la feuille de route", ex.toString()));
            result = "Fail";

        } catch (EJBException ex) {
            LOGGER.error("Erreur technique sur appel des couche métier", ex);
            FacesContext ctx = FacesContext.getCurrentInstance();
            ctx.getExternalContext().getSessionMap().remove("currentRoadMap");
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Erreur d'appel des couche métier", ex.toString()));
            result = "Fail";
        }

        if (result == null) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    "Les données ont été correctement sauvegardé", ""));
            // Only reached when neither exception was thrown, so "Success" means createRoadMap
            // returned normally.
            result = "Success";
        }

        return result;

    }

    /**
     * Autocompletion handler: each query replaces locs, and the converter later resolves submitted
     * values against that list.
     */
    public List<Location> complete(String query) {
        try {
            locs = this.geolocEJB.searchFullTextLocation(query);
        } catch (EvasionException ex) {
            LOGGER.error("Erreur de recherche sur autocomplétion des localisation", ex);
            // On failure the suggestions come back empty, but locs keeps the previous results, so
            // the converter still matches against the last successful search.
            return new ArrayList<Location>();
        }

        return locs;
    }

    public List<Location> getFetchedResult() {
        return locs;
    }

    /**
     * @return the roadMap
     */
    public RoadMap getRoadMap() {
        return roadMap;
    }

    /**
     * @param roadMap the roadMap to set
     */
    public void setRoadMap(RoadMap roadMap) {
        this.roadMap = roadMap;
    }

    public void setBookTravelEJB(ITravelModule bookTravelEJB) {
        this.bookTravelEJB = bookTravelEJB;
    }

    public ParametreManagerLocal getParamEJB() {
        return paramEJB;
    }

    public void setParamEJB(ParametreManagerLocal paramEJB) {
        this.paramEJB = paramEJB;
    }

    /**
     * @return the selectedBreakPoints
     */
    public List<Location> getSelectedBreakPoints() {
        // A single empty Location gives the form one input row to show before anything has been
        // selected.
        if (this.selectedBreakPoints == null) {
            this.selectedBreakPoints = new ArrayList<Location>(1);
            this.selectedBreakPoints.add(new Location());
        }

        return this.selectedBreakPoints;
    }

    /**
     * @param breakPoints the selectedBreakPoints to set
     */
    public void setSelectedBreakPoints(List<Location> breakPoints) {
        this.selectedBreakPoints = breakPoints;
    }

    public Converter getConverter() {
        // Builds a new converter on each call over the current locs, so it always reflects the
        // latest completion results.
        return new LocationConverter(locs);
    }
}
