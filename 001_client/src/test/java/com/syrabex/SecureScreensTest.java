/*
 * Drives the logged-in screens through an HtmlUnit browser, and reaches the services through
 * AppContainer both to build fixtures and to check what a screen stored. travel() runs once before
 * the tests and fills the static fields book, first and second, which every test shares. Each test
 * logs in through visit with the shared password, acts on a page's forms or posts requests by
 * hand, then asserts on the normalized page text or on data read back through TRAVEL.
 */
package com.syrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.HttpMethod;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebRequest;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.util.NameValuePair;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.content.Comment;
import com.syrabex.entity.content.Contribution;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.AccountDTO;
import com.syrabex.module.travel.ITravelModule;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Écrans des utilisateurs connectés.
 */
public class SecureScreensTest {

    /**
     * One service lookup serves the whole class, both to create fixtures and to verify what the
     * screens saved.
     */
    private static final ITravelModule TRAVEL = AppContainer.ejb("BookTravelManager", ITravelModule.class);
    private static BookTravel book;
    private static RoadMap first;
    private static RoadMap second;

    /**
     * Every account gets the password "voyage", which visit relies on when it logs in.
     */
    private static void account(String username) throws Exception {
        AccountDTO account = new AccountDTO();
        account.setUsername(username);
        account.setPassword("voyage");
        AppContainer.ejb("CommonModule", ICommonModule.class).createAccount(account);
    }

    @BeforeClass
    public static void travel() throws Exception {
        account("voyageur");
        book = new BookTravel();
        book.setTitre("Carnet secret");
        book = TRAVEL.createOrUpdateBookTravel(book);
        first = TRAVEL.createRoadMap(book.getId(), new Contribution("Première étape", "", null), new Itinerary());
        second = TRAVEL.createRoadMap(book.getId(), new Contribution("Seconde étape", "", null), new Itinerary());
        // The first road map ends up both created and commented, so it yields two events while the
        // second yields one; the events test counts on exactly these two for first.
        TRAVEL.createCommentOnRoadMap(first, new Comment());
    }

    private static WebClient visit(String username) throws Exception {
        WebClient browser = AppContainer.browser();
        AppContainer.login(browser, username, "voyage");
        return browser;
    }

