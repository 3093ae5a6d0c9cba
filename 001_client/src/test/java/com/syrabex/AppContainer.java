package com.syrabex;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

import java.io.File;

import javax.naming.NamingException;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;

/**
 * L'application déployée une fois pour tous les tests, et les accès dont ils ont besoin.
 */
public final class AppContainer {

    private static Container container;

    private AppContainer() {
    }

    /**
     * Démarre l'application au premier appel.
     */
    public static synchronized void start() {
        if (container == null) {
            container = new Container(new Configuration().randomHttpPort());
            container.deployClasspathAsWebApp("/evasion", new File("src/main/webapp"));
            Runtime.getRuntime().addShutdownHook(new Thread(container::close));
        }
    }

    /**
     * @return la vue de l'EJB déployé
     */
    public static <T> T ejb(String bean, Class<T> view) {
        start();
        try {
            return view.cast(container.getJndiContext().lookup("java:global/evasion/" + bean + "!" + view.getName()));
        } catch (NamingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String url(String path) {
        return "http://localhost:" + container.getConfiguration().getHttpPort() + "/evasion" + path;
    }

    /**
     * @return un navigateur sans JavaScript ni CSS
     */
    public static WebClient browser() {
        WebClient browser = new WebClient();
        browser.getOptions().setJavaScriptEnabled(false);
        browser.getOptions().setCssEnabled(false);
        return browser;
    }

    /**
     * @return le texte de la page qui suit le repère, sans le gabarit qui le précède
     */
    public static String textAfter(HtmlPage page, String marker) {
        String text = page.asNormalizedText();
        return text.substring(text.indexOf(marker));
    }

    /**
     * @return un navigateur connecté par la page de connexion, sur la page d'arrivée
     */
    public static HtmlPage login(WebClient browser, String user, String password) throws Exception {
        HtmlPage login = browser.getPage(url("/login.xhtml"));
        login.getHtmlElementById("j_username").type(user);
        login.getHtmlElementById("j_password").type(password);
        return login.getHtmlElementById("connexion").click();
    }
}
