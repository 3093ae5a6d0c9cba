/*
 * Checks the pages anonymous visitors and newly registered users see, against data created through
 * the EJBs. A class-level setup builds two travel books and two road maps on the first one. It
 * waits first for the location import, so the road maps can carry real break points. The tests
 * then read those pages through fresh headless browsers. The comment test also follows the login
 * redirect back to the road map.
 */
package com.syrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.ejb.local.PersonManagerLocal;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.ejb.local.UserAuthServiceLocal;
import com.syrabex.ejb.remote.GeolocEJBRemote;
import com.syrabex.entity.Corporation;
import com.syrabex.entity.Partenaire;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.content.Contribution;
import com.syrabex.entity.content.StaticPage;
import com.syrabex.module.travel.ITravelModule;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Écrans publics.
 */
public class PublicScreensTest {

    /**
     * Initialising this field looks up the module, which starts the shared container as soon as
     * the class loads.
     */
    private static final ITravelModule TRAVEL = AppContainer.ejb("BookTravelManager", ITravelModule.class);
    /**
     * Shared by every test: the first book created in setup, with the road maps attached to it.
     */
    private static BookTravel book;
    /**
     * The road map with two break points, which the comment test opens.
     */
    private static RoadMap lyon;

    private static BookTravel book(String titre) throws Exception {
        BookTravel book = new BookTravel();
        book.setTitre(titre);
        // createOrUpdateBookTravel returns the stored book, whose id later builds the page URLs.
        return TRAVEL.createOrUpdateBookTravel(book);
    }

    private static RoadMap roadMap(String titre, String... places) throws Exception {
        GeolocEJBRemote geoloc = AppContainer.ejb("GeolocEJB", GeolocEJBRemote.class);
        // Waits up to about ten seconds for the timer import, taking Paris turning up as the sign
        // that locations are available.
        for (int i = 0; i < 100 && geoloc.searchFullTextLocation("Paris").isEmpty(); i++) {
            Thread.sleep(100);
        }
        Itinerary itinerary = new Itinerary();
        for (String place : places) {
            // Takes the first search hit for each place name, so the itinerary keeps the order of
            // the arguments.
            itinerary.getBreakPoints().add(geoloc.searchFullTextLocation(place).get(0));
        }
        // Attaches to the static book, so the setup must assign book before any call here.
        return TRAVEL.createRoadMap(book.getId(), new Contribution(titre, "Récit de " + titre, null), itinerary);
    }

    @BeforeClass
    public static void travel() throws Exception {
        // Creating two books lets the pages list several books, while road maps go only to the
        // first.
        book = book("Tour de France");
        book("Tour d'Italie");
        roadMap("Arrivée à Paris", "Paris");
        // Created after the Paris road map, so the newest-first pages list it first.
        lyon = roadMap("Départ pour Lyon", "Lyon", "Marseille");
    }

    private static String text(WebClient browser, String path) throws Exception {
        return ((HtmlPage) browser.getPage(AppContainer.url(path))).asNormalizedText();
    }

    @Test
    public void homeListsTheLatestBooksAndTheDefaultBookRoadMaps() throws Exception {
        Long defaultBook = Long.valueOf(AppContainer.ejb("ParametreManager", ParametreManagerLocal.class)
                .getProperty("DEFAULT_BOOK_TRAVEL_ID"));
        // A new browser has no session, so the home page is the anonymous view.
        String home = text(AppContainer.browser(), "/index.xhtml");
        assertTrue(home, home.contains("Tour de France") && home.contains("Tour d'Italie"));
        // The default book's id comes from DEFAULT_BOOK_TRAVEL_ID, and its newest road map title
        // must appear on the home page.
        assertTrue(home, home.contains(TRAVEL.findNewestRoadMap(defaultBook, 5).get(0).getTitle()));
        assertTrue(home, home.contains("Créer un compte") && home.contains("Connexion"));
    }

