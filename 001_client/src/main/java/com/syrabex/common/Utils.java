package com.syrabex.common;

import java.util.Date;

import javax.faces.context.FacesContext;

/**
 * Outils communs de la couche web.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * @return vrai si la chaîne est null ou vide
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * @param value vrai pour tester un utilisateur connecté, faux pour un visiteur anonyme
     * @return vrai si l'état de connexion de l'utilisateur courant est celui demandé
     */
    public static boolean ifAuthenticated(boolean value) {
        return (getUserName() != null) == value;
    }

    /**
     * @return le nom de l'utilisateur connecté, null pour un visiteur anonyme
     */
    public static String getUserName() {
        return FacesContext.getCurrentInstance().getExternalContext().getRemoteUser();
    }

    /**
     * @return la connexion précédant celle de la session (gardée par LoginFilter), null à la
     * première connexion
     */
    public static Date getUserLastLogin() {
        return (Date) FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(LoginFilter.LAST_LOGIN);
    }
}
