package com.syrabex.ejb.local;

/**
 * Vue locale du service des paramètres du site.
 */
public interface ParametreManagerLocal {

    /**
     * @param name nom du paramètre
     * @return sa valeur, null s'il n'existe pas
     */
    String getProperty(String name);

    /**
     * Crée ou modifie un paramètre.
     */
    void saveParametre(String name, String value, Boolean actif);
}
