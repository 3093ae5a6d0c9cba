package com.syrabex.client.secure.booktravel;

import com.syrabex.common.Utils;
import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.RoadMap;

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
 * Contrôle pour la page de recherches d'archives de BookTravel.
 */
@ManagedBean
@RequestScoped
public class ArchiveCtrl implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Logger utilisé pour les besoins de traçabilité.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ArchiveCtrl.class);
    /**
     * Param manager injecté pour avoir accés au paramétrage.
     */
    @EJB
    ParametreManagerLocal paramEJB;
    /**
     * BookTravel manager injecté dans le controller pour avoir accés aux
     * différentes méthodes.
     */
    @EJB
    private BookTravelManagerLocal bookTravelEJB;
    /**
     * date de début des archives retounées.
     */
    private Date dateDebut;
    /**
     * Date de fin des archives retournées.
     */
    private Date dateFin;
    /**
     * Les archives retournées par la recherche.
     */
    private List<RoadMap> resultatRecherche;
    /**
     * Ligne sélectionnée dans le tableau des archives.
     */
    private UIData selectedRow;
    /**
     * identifiant du bookTravel ciblé par la recherche d'archives.
     */
    private Long bookTravelId;

    /**
     * Méthode d'initialisation de la recherche d'archives.
     */
    @PostConstruct
    public void init() {
        // Reads the target book travel from the "id" request parameter; when it is missing or
        // empty, the configured DEFAULT_BOOK_TRAVEL_ID property is used instead.
        Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        String id = params.get("id");
        if (Utils.isEmpty(id)) {
            id = paramEJB.getProperty("DEFAULT_BOOK_TRAVEL_ID");
        }
        // A non-numeric id makes parseLong throw NumberFormatException, which escapes init and
        // stops the bean from being created.
        bookTravelId = Long.parseLong(id);
        // Defaults apply only to dates not already set: the window ends at the current instant.
        if (dateFin == null) {
            Calendar now = GregorianCalendar.getInstance();
            dateFin = now.getTime();
        }
        if (dateDebut == null) {
            Calendar nowSubstractMonth = GregorianCalendar.getInstance();
            // Calendar clamps the day to the target month, so 31 March gives 28 or 29 February.
            nowSubstractMonth.add(Calendar.MONTH, -1);
            dateDebut = nowSubstractMonth.getTime();
        }
        // The search runs at creation so the page shows the last month's archives without a user
        // action.
        doFind();
    }

    /**
     * Méthode de lancement de la recherche d'archives.
     */
    public void doFind() {
        // Uses the dates as currently set; their order is not checked here.
        resultatRecherche = bookTravelEJB.getArchiveRoadMapBetweenDate(bookTravelId, dateDebut, dateFin);
    }

    /**
     * @return the selectedRow
     */
    public UIData getSelectedRow() {
        return selectedRow;
    }

    /**
     * @param selectedRow the selectedRow to set
     */
    public void setSelectedRow(UIData selectedRow) {
        this.selectedRow = selectedRow;
    }

    /**
     * @return the dateDebut
     */
    public Date getDateDebut() {
        return dateDebut;
    }

    /**
     * @param dateDebut the dateDebut to set
     */
    public void setDateDebut(Date dateDebut) {
        this.dateDebut = dateDebut;
    }

    /**
     * @return the dateFin
     */
    public Date getDateFin() {
        return dateFin;
    }

    /**
     * @param dateFin the dateFin to set
     */
    public void setDateFin(Date dateFin) {
        this.dateFin = dateFin;
    }

    /**
     * @return the resultatRecherche
     */
    public List<RoadMap> getResultatRecherche() {
        return resultatRecherche;
    }

    /**
     * @param resultatRecherche the resultatRecherche to set
     */
    public void setResultatRecherche(List<RoadMap> resultatRecherche) {
        this.resultatRecherche = resultatRecherche;
    }
}
