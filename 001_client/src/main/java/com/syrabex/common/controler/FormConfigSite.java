package com.syrabex.common.controler;

/**
 * Formulaire de configuration du site.
 */
public interface FormConfigSite {

    String getAnalyticsAccount();

    void setAnalyticsAccount(String analyticsAccount);
}