    @Test
    public void staticPageShowsTheRequestedPageElseTheDefaultOne() throws Exception {
        StaticPage page = AppContainer.ejb("StaticPageManager", StaticPageManagerLocal.class)
                .createPage(new StaticPage("Qui sommes-nous", "Une équipe de voyageurs", "", null), "admin");
        // With an id, page.xhtml shows that page's body. Without one, it falls back to the default
        // page text.
        assertTrue(text(AppContainer.browser(), "/page.xhtml?id=" + page.getId()).contains("Une équipe de voyageurs"));
        assertTrue(text(AppContainer.browser(), "/page.xhtml").contains("Page en cours de construction"));
    }

    private static void partner(String nom, boolean actif) throws Exception {
        Corporation corporation = new Corporation();
        corporation.setNom(nom);
        Partenaire partner = new Partenaire();
        partner.setPerson((Corporation) AppContainer.ejb("PersonManager", PersonManagerLocal.class).createPerson(corporation));
        partner.setActif(actif);
        // No type is set here, so the saved partner keeps whatever default the service gives it.
        AppContainer.ejb("PartnershipManager", PartnershipManagerLocal.class).savePartnership(partner);
    }

    @Test
    public void partnersPageShowsTheActivePartnersOnly() throws Exception {
        partner("Agence Soleil", true);
        partner("Agence Pluie", false);
        String partners = text(AppContainer.browser(), "/partenaires.xhtml");
        assertTrue(partners, partners.contains("Agence Soleil"));
        // The inactive partner exists in the database but must not appear on the public page.
        assertFalse(partners, partners.contains("Agence Pluie"));
    }

    /**
     * Fills the registration form from a new anonymous browser with fixed identity fields. Only
     * the username and the confirmation vary between calls, so each failure case changes a single
     * input.
     */
    private static HtmlPage register(String username, String confirmation) throws Exception {
        HtmlForm form = ((HtmlPage) AppContainer.browser().getPage(AppContainer.url("/account.xhtml"))).getFormByName("compte");
        form.getInputByName("compte:nom").type("Dupont");
        form.getInputByName("compte:prenom").type("Jean");
        form.getInputByName("compte:naissance").type("01/02/1990");
        form.getInputByName("compte:email").type("jean@example.org");
        form.getInputByName("compte:username").type(username);
        form.getInputByName("compte:password").type("motdepasse");
        form.getInputByName("compte:confirmation").type(confirmation);
        return form.getInputByName("compte:valider").click();
    }

    @Test
    public void registrationCreatesAnAccountThatLogsInAndRefusesTakenNamesAndBadForms() throws Exception {
        assertTrue(register("jean", "motdepasse").asNormalizedText().contains("Votre compte est créé"));
        // The new account must log in at once, with its name shown on the landing page.
        assertTrue(AppContainer.login(AppContainer.browser(), "jean", "motdepasse").asNormalizedText().contains("Connecté : jean"));
        // Reusing the username shows the taken-name message instead of creating a second account.
        assertTrue(register("jean", "motdepasse").asNormalizedText().contains("Ce nom d'utilisateur est déjà utilisé"));
        String mismatch = register("jeanne", "autre").asNormalizedText();
        // A confirmation differing from the password triggers the message from the user form
        // check.
        assertTrue(mismatch, mismatch.contains("mot de passe confirmé sont obligatoires"));
        assertTrue(register("", "motdepasse").asNormalizedText().contains("sont obligatoires"));
        // The refused registration with a mismatched confirmation must not have created the user.
        assertNull(AppContainer.ejb("UserAuthService", UserAuthServiceLocal.class).findUserByUserName("jeanne"));
    }

    @Test
    public void bookTravelIndexShowsTheBookAndItsNewestRoadMaps() throws Exception {
        String index = text(AppContainer.browser(), "/booktravel/index.xhtml?id=" + book.getId());
        assertTrue(index, index.contains("Tour de France"));
        // Road maps appear newest first, so the later Lyon entry comes before Paris.
        assertTrue(index, index.indexOf("Départ pour Lyon") < index.indexOf("Arrivée à Paris"));
    }

