package com.syrabex.client.controler.admin.booktravel;

import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;
import com.syrabex.entity.content.Contribution;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean
@RequestScoped
public class IndexAdminBookTravel
{

    private static final Logger LOGGER = LoggerFactory.getLogger(IndexAdminBookTravel.class);
    //Le ejb de gestion du carnet de voyage
    @EJB
    BookTravelManagerLocal bookTravelEJB;
    //Le service de gestion des paramètres
    @EJB
    ParametreManagerLocal paramEJB;
    //La feuille de route courante du carnet de voyage
    private RoadMap roadMap;

    /**
     * Quand le composant est intialisé, on récupere la roadMap courante qui se
     * situe dans la session !
     */
    @PostConstruct
    public void init()
    {
        LOGGER.debug("Initialisation du Bean Manager " + IndexAdminBookTravel.class.getSimpleName());
        FacesContext ctx = FacesContext.getCurrentInstance();
        // The roadMap under "currentRoadMap" in the session outlives this bean, which is recreated
        // on every request.
        roadMap = (RoadMap) ctx.getExternalContext().getSessionMap().get("currentRoadMap");
        //si la roadMap n'existe pas on l'initialise
        if (roadMap == null)
        {
            LOGGER.debug("Initialisation de la roadMap");
            BookTravel bookTravel = null;
            try
            {
                // Long.valueOf throws NumberFormatException if DEFAULT_BOOK_TRAVEL_ID is unset or
                // not numeric. That exception is not caught here.
                bookTravel = bookTravelEJB.findBooktravelWithoutRoadMap(Long.valueOf(paramEJB.getProperty(
                                                                        "DEFAULT_BOOK_TRAVEL_ID")));
            }
            catch (BookTravelServiceException ex)
            {
                // If the lookup fails, bookTravel stays null and the roadMap below is built
                // without a book.
                LOGGER.error("Erreur de récupération du carnet de voyage", ex);
            }
            // A fresh roadMap starts with an empty contribution and a new itinerary.
            Contribution contrib = new Contribution("", "", null);
            Itinerary itin = new Itinerary();
            roadMap = new RoadMap(contrib, itin, bookTravel);
        }
    }

    /**
     * Action sur le bouton d'annulation
     * @return la page xhtml d'aiguillage
     */
    public String annulContribution()
    {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // Dropping the session entry makes the next init build a fresh roadMap.
        ctx.getExternalContext().getSessionMap().remove("currentRoadMap");
        return "booktravel/index.xhtml";
    }

    /**
     * On valide une contribution au sein de la roadMap
     * @return la page de succés ou d'échec suivant la bonne mise a jour du
     *         carnet
     */
    public String validContribution()
    {
        LOGGER.debug("Demande de calidation d'une contribution au sein d'une roadMap");
        try
        {
            // This needs a non-null book on the roadMap, since its id is read directly.
            bookTravelEJB.createRoadMap(roadMap.getBookTravel().getId(), roadMap.getContribution(),
                                        roadMap.getItinerary());
        }
        catch (BookTravelServiceException ex)
        {
            FacesContext ctx = FacesContext.getCurrentInstance();
            // The session entry is cleared on failure too, so a retry starts from a new roadMap.
            ctx.getExternalContext().getSessionMap().remove("currentRoadMap");
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(
                    FacesMessage.SEVERITY_ERROR,
                    "Erreur dans la création/modification de la feuille de route", ""));
            return "Fail";
        }
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                                            "Les données ont été correctement sauvegardé",
                                                                            ""));
        return "Success";
    }

    //Les Getter et Setter
    public RoadMap getRoadMap()
    {
        return roadMap;
    }

    public void setRoadMap(RoadMap roadMap)
    {
        this.roadMap = roadMap;
    }

    /**
     * Allows the injected services to be replaced, for example by a stub.
     */
    public void setBookTravelEJB(BookTravelManagerLocal bookTravelEJB)
    {
        this.bookTravelEJB = bookTravelEJB;
    }

    public ParametreManagerLocal getParamEJB()
    {
        return paramEJB;
    }

    public void setParamEJB(ParametreManagerLocal paramEJB)
    {
        this.paramEJB = paramEJB;
    }

}
