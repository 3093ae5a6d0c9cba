package com.syrabex.client.controler;

import com.syrabex.common.AbstractWebModule;
import com.syrabex.common.Utils;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.ejb.local.TemplateManagerLocal;
import com.syrabex.ejb.remote.GeolocEJBRemote;
import com.syrabex.entity.content.StaticPage;
import com.syrabex.exception.EvasionException;
import com.syrabex.exception.PersistenceViolationException;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.travel.ITravelModule;

import java.util.Locale;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ApplicationScoped;
import javax.faces.bean.ManagedBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contexte global de l'application
 *
 * @see AbstractWebModule
 */
@ManagedBean(eager = true)
@ApplicationScoped
public class ApplicationContext extends AbstractWebModule {

    /**
     * Application scoped, so initParam runs once when the bean is created and again whenever
     * FormConfigSite calls it.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationContext.class);
    @EJB
    private ParametreManagerLocal param;
    @EJB
    private StaticPageManagerLocal pageEjb;
    @EJB
    private ITravelModule bookEjb;
    @EJB
    private TemplateManagerLocal templateEJB;
    @EJB
    private GeolocEJBRemote geolocEJB;
    @EJB
    private ICommonModule commonModule;
    private String externalURL;

    @PostConstruct
    public void initParam() {
        // The steps run in this order. An EvasionException in one step skips the remaining ones
        // but is only logged, so the bean is still created. Since initParam can run more than
        // once, each step must tolerate being repeated.
        try {
            LOGGER.info("Initialisation du context applicatif");
            commonModule.preLoad();
            refreshParam();
            //Vérifie que la page par défaut existe sinon la créer
            initDefaultPage();
            //Vérifie que le template des email de confirmation de création de compte existe.
            initEmailConfirmationAccount();
            //lancement du timer de mise à jour des fichiers d'importation de la géolocalisation
            geolocEJB.updateImportTimer();
        } catch (EvasionException ex) {
            LOGGER.error("erreur d'initialisation de l'application.", ex);
        }
    }

    /**
     * The parent's parameters are refreshed first, then ExternalURL is cached. Later changes to it
     * are seen only after another refresh.
     */
    @Override
    public void refreshParam() {
        super.refreshParam();
        externalURL = param.getProperty("ExternalURL");
    }

    /**
     * Initialise la page par défaut si elle est introuvable
     */
    private void initDefaultPage() {
        //Vérification si la page par défaut (DEFAUT_PAGE_ID) existe
        if (Utils.isEmpty(param.getProperty("DEFAUT_PAGE_ID"))) {
            // Runs only while DEFAUT_PAGE_ID is empty, so repeated initialisation creates the
            // default page once. The id is stored as text; ViewPageStatic parses it back with
            // Long.parseLong.
            try {
                //créé une page livré par défaut
                StaticPage page = new StaticPage("Page par defaut", "Page en cours de construction",
                        "", null);
                //enregistre la page et recupere l'id de cette derniere
                page = pageEjb.createPage(page, "admin");
                //enregistre le parametre de la page par défaut
                param.saveParametre("DEFAUT_PAGE_ID",
                        page.getId().toString(), Boolean.TRUE);
            } catch (PersistenceViolationException ex) {
                // A failed save leaves DEFAUT_PAGE_ID empty, so the next initialisation tries
                // again.
                LOGGER.error("Erreur d'initialisation de la page par défaut", ex);
            }
        }
    }

    /**
     * Initialise le template des emails de confirmation de creation d'un compte
     */
    private void initEmailConfirmationAccount() {
        /*
         * Verifie si le parametre associé au template des emails de confirmation d'un compte
         * existe si non, il est créé.
         */
        if (Utils.isEmpty(param.getProperty("SEND_EMAIL_ACCOUNT_CREATION"))) {
            // In Java source "\\n" gives a backslash followed by n, not a line break. The
            // ${account.username} placeholder is left as is for the template.
            templateEJB.saveEmailTemplate("SEND_EMAIL_ACCOUNT_CREATION", Locale.FRENCH,
                    "Confirmation de création d'un compte utilisateur sur le site "
                    + "www.voyages-demo.example", "Bonjour ${account.username} \\n nous confirmons la création "
                    + "de votre compte utilisateurs\\n\\n cordialement,\\n l'équipe technique.");
            // Setting this parameter marks the template as created, so later initialisations skip
            // this block.
            param.saveParametre("SEND_EMAIL_ACCOUNT_CREATION",
                    Boolean.TRUE.toString(), Boolean.TRUE);
        }
    }

    /**
     * Verifie si l'utilisateur courant est authentifié
     *
     * @param value valeur par defaut de la variable
     * @return la valeur qui indique si l'utilisateur est connecté
     */
    public boolean ifAuthenticated(String value) {
        // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
        // false.
        return Utils.ifAuthenticated(Boolean.valueOf(value));
    }

    /**
     * @return URL externe du site
     */
    public String getExternalURL() {
        return externalURL;
    }

    /**
     * @return Map des derniers reservations publiés
     */
    public Map<Long, String> newBookTravel() {
        // Asks for the 5 latest entries on every call; nothing is cached.
        return bookEjb.lastBookTravel(5);
    }
}
