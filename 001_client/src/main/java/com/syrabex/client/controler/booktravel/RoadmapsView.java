/*
 * Backs the page listing the archived road maps of one travel book between two dates. init takes
 * the travel book id from the "id" request parameter or, failing that, from the session key
 * written by RoadmapView, and then writes it back to the session. It then sets the range to the
 * last month by default and runs doFind, which asks the travel module for the matching road maps
 * and keeps them in resultatRecherche. Later calls to doFind reuse the current id and whichever
 * dates have been set.
 */
package com.syrabex.client.controler.booktravel;

import com.syrabex.common.Utils;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.module.travel.ITravelModule;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller de consultation des feuilles de route archivées d'un carnet de voyage.
 *
 * TODO refactoriser les range de date
 */
@ManagedBean
@RequestScoped
public class RoadmapsView implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(RoadmapsView.class);
    
    @EJB
    ParametreManagerLocal paramEJB;
    @EJB
    private ITravelModule bookTravelEJB;
    private Date dateDebut;
    private Date dateFin;
    private List<RoadMap> resultatRecherche;
    /**
     * Page-bound data table component.
     */
    private UIData selectedRow;
    /**
     * Null when neither the request nor the session gives an id; it is passed to the travel module
     * as it is.
     */
    private Long currentBookTravelID;

    /**
     * Initialisation du carnet courant (paramètre "id" ou session) et de la
     * recherche par date sur le dernier mois.
     *
     */
    @PostConstruct
    public void init() {
                Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
                String id = params.get("id");
                if (Utils.isEmpty(id)) {
                    // The cast needs the session value to be a Long or null.
                    currentBookTravelID =(Long)FacesContext.getCurrentInstance()
                            .getExternalContext().getSessionMap().get("currentBookTravelID");

                } else {
                    // A non-numeric id makes parseLong throw NumberFormatException, which init
                    // does not catch.
                    currentBookTravelID = Long.parseLong(id);
                }

        // Writes the id back even when it came from the request, so later requests without an "id"
        // parameter find the same travel book; a null id is stored as null.
        FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("currentBookTravelID", currentBookTravelID);

        // Only dates that are still unset get a default.
        if (dateFin == null) {
            Calendar now = GregorianCalendar.getInstance();
            dateFin = now.getTime();
        }
        if (dateDebut == null) {
            Calendar nowSubstractMonth = GregorianCalendar.getInstance();
            // Calendar clamps the day when the earlier month is shorter: March 31 minus one month
            // gives February 28, or 29 in a leap year.
            nowSubstractMonth.add(Calendar.MONTH, -1);

            dateDebut = nowSubstractMonth.getTime();
        }

        doFind();
    }

    /**
     * Recherche des feuilles de route archivées du carnet courant entre deux
     * dates.
     *
     */
    public void doFind() {
        // Replaces the previous result list on each call; with the defaults, the range runs from
        // one month before init ran to the moment it ran.
        resultatRecherche = bookTravelEJB.getArchiveRoadMapBetweenDate(currentBookTravelID,dateDebut, dateFin);
    }

    public UIData getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(UIData selectedRow) {
        this.selectedRow = selectedRow;
    }

    public Date getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(Date dateDebut) {
        this.dateDebut = dateDebut;
    }

    public Date getDateFin() {
        return dateFin;
    }

    public void setDateFin(Date dateFin) {
        this.dateFin = dateFin;
    }

    public List<RoadMap> getResultatRecherche() {
        return resultatRecherche;
    }

    public void setResultatRecherche(List<RoadMap> resultatRecherche) {
        this.resultatRecherche = resultatRecherche;
    }
}
