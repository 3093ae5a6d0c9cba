package com.syrabex.client.controler;

import com.syrabex.common.Utils;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.entity.content.StaticPage;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

/**
 * Controler pour les pages statiques.
 */
@ManagedBean
@RequestScoped
public class ViewPageStatic {

    @EJB
    private ParametreManagerLocal paramEJB;
    @EJB
    private StaticPageManagerLocal pageEJB;
    private StaticPage page;

    /**
     * initialisation du Controler
     */
    @PostConstruct
    public void init() {
        //recupere l'Id de la page à consulter
        Map<String, String> params = FacesContext.getCurrentInstance().
                getExternalContext().getRequestParameterMap();
        // An id given in the request takes priority over the default page.
        String id = params.get("id");
        //verifie si l'id est vide
        if (Utils.isEmpty(id)) {
            //utilise l'id par Défaut si l'id est vide
            id = paramEJB.getProperty("DEFAUT_PAGE_ID");
        }

        //recherche la page et l'associe au controler
        try {
            page = pageEJB.getStaticPage(Long.parseLong(id));
        } catch (NumberFormatException ex) {
            // Un id qui n'est pas un nombre, ou l'absence de page par défaut, ne désigne aucune page.
        }
    }

    /**
     * @return la page
     */
    public StaticPage getPage() {
        return page;
    }

    /**
     * @param page encapsule la page
     */
    public void setPage(StaticPage page) {
        this.page = page;
    }
}
