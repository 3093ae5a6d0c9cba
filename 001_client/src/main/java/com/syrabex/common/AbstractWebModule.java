package com.syrabex.common;

import com.syrabex.ejb.local.ParametreManagerLocal;

import java.security.Principal;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJB;
import javax.faces.context.FacesContext;

/**
 * Base des contextes web : paramètres du site pour le gabarit des pages, utilisateur connecté.
 */
public abstract class AbstractWebModule {

    private static final String[] SITE_PARAMS = {"TITRE_SITE", "CONTACT_RESP", "CONTACT_SUPPORT",
        "ANALYTICS_ACCOUNT"};
    @EJB
    private ParametreManagerLocal paramManager;
    private final Map<String, String> siteParams = new HashMap<String, String>();

    /**
     * Relit les paramètres du site enregistrés par la configuration.
     */
    public void refreshParam() {
        for (String name : SITE_PARAMS) {
            siteParams.put(name, paramManager.getProperty(name));
        }
    }

    /**
     * @return les paramètres du site, par nom
     */
    public Map<String, String> getSiteParams() {
        return siteParams;
    }

    /**
     * @return l'utilisateur connecté, null pour un visiteur anonyme
     */
    public Principal getPrincipal() {
        return FacesContext.getCurrentInstance().getExternalContext().getUserPrincipal();
    }
}
