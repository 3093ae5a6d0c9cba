package com.syrabex.client.secure.booktravel;

import com.syrabex.common.Utils;
import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.ejb.local.UserAuthServiceLocal;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;
import com.syrabex.entity.content.Comment;

import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UICommand;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe de contrôle des actions disponibles dans la page d'index d'une
 * roadMap.
 *
 */
@ManagedBean
@RequestScoped
public class IndexRoadmapCtrl implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Logger utilisé pour les besoins de traçabilité.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(IndexRoadmapCtrl.class);
    /**
     * BookTravel manager injecté dans le controller pour avoir accés aux
     * différentes méthodes.
     */
    @EJB
    private BookTravelManagerLocal bookTravelEJB;
    /**
     * Service d'authentification des utilisateurs injecté dans le controller.
     */
    @EJB
    private UserAuthServiceLocal userEJB;
    /**
     * Nouveau commentaire en cours de saisie.
     */
    private Comment commentaireNew = new Comment();
    /**
     * Identifiant de la roadMap affichée.
     */
    private Long idRoadMap;
    /**
     * RoadMap affichée.
     */
    private RoadMap roadMap;
    /**
     * Panel d'ajout de commentaire.
     */
    private HtmlPanelGroup panelAjout;
    /**
     * Lien d'affichage du panel d'ajout de commentaire.
     */
    private UICommand lienAjout;

    /**
     * Initialisation du contrôleur, définission de la roadMap avec l'id.
     */
    @PostConstruct
    public void init() {
        LOGGER.debug("Init de la page d'index d'un bookTravel");
        Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        String id = params.get("id");
        String idFormulaire = params.get("idRoadMap");
        // The form's "idRoadMap" parameter takes precedence over the "id" query parameter; neither
        // overrides an id already set. A non-numeric value leaves the id unset.
        try {
            if (!Utils.isEmpty(idFormulaire) && idRoadMap == null) {
                idRoadMap = Long.parseLong(idFormulaire);
            } else if (!Utils.isEmpty(id) && idRoadMap == null) {
                idRoadMap = Long.parseLong(id);
            }
        } catch (NumberFormatException ex) {
            // Un identifiant qui n'est pas un nombre ne désigne aucune feuille de route.
        }
        if (idRoadMap != null) {
            try {
                getRoadMap();
            } catch (BookTravelServiceException ex) {
                java.util.logging.Logger.getLogger(IndexRoadmapCtrl.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Affiche le panel d'ajout de commentaire.
     *
     * @return "Success"
     */
    public String viewPanelAjout() {
        // Both components must be bound by the page; an unbound one causes a NullPointerException
        // here.
        lienAjout.setRendered(false);
        panelAjout.setRendered(true);
        try {
            // Reloads the road map so the re-rendered page shows current data.
            getRoadMap();
        } catch (BookTravelServiceException ex) {
            java.util.logging.Logger.getLogger(IndexRoadmapCtrl.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "Success";
    }

    /**
     * Hides the add panel and shows the link again; the comment being typed is kept as is.
     */
    public final String annulAjout() {
        lienAjout.setRendered(true);
        panelAjout.setRendered(false);
        try {
            getRoadMap();
        } catch (BookTravelServiceException ex) {
            java.util.logging.Logger.getLogger(IndexRoadmapCtrl.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "Success";
    }

    /**
     * Unlike the other actions, lets BookTravelServiceException propagate. The panel is hidden
     * before the save, so it stays hidden if the save fails.
     */
    public final String validerAjout() throws BookTravelServiceException {
        lienAjout.setRendered(true);
        panelAjout.setRendered(false);
        bookTravelEJB.createCommentOnRoadMap(getRoadMap(), commentaireNew);
        return "Success";

    }

    /**
     * Getter de la roadMap.
     *
     * @return la roadMap
     */
    public RoadMap getRoadMap() throws BookTravelServiceException {
        // Every call with an id repeats the lookup, so repeated getter calls during rendering each
        // reach the service; without an id the last loaded value, possibly null, is returned.
        if (this.idRoadMap != null) {
            this.roadMap = bookTravelEJB.findRoadMapById(idRoadMap);
        }
        return this.roadMap;
    }

    public UICommand getLienAjout() {
        return lienAjout;
    }

    public void setLienAjout(UICommand lienAjout) {
        this.lienAjout = lienAjout;
    }

    public final HtmlPanelGroup getPanelAjout() {
        return panelAjout;
    }

    public final void setPanelAjout(HtmlPanelGroup panelAjout) {
        this.panelAjout = panelAjout;
    }

    public Long getIdRoadMap() {
        return idRoadMap;
    }

    public void setIdRoadMap(Long idRoadMap) {
        this.idRoadMap = idRoadMap;
    }

    public Comment getCommentaireNew() {
        return commentaireNew;
    }

    public void setCommentaireNew(Comment commentaireNew) {
        this.commentaireNew = commentaireNew;
    }
}
