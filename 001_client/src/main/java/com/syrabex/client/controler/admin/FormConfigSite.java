package com.syrabex.client.controler.admin;

import com.syrabex.client.controler.ApplicationContext;
import com.syrabex.common.Utils;
import com.syrabex.ejb.local.ParametreManagerLocal;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;
import javax.validation.constraints.NotNull;

/**
 * classe de configuration du site web.
 */
@ManagedBean
@RequestScoped
public class FormConfigSite implements com.syrabex.common.controler.FormConfigSite {

    /**
     * ejb des paramètres
     */
    @EJB
    private ParametreManagerLocal ejb;
    /**
     * Injects the application-scoped context; JSF needs the setter below to do this.
     */
    @ManagedProperty(name = "", value = "#{applicationContext}")
    ApplicationContext applicationContext;
    /**
     * le nom du site
     */
    private String titre;
    /**
     * contact du responsable
     */
    private String contactResp;
    /**
     * Contact du support technique
     */
    private String contactSupport;
    /**
     * description du site
     */
    private String description;
    /**
     * sujet du site
     */
    private String sujet;
    /**
     * mot clé du site
     */
    private String keyword;
    /**
     * Identifiant de compte Analytics pour le suivi de l'activité du site
     */
    private String analyticsAccount;
    private boolean isSucces;

    /**
     * valeurs Par défaut du controler
     */
    @PostConstruct
    public void reset() {
        // Each stored value is read twice, once for the emptiness check and once for the value.
        // Empty or missing values fall back to the defaults shown.
        titre = Utils.isEmpty(ejb.getProperty("TITRE_SITE")) ? "Mon site" : ejb.
                getProperty("TITRE_SITE");
        contactResp = Utils.isEmpty(ejb.getProperty("CONTACT_RESP")) ?
                "contact@localhost.fr" : ejb.getProperty("CONTACT_RESP");
        contactSupport = Utils.isEmpty(ejb.getProperty("CONTACT_SUPPORT")) ?
                "contact@localhost.fr" : ejb.getProperty("CONTACT_SUPPORT");
        analyticsAccount = Utils.isEmpty(ejb.getProperty("ANALYTICS_ACCOUNT")) ?
                "" : ejb.getProperty("ANALYTICS_ACCOUNT");
        // These three fields are always reset to empty and are not saved by validForm.
        description = "";
        sujet = "";
        keyword = "";
        isSucces = false;
    }

    /**
     * actualise les données.
     *
     * @return Id de la page
     */
    public String validForm() {
        // Only these four parameters are saved. Each is written with Boolean.TRUE, as in
        // ApplicationContext.
        ejb.saveParametre("TITRE_SITE", titre, Boolean.TRUE);
        ejb.saveParametre("CONTACT_RESP", contactResp, Boolean.TRUE);
        ejb.saveParametre("CONTACT_SUPPORT", contactSupport, Boolean.TRUE);
        ejb.saveParametre("ANALYTICS_ACCOUNT", analyticsAccount, Boolean.TRUE);
        FacesContext.getCurrentInstance().addMessage(null,
                new FacesMessage(FacesMessage.SEVERITY_INFO, "Les données "
                + "ont été correctement sauvegardé", ""));
        // Re-running initParam refreshes the application's cached parameters so new values take
        // effect. It also repeats preLoad, the default page and template checks, and the
        // geolocation timer update.
        applicationContext.initParam();
        return "Succes";
    }

    /**
     * @return applicationContext
     */
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * @param applicationContext c'est le contexte de l'application
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * @return titre
     */
    @NotNull
    public String getTitre() {
        return titre;
    }

    /**
     * @param titre c'est le titre du site
     */
    public void setTitre(String titre) {
        this.titre = titre;
    }

    /**
     * @return contactResp
     */
    public String getContactResp() {
        return contactResp;
    }

    /**
     * @param contact valeur du contact créateur du site.
     */
    public void setContactResp(String contact) {
        this.contactResp = contact;
    }

    /**
     * @return contactSupport
     */
    public String getContactSupport() {
        return contactSupport;
    }

    /**
     * @param contact valeur du contact du support technique.
     */
    public void setContactSupport(String contact) {
        this.contactSupport = contact;
    }

    /**
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param desc la description du site
     */
    public void setDescription(String desc) {
        this.description = desc;
    }

    /**
     * @return sujet
     */
    public String getSujet() {
        return sujet;
    }

    /**
     * @param s sujet à traiter dans le site web
     */
    public void setSujet(String s) {
        this.sujet = s;
    }

    /**
     * @return keyword
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * @param k mot cle à ecrire dans les valeurs Par défaut du site
     */
    public void setKeyword(String k) {
        this.keyword = k;
    }

    /**
     * @return analyticsAccount
     */
    @Override
    public String getAnalyticsAccount() {
        return analyticsAccount;
    }

    /**
     * @param analytics valeur à modifier
     */
    @Override
    public void setAnalyticsAccount(String analytics) {
        this.analyticsAccount = analytics;
    }
}