    /**
     * Pattern.quote makes part match literally, and the -1 limit keeps trailing empty pieces, so
     * pieces minus one equals occurrences: "aXbX" split on "X" gives ["a","b",""], 3 - 1 = 2.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static String events(WebClient browser) throws Exception {
        // The added newline gives the page's last line a newline too, so a road map listed last
        // still matches the "RoadMap <id>\n" pattern.
        return ((HtmlPage) browser.getPage(AppContainer.url("/secure/events.xhtml"))).asNormalizedText() + "\n";
    }

    @Test
    public void eventsGroupTheRoadMapsCreatedOrCommentedSinceThePreviousLogin() throws Exception {
        account("curieux");
        String events = events(visit("curieux"));
        assertEquals(events, 2, count(events, "RoadMap " + first.getId() + "\n"));
        assertTrue(events, events.contains("Première étape") && events.contains("Seconde étape"));
        TRAVEL.createRoadMap(book.getId(), new Contribution("Visite 1", "", null), new Itinerary());
        events = events(visit("curieux"));
        assertTrue(events, events.contains("Visite 1") && !events.contains("Première étape"));
        WebClient third = visit("curieux");
        TRAVEL.createRoadMap(book.getId(), new Contribution("Visite 3", "", null), new Itinerary());
        events = events(third);
        assertTrue(events, events.contains("Visite 3") && !events.contains("Visite 1"));
    }

    @Test
    public void archivesFindTheLastMonthThenAnotherRange() throws Exception {
        // With no range entered, the archive shows the last month, so "Seconde étape", created at
        // setup, appears. The dd/MM/yyyy range over 2020 then leaves it out.
        HtmlPage page = visit("voyageur").getPage(AppContainer.url("/secure/archives.xhtml?id=" + book.getId()));
        assertTrue(AppContainer.textAfter(page, "Chercher").contains("Seconde étape"));
        HtmlForm form = page.getFormByName("recherche");
        form.getInputByName("recherche:debut").setValueAttribute("01/01/2020");
        form.getInputByName("recherche:fin").setValueAttribute("31/12/2020");
        assertFalse(AppContainer.textAfter(form.getInputByName("recherche:chercher").click(), "Chercher").contains("Seconde étape"));
    }

    private static HtmlPage click(HtmlPage page, String button) throws Exception {
        // The buttons are looked up by id in the "commentaire" form, which prefixes each with the
        // form's own name.
        return page.getFormByName("commentaire").getInputByName("commentaire:" + button).click();
    }

    @Test
    public void roadMapPageShowsCancelsAndStoresAComment() throws Exception {
        HtmlPage page = visit("voyageur").getPage(AppContainer.url("/secure/roadmap.xhtml?id=" + second.getId()));
        page = click(page, "ajouter");
        assertTrue(click(page, "annuler").getElementsByName("commentaire:texte").isEmpty());
        page = click(click(page, "annuler"), "ajouter");
        page.getFormByName("commentaire").getTextAreaByName("commentaire:texte").type("Vu et approuvé");
        assertTrue(click(page, "valider").asNormalizedText().contains("voyageur, "));
        // No comment is added to second at setup, so in this test the typed comment is read back
        // at index 0.
        assertEquals("Vu et approuvé", TRAVEL.findRoadMapById(second.getId()).getComments().get(0).getTexte());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        account("oublieux");
        WebClient browser = AppContainer.browser();
        AppContainer.login(browser, "oublieux", "voyage");
        HtmlForm form = ((HtmlPage) browser.getPage(AppContainer.url("/secure/password.xhtml"))).getFormByName("motdepasse");
        form.getInputByName("motdepasse:password").type("nouveau");
        form.getInputByName("motdepasse:confirmation").type("nouveau");
        assertTrue(((HtmlPage) form.getInputByName("motdepasse:valider").click()).asNormalizedText().contains("Sauvegarde réussi"));
        // Each login attempt uses a new browser so no session carries over. The old password must
        // no longer reach the "Connecté" banner, and the new one must.
        assertFalse(AppContainer.login(AppContainer.browser(), "oublieux", "voyage").asNormalizedText().contains("Connecté"));
        assertTrue(AppContainer.login(AppContainer.browser(), "oublieux", "nouveau").asNormalizedText().contains("Connecté : oublieux"));
    }

    @Test
    public void bookTravelFormStoresTheBookWithItsAuthorRefusesAnUnknownIdAndCancels() throws Exception {
        WebClient browser = visit("voyageur");
        HtmlForm form = ((HtmlPage) browser.getPage(AppContainer.url("/bookTravelForm.xhtml"))).getFormByName("carnet");
        form.getInputByName("carnet:titre").type("Mon carnet");
        assertTrue(((HtmlPage) form.getInputByName("carnet:valider").click()).asNormalizedText().contains("correctement sauvegardé"));
        assertTrue(TRAVEL.findBooktravelForUser("voyageur").containsValue("Mon carnet"));
        // An id that matches no book still renders the form with a not-found message, and its
        // cancel button leads back to the index page.
        HtmlPage unknown = browser.getPage(AppContainer.url("/bookTravelForm.xhtml?id=-1"));
        assertTrue(unknown.asNormalizedText().contains("n'a pas été trouvé"));
        HtmlPage index = unknown.getFormByName("carnet").getInputByName("carnet:annuler").click();
        assertTrue(index.asNormalizedText().contains("Dernières feuilles de route\n"));
    }

    @Test
    public void roadMapFormCompletesLocationsAndCreatesTheRoadMapInTheCurrentBook() throws Exception {
        WebClient browser = visit("voyageur");
        browser.getPage(AppContainer.url("/booktravel/view.xhtml?bkId=" + book.getId()));
        HtmlPage page = browser.getPage(AppContainer.url("/roadmapForm.xhtml"));
        String viewState = page.getElementsByName("javax.faces.ViewState").get(0).getAttribute("value");
        // This hand-built partial request stands in for the autocomplete's AJAX call with the
        // query "mars". Its response lists each suggestion with data-item-value holding an id and
        // data-item-label holding a name.
        String completion = post(browser, viewState, "javax.faces.partial.ajax", "true", "javax.faces.source", "feuille:etapes",
                "javax.faces.partial.execute", "feuille:etapes", "javax.faces.partial.render", "feuille:etapes",
                "feuille:etapes_query", "mars");
        // The regex captures the digits of the value attribute on the item labelled Marseille.
        // That id is then sent as feuille:etapes_hinput in the full submit.
        Matcher marseille = Pattern.compile("data-item-value=\"(\\d+)\"[^>]*data-item-label=\"Marseille\"").matcher(completion);
        assertTrue(completion, marseille.find());
        // The submit reuses the view state from the first GET, so the server matches both posts to
        // the same form view.
        String saved = post(browser, viewState, "feuille:titre", "Escale", "feuille:corps", "Le Vieux-Port",
                "feuille:etapes_hinput", marseille.group(1), "feuille:valider", "Enregistrer");
        assertTrue(saved, saved.contains("correctement sauvegardé"));
        RoadMap created = TRAVEL.findNewestRoadMap(book.getId(), 1).get(0);
        assertEquals("Escale", created.getTitle());
        assertEquals("Marseille", created.getStart().getName());
        assertEquals("voyageur", created.getContribution().getAuteur());
    }

    /**
     * Posts to roadmapForm.xhtml with the form marker and view state, followed by params read as
     * name/value pairs. An odd count makes params[i + 1] overrun the array. The raw response text
     * is returned, which may be a partial XML answer rather than HTML.
     */
    private static String post(WebClient browser, String viewState, String... params) throws Exception {
        WebRequest request = new WebRequest(new URL(AppContainer.url("/roadmapForm.xhtml")), HttpMethod.POST);
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new NameValuePair("feuille_SUBMIT", "1"));
        pairs.add(new NameValuePair("javax.faces.ViewState", viewState));
        for (int i = 0; i < params.length; i += 2) {
            pairs.add(new NameValuePair(params[i], params[i + 1]));
        }
        request.setRequestParameters(pairs);
        return browser.getPage(request).getWebResponse().getContentAsString();
    }
}
