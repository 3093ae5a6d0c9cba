package com.syrabex.client.controler.admin;

import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.entity.content.StaticPage;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIData;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestion des pages statiques
 */
@ManagedBean
@RequestScoped
public class AdminStaticPage {

    /**
     * The "currentStaticPage" session entry is how this bean hands a page to FormStaticPage.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AdminStaticPage.class.
            getName());
    /**
     * ejb de gestion des pages statique
     */
    @EJB
    StaticPageManagerLocal ejb;
    /**
     * liste les pages statiques
     */
    private List<StaticPage> pages;
    private UIData selectedRow;

    /**
     * initialisation du Controler
     */
    @PostConstruct
    public void initBean() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // Clears any page left from an earlier edit, so the form does not reopen it.
        ctx.getExternalContext().getSessionMap().remove("currentStaticPage");
        List<StaticPage> list = ejb.listAll();
        // An empty list is stored as null, so the view can test for "no pages" with a null check.
        pages = list.isEmpty() ? null : list;
    }

    /**
     * creer une nouvelle page
     *
     * @return Id de la page
     */
    public String doNew() {
        LOGGER.debug("Deamnde de création, d'une nouvelle page statique");
        FacesContext ctx = FacesContext.getCurrentInstance();
        // The new page has no id, which is how FormStaticPage.validStaticPage knows to create it
        // rather than save it.
        StaticPage page = new StaticPage("", "<h1>Page en construction</h1><br>Mon corps de "
                + "texte<br>", "", null);
        // Stored in the session because FormStaticPage is request scoped and reads this entry in
        // its init after navigation.
        ctx.getExternalContext().getSessionMap().put("currentStaticPage", page);
        return "staticpageForm.xhtml";
    }

    /**
     * permet de modifier une page
     *
     * @return Id de la page
     */
    public String doEdit() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // selectedRow is bound to the table, so getRowData returns the row whose action was
        // clicked.
        StaticPage page = (StaticPage) selectedRow.getRowData();
        ctx.getExternalContext().getSessionMap().put("currentStaticPage", page);
        LOGGER.debug("Deamnde d'édition, de la page statique id {}", page.getId());
        return "staticpageForm.xhtml";
    }

    /**
     * Permet une visualisation de la page
     *
     * @return acutualise la vue en cour
     */
    public String doAppercu() {
        FacesContext fctx = FacesContext.getCurrentInstance();
        UIViewRoot viewRoot = fctx.getViewRoot();
        // The body is kept in the view map, so it lasts only while this view is shown; getPage
        // reads it back under the same key.
        viewRoot.getViewMap().put("appercuCorpPage", ((StaticPage) selectedRow.getRowData()).
                getCorps());
        return "Success";
    }

    /**
     * Supprime une page
     *
     * @return Id de la page
     */
    public String doSupr() {
        ejb.deletePage((StaticPage) selectedRow.getRowData());
        initBean();
        return "Success";
    }

    /**
     * @return liste des pages
     */
    public List<StaticPage> getPages() {
        return pages;
    }

    /**
     * @param pages encapsule la liste des pages
     */
    public void setPages(List<StaticPage> pages) {
        this.pages = pages;
    }

    /**
     * @return page selectionnée
     */
    public UIData getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(UIData selectedRow) {
        this.selectedRow = selectedRow;
    }

    /**
     * @return corps de la page en aperçu
     */
    public String getPage() {
        FacesContext fctx = FacesContext.getCurrentInstance();
        UIViewRoot viewRoot = fctx.getViewRoot();
        return (String) viewRoot.getViewMap().get("appercuCorpPage");
    }
}
