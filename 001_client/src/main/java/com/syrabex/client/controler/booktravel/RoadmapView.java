/*
 * Backs the page that shows one road map and lets a signed-in user comment on it. For each
 * request, init reads the road map id from the request, loads the road map through the travel
 * module and stores its travel book id in the session, where RoadmapsView reads it back. The three
 * actions switch between the page-bound add link and add panel, and validerAjout saves
 * commentaireNew against the loaded road map. Anonymous users asking to add a comment are sent to
 * the login page, and the current road map URL is kept in the session.
 */
package com.syrabex.client.controler.booktravel;

import com.syrabex.client.controler.ApplicationContext;
import com.syrabex.common.Utils;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;
import com.syrabex.entity.content.Comment;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.travel.ITravelModule;

import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UICommand;
import javax.faces.component.html.HtmlPanelGroup;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller représentant la page de consultation des feuilles de routes
 *
 *
 */
@ManagedBean
@RequestScoped
public class RoadmapView implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(RoadmapView.class);
    
    @EJB
    private ITravelModule bookTravelEJB;

    /**
     * A null principal on this shared context means no user is signed in, which is what
     * viewPanelAjout checks.
     */
    @ManagedProperty(value = "#{applicationContext}")
    private ApplicationContext applicationContext;
    /**
     * A fresh comment for each request; validerAjout passes it to the travel module as it stands.
     */
    private Comment commentaireNew = new Comment();

    private Long idRoadMap;
    private RoadMap roadMap;

    /**
     * Page-bound components: the add panel and the link that opens it, which each action sets so
     * that one is shown and the other hidden.
     */
    private HtmlPanelGroup panelAjout;
    private UICommand lienAjout;

    /**
     * Chargement de la feuille de route à partir du paramètre "idRoadMap" ou,
     * à défaut, "id", puis mise en session de l'identifiant du carnet associé.
     */
    @PostConstruct
    public void init() {
        LOGGER.debug("Init de la page d'index d'un bookTravel");
        Map<String, String> params = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        String id = params.get("id");
        String idFormulaire = params.get("idRoadMap");
        try {
            // The "idRoadMap" parameter wins over "id": a request with idRoadMap=12&id=5 loads
            // road map 12, and both checks also require idRoadMap to be still unset.
            if (!Utils.isEmpty(idFormulaire) && idRoadMap == null) {
                idRoadMap = Long.parseLong(idFormulaire);
            } else if (!Utils.isEmpty(id) && idRoadMap == null) {
                idRoadMap = Long.parseLong(id);
            }
        } catch (NumberFormatException ex) {
            // Un identifiant qui n'est pas un nombre ne désigne aucune feuille de route.
        }
        // When no parameter held a number, idRoadMap stays null, no lookup is made and roadMap
        // stays null.
        if (idRoadMap != null) {
            try {
                roadMap = bookTravelEJB.findRoadMapById(idRoadMap);
                // The session key is written only after a successful lookup, so a failed one
                // leaves any previously stored travel book id in place.
                FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put(
                        "currentBookTravelID", roadMap.getBookTravel().getId());
            } catch (BookTravelServiceException ex) {
                java.util.logging.Logger.getLogger(RoadmapView.class.getName()).log(Level.SEVERE, null, ex);
                // A null client id makes this a page-wide message rather than one tied to a
                // component.
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                        "La feuille de route demandée n'a pas été trouvée", ex.toString()));
            }
        }
    }

    public String viewPanelAjout() throws EvasionException {
        if (applicationContext.getPrincipal() == null) {
            FacesContext ctx = FacesContext.getCurrentInstance();
            ExternalContext ectx = ctx.getExternalContext();
            HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
            HttpServletResponse response = (HttpServletResponse) ectx.getResponse();
            // Constuction de la requete avec paramètre d'URL
            StringBuilder sb = new StringBuilder(request.getRequestURI());

            sb.append('?');
            // With request URI /app/roadmap.xhtml and road map 12, the saved URL is
            // /app/roadmap.xhtml?id=12, which init reads back through its "id" parameter; this
            // branch needs roadMap loaded by init.
            sb.append("id=").append(roadMap.getId());
            request.getSession().setAttribute("javax.security.evasion.SavedRequestURL", sb.toString());
            // encodeRedirectURL may append the session id when cookies are not in use, so the
            // session holding the saved URL is kept.
            response.setHeader("Location",
                    response.encodeRedirectURL(request.getContextPath() + "/login.xhtml"));
            // 303 See Other makes the browser follow Location with a GET to the login page; the
            // navigation outcome returned is still "Success".
            response.setStatus(HttpServletResponse.SC_SEE_OTHER);

            return "Success";
        } else {
            // Both components must already be bound by the page; the link is hidden while the
            // panel is shown.
            lienAjout.setRendered(false);
            panelAjout.setRendered(true);

            getRoadMap();
            return "Success";
        }
    }

    public final String annulAjout() {
        // Reverses the toggle without saving; commentaireNew is left untouched.
        lienAjout.setRendered(true);
        panelAjout.setRendered(false);
        return "Success";
    }

    public final String validerAjout() throws EvasionException {
        // The panel is hidden before saving, so if createCommentOnRoadMap throws, the toggle has
        // already happened.
        lienAjout.setRendered(true);
        panelAjout.setRendered(false);
        // The comment is attached to the road map that init loaded for this request.
        bookTravelEJB.createCommentOnRoadMap(getRoadMap(), commentaireNew);

        return "Success";
    }

    public RoadMap getRoadMap() {
        return roadMap;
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

    /**
     * @return the commentaireNew
     */
    public Comment getCommentaireNew() {
        return commentaireNew;
    }

    /**
     * @param commentaireNew the commentaireNew to set
     */
    public void setCommentaireNew(Comment commentaireNew) {
        this.commentaireNew = commentaireNew;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }
}
