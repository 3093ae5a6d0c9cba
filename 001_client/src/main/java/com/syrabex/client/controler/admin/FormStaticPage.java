package com.syrabex.client.controler.admin;

import com.syrabex.common.Utils;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.entity.content.StaticPage;
import com.syrabex.exception.PersistenceViolationException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Formulaire de manipulation d'une page statique
 */
@ManagedBean
@RequestScoped
public class FormStaticPage {

    private static final Logger LOGGER = LoggerFactory.getLogger(
            FormStaticPage.class.getName());
    /**
     * classe de gestion des pages statiques
     */
    @EJB
    private StaticPageManagerLocal ejb;
    private StaticPage pageStatic;

    /**
     * JSF needs a public no-argument constructor to create the bean.
     */
    public FormStaticPage() {
    }

    @PostConstruct
    public void init() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // Reads the page put in the session by AdminStaticPage.doNew or doEdit. Null if neither
        // ran in this session.
        pageStatic = (StaticPage) ctx.getExternalContext().getSessionMap().get("currentStaticPage");
    }

    @PreDestroy
    public void reset() {
    }

    /**
     * ajoute une page statique
     *
     * @return la page admin
     */
    public String validStaticPage() {
        //enregistre la page
        try {
            // A null id means a new page, which is created under the current user's name;
            // otherwise the existing page is saved.
            if (pageStatic.getId() == null) {
                //enregistrement d'une nouvelle page
                pageStatic = ejb.createPage(pageStatic, Utils.getUserName());
            } else {
                //modification de la page
                pageStatic = ejb.savePage(pageStatic);
            }

        } catch (PersistenceViolationException ex) {
            // On failure pageStatic keeps its value, and the form stays shown with the error.
            LOGGER.error("Exception on create static page", ex);
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Erreur dans l'enregistrement de la page", ex.toString()));
            return "Fail";
        }
        //verifie si la page est enregistrée

        if (pageStatic.getId() != null) {
            //réinitialise controler
            FacesContext ctx = FacesContext.getCurrentInstance();
            // Removing the session entry after saving makes the next form start without the old
            // page.
            ctx.getExternalContext().getSessionMap().remove("currentStaticPage");
            FacesContext.getCurrentInstance().addMessage(null,
                    new FacesMessage(FacesMessage.SEVERITY_INFO, "Les données "
                    + "ont été correctement sauvegardé", ""));
            //redirection vers la gestion des pages statiques
            return "staticpageAdmin.xhtml";
        }
        //affiche le nom de la page d'erreur
        return "Fail";
    }

    /**
     * @return la page de destination
     */
    public String annulStaticPage() {
        //réinitialise controler
        FacesContext ctx = FacesContext.getCurrentInstance();
        // Cancelling also clears the session entry, so the edited page is not reopened.
        ctx.getExternalContext().getSessionMap().remove("currentStaticPage");
        //redirection vers la gestion des pages statiques
        return "staticpageAdmin.xhtml";
    }

    /**
     * @return pageStatic
     */
    public StaticPage getPageStatic() {
        return pageStatic;
    }

    /**
     * @param pageStatic valeur à soumètre
     */
    public void setPageStatic(StaticPage pageStatic) {
        this.pageStatic = pageStatic;
    }
}