    @Test
    public void bookTravelViewShowsRoadMapsOtherBooksAndTheMap() throws Exception {
        HtmlPage view = AppContainer.browser().getPage(AppContainer.url("/booktravel/view.xhtml?bkId=" + book.getId()));
        String text = view.asNormalizedText();
        assertTrue(text, text.contains("Arrivée à Paris") && text.contains("Départ pour Lyon"));
        assertTrue(text, text.contains("Tour d'Italie"));
        String map = view.asXml();
        // Splitting on the constructor text and subtracting one counts its occurrences, so the map
        // script must create exactly two markers. It must also carry both coordinate values and a
        // polyline.
        assertEquals(2, map.split("google.maps.Marker\\(").length - 1);
        assertTrue(map.contains("48.85341") && map.contains("43.29695") && map.contains("google.maps.Polyline"));
    }

    @Test
    public void roadMapViewSendsAnonymousCommentersToLoginAndBackThenTakesTheirComment() throws Exception {
        WebClient browser = AppContainer.browser();
        HtmlPage anonymous = browser.getPage(AppContainer.url("/booktravel/roadmap.xhtml?id=" + lyon.getId()));
        String text = anonymous.asNormalizedText();
        // The itinerary names the break points in order, so the page text shows "Lyon Marseille".
        assertTrue(text, text.contains("Récit de Départ pour Lyon") && text.contains("Lyon Marseille"));
        // Asking to comment while anonymous leads to the login page.
        HtmlPage login = anonymous.getFormByName("commentaire").getInputByName("commentaire:ajouter").click();
        assertTrue(login.getUrl().getPath().endsWith("/login.xhtml"));

        HtmlPage page = AppContainer.login(browser, "admin", "admin");
        // After login, LoginFilter redirects to the saved request, so the browser lands back on
        // the same road map with its id query.
        assertEquals("id=" + lyon.getId(), page.getUrl().getQuery());
        page = page.getFormByName("commentaire").getInputByName("commentaire:ajouter").click();
        // Cancelling the comment form returns to the road map story.
        page = page.getFormByName("commentaire").getInputByName("commentaire:annuler").click();
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Récit de Départ pour Lyon"));
        page = page.getFormByName("commentaire").getInputByName("commentaire:ajouter").click();
        page.getFormByName("commentaire").getTextAreaByName("commentaire:texte").type("Superbe étape");
        page = page.getFormByName("commentaire").getInputByName("commentaire:valider").click();
        // The new comment shows its author followed by a comma, and then its text.
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("admin, ") && page.asNormalizedText().contains("Superbe étape"));
    }

    @Test
    public void roadMapsBetweenTwoDatesDefaultToTheLastMonth() throws Exception {
        HtmlPage page = AppContainer.browser().getPage(AppContainer.url("/booktravel/roadmaps.xhtml?id=" + book.getId()));
        // With no dates given, the search covers the last month, so both road maps just created
        // are listed. The text after "Chercher" is used so that titles in the page template cannot
        // match.
        assertTrue(AppContainer.textAfter(page, "Chercher"), AppContainer.textAfter(page, "Chercher").contains("Arrivée à Paris") && AppContainer.textAfter(page, "Chercher").contains("Départ pour Lyon"));
        HtmlForm form = page.getFormByName("recherche");
        form.getInputByName("recherche:debut").setValueAttribute("01/01/2020");
        form.getInputByName("recherche:fin").setValueAttribute("31/12/2020");
        // A range set entirely in 2020 must exclude the road maps created during this run.
        assertFalse(AppContainer.textAfter(form.getInputByName("recherche:chercher").click(), "Chercher").contains("Arrivée à Paris"));
    }
}
