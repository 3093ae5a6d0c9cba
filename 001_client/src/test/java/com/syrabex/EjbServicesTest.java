/*
 * Calls the EJB facades and the travel module directly through JNDI and checks what they store and
 * return. The covered services include accounts, partnerships, persons, static pages, users,
 * authentication details, donations, geolocation search, travel books and their event log. The
 * first lookup starts the shared embedded container. Names are prefixed with "ejb-" where they
 * must not clash with data made by the screen tests.
 */
package com.syrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrabex.ejb.local.AccountManagerLocal;
import com.syrabex.ejb.local.DonationManagerLocal;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.ejb.local.PersonManagerLocal;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.ejb.local.UserAuthServiceLocal;
import com.syrabex.ejb.remote.GeolocEJBRemote;
import com.syrabex.ejb.remote.UserDetailsServiceRemote;
import com.syrabex.entity.Account;
import com.syrabex.entity.Corporation;
import com.syrabex.entity.Individual;
import com.syrabex.entity.Partenaire;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;
import com.syrabex.entity.content.Comment;
import com.syrabex.entity.content.Contribution;
import com.syrabex.entity.content.StaticPage;
import com.syrabex.entity.geolocation.Location;
import com.syrabex.entity.security.Group;
import com.syrabex.entity.security.User;
import com.syrabex.exception.PersistenceViolationException;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.IEventData;
import com.syrabex.module.travel.ITravelModule;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;

/**
 * Les appels EJB des façades, et le module voyage sur lequel reposent les écrans.
 */
public class EjbServicesTest {

    /**
     * JUnit builds a new instance per test method, so these lookups run again for each test. Each
     * goes through AppContainer.ejb, which names the bean as "java:global/evasion/Bean!Interface".
     */
    private final AccountManagerLocal accounts = AppContainer.ejb("AccountManager", AccountManagerLocal.class);
    private final PartnershipManagerLocal partnerships = AppContainer.ejb("PartnershipManager", PartnershipManagerLocal.class);
    private final PersonManagerLocal persons = AppContainer.ejb("PersonManager", PersonManagerLocal.class);
    private final StaticPageManagerLocal pages = AppContainer.ejb("StaticPageManager", StaticPageManagerLocal.class);
    private final UserAuthServiceLocal users = AppContainer.ejb("UserAuthService", UserAuthServiceLocal.class);
    private final UserDetailsServiceRemote userDetails = AppContainer.ejb("UserDetailsService", UserDetailsServiceRemote.class);
    private final DonationManagerLocal donations = AppContainer.ejb("DonationManager", DonationManagerLocal.class);
    private final GeolocEJBRemote geoloc = AppContainer.ejb("GeolocEJB", GeolocEJBRemote.class);
    private final ITravelModule travel = AppContainer.ejb("BookTravelManager", ITravelModule.class);
    private final ICommonModule common = AppContainer.ejb("CommonModule", ICommonModule.class);
    private final ParametreManagerLocal params = AppContainer.ejb("ParametreManager", ParametreManagerLocal.class);

    /**
     * Builds an unsaved Account whose nested User has the given name and the password "secret",
     * with an email derived from the name.
     */
    private static Account account(String username) {
        Account account = new Account();
        account.setUser(new User(username, "secret"));
        account.setEmail(username + "@example.org");
        return account;
    }

    @Test
    public void accountsAreCreatedListedUpdatedAndDeletedAndATakenNameIsRefused() throws Exception {
        Account alice = accounts.createAccount(account("ejb-alice"));
        accounts.createAccount(account("ejb-bob"));
        try {
            // A second account with a taken username must be refused with
            // PersistenceViolationException; reaching fail() means it was accepted.
            accounts.createAccount(account("ejb-alice"));
            fail("nom déjà pris accepté");
        } catch (PersistenceViolationException expected) {
        }
        alice.setEmail("new@example.org");
        accounts.updateAccount(alice);
        List<String> emails = accounts.listAllAccount().stream().map(Account::getEmail).collect(Collectors.toList());
        assertTrue(emails.toString(), emails.containsAll(Arrays.asList("new@example.org", "ejb-bob@example.org")));
        // Deleting the account must also remove its user, so the lookup by name returns null.
        accounts.deleteAccount(alice);
        assertNull(users.findUserByUserName("ejb-alice"));
    }

    private Corporation corporation(String nom) {
        Corporation corporation = new Corporation();
        corporation.setNom(nom);
        // createPerson returns the stored person; the cast recovers the Corporation type.
        return (Corporation) persons.createPerson(corporation);
    }

    private Partenaire partner(Corporation corporation, boolean actif) throws Exception {
        Partenaire partner = new Partenaire();
        partner.setPerson(corporation);
        partner.setType(Partenaire.Type.COMMERCIAL);
        partner.setActif(actif);
        // The returned partnership is the stored one, whose id the tests compare.
        return partnerships.savePartnership(partner);
    }

    /**
     * Reduces partners or corporations to their ids, so lists from separate calls compare by
     * identity in the database. Any other element type throws ClassCastException.
     */
    private static List<Long> ids(List<? extends Object> list) {
        return list.stream().map(o -> o instanceof Partenaire ? ((Partenaire) o).getId()
                : ((Corporation) o).getId()).collect(Collectors.toList());
    }

    @Test
    public void partnershipsListActiveAllAndPotentialPartners() throws Exception {
        Corporation free = corporation("Libre");
        Partenaire active = partner(corporation("Active"), true);
        Partenaire inactive = partner(corporation("Inactive"), false);
        assertTrue(ids(partnerships.listActivePartenaires()).contains(active.getId()));
        // An inactive partner is left out of the active list but is still in the full list below.
        assertFalse(ids(partnerships.listActivePartenaires()).contains(inactive.getId()));
        assertTrue(ids(partnerships.listAllPartenaires()).containsAll(Arrays.asList(active.getId(), inactive.getId())));
        List<Long> potential = ids(partnerships.listPotentialPartenaires());
        assertTrue(potential.contains(free.getId()));
        // A corporation that already has a partnership is no longer offered as a potential
        // partner, while one without a partnership is.
        assertFalse(potential.contains(active.getPerson().getId()));
    }

    @Test
    public void personsAreCreatedWithTheirOwnId() {
        Individual individual = new Individual();
        individual.setNom("Durand");
        Long first = persons.createPerson(individual).getId();
        Long second = corporation("Société").getId();
        assertNotNull(first);
        // An individual and a corporation created one after the other must each get a non-null and
        // distinct id.
        assertNotEquals(first, second);
    }

    @Test
    public void staticPagesAreCreatedReadSavedListedAndDeleted() throws Exception {
        // The second argument becomes the page author, checked on the second page.
        StaticPage first = pages.createPage(new StaticPage("Une", "corps 1", "", null), "ejb");
        StaticPage second = pages.createPage(new StaticPage("Deux", "corps 2", "", null), "ejb");
        first.setCorps("corps modifié");
        pages.savePage(first);
        // Reads the page back by id to check that savePage persisted the changed body.
        assertEquals("corps modifié", pages.getStaticPage(first.getId()).getCorps());
        assertEquals("ejb", pages.getStaticPage(second.getId()).getAuteur());
        pages.deletePage(second);
        List<Long> ids = pages.listAll().stream().map(StaticPage::getId).collect(Collectors.toList());
        assertTrue(ids.contains(first.getId()));
        assertFalse(ids.contains(second.getId()));
    }

    @Test
    public void usersAreManagedAndTheirLastLoginIsRecorded() {
        users.createUser(new User("ejb-carol", "a"));
        User dave = users.createUser(new User("ejb-dave", "b"));
        dave.setPassword("c");
        users.updateUser(dave);
        assertEquals("c", users.findUserByUserName("ejb-dave").getPassword());
        assertTrue(users.listUsers().stream().anyMatch(u -> u.getUsername().equals("ejb-carol")));
        // A user who has never logged in has no last login; updateLastLogin then records one.
        assertNull(users.lastLoginForUser("ejb-carol"));
        users.updateLastLogin("ejb-carol");
        assertNotNull(users.lastLoginForUser("ejb-carol"));
        users.deleteUser(dave);
        assertNull(users.findUserByUserName("ejb-dave"));
        // Exactly two groups must exist, listed in this order.
        assertEquals(Arrays.asList("admin", "user"),
                users.listGroups().stream().map(Group::getName).collect(Collectors.toList()));
    }

    @Test
    public void userDetailsCarryTheGroupsAndAnUnknownUserIsRefused() throws Exception {
        UserDetails admin = userDetails.loadUserByUsername("admin");
        // The stored password is returned as is, and the admin user carries both groups as
        // authorities. They are sorted because their order is not fixed.
        assertEquals("admin", admin.getPassword());
        assertEquals(Arrays.asList("admin", "user"), Arrays.stream(admin.getAuthorities())
                .map(GrantedAuthority::getAuthority).sorted().collect(Collectors.toList()));
        try {
            // An unknown name must be refused with PersistenceViolationException rather than a
            // null result.
            userDetails.loadUserByUsername("inconnu");
            fail("utilisateur inconnu accepté");
        } catch (PersistenceViolationException expected) {
        }
    }

    @Test
    public void donationPromisesAreStoredWithTheirOwnId() throws Exception {
        Individual donor = new Individual();
        donor.setNom("Martin");
        // The donor here was never created through PersonManager, while the second promise uses a
        // stored person; both calls must return distinct ids.
        Long first = donations.savePromesse(donor, 1L, "NIN-1");
        Long second = donations.savePromesse(persons.createPerson(new Individual()), 2L, "NIN-2");
        assertNotNull(first);
        assertNotEquals(first, second);
    }

    @Test
    public void theTimerImportsTheLocationsAndTheSearchFindsThemByPartOfTheirName() throws Exception {
        List<Location> found = geoloc.searchFullTextLocation("PAR");
        // Locations are imported by a timer after deployment. The loop polls up to 100 times at
        // 100 ms intervals, about ten seconds, until the search finds something.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            Thread.sleep(100);
            found = geoloc.searchFullTextLocation("PAR");
        }
        // The uppercase fragment "PAR" must find Paris first, with its latitude within 1e-6.
        assertEquals("Paris", found.get(0).getName());
        assertEquals(48.85341, found.get(0).getLatitude(), 1e-6);
        // A single-letter search must return exactly ten locations.
        assertEquals(10, geoloc.searchFullTextLocation("a").size());
    }

    @Test
    public void travelBooksRoadMapsCommentsAndTheirEvents() throws Exception {
        // Taken before any creation, so the event query below sees only this test's events.
        Date start = new Date();
        BookTravel book = new BookTravel();
        book.setTitre("Tour du monde");
        book = travel.createOrUpdateBookTravel(book);
        String defaultBook = params.getProperty("DEFAULT_BOOK_TRAVEL_ID");
        assertNotNull(defaultBook);
        // Creating another book must leave the default book parameter unchanged.
        travel.createOrUpdateBookTravel(new BookTravel());
        assertEquals(defaultBook, params.getProperty("DEFAULT_BOOK_TRAVEL_ID"));
        // A book created through a direct EJB call, outside any web login, belongs to "guest". The
        // map returned for that user goes from book id to title.
        assertEquals("guest", book.getUsername());
        assertEquals("Tour du monde", travel.findBooktravelForUser("guest").get(book.getId()));

        RoadMap first = travel.createRoadMap(book.getId(), new Contribution("Étape 1", "", null), new Itinerary());
        RoadMap second = travel.createRoadMap(book.getId(), new Contribution("Étape 2", "", null), new Itinerary());
        Comment comment = new Comment();
        comment.setTexte("Bravo");
        travel.createCommentOnRoadMap(first, comment);
        assertEquals("Bravo", travel.findRoadMapById(first.getId()).getComments().get(0).getTexte());
        // Newest road maps come latest first, while the book's steps come in creation order.
        assertEquals(Arrays.asList(second, first), travel.findNewestRoadMap(book.getId(), 5));
        assertEquals(Arrays.asList(first, second), travel.getBookTravelStep(book.getId()));

        List<Long> events = common.getEventforPluginSince(start, null, "Plugin-Travel").stream()
                .map(IEventData::getEntityId).collect(Collectors.toList());
        // The events since the start, in order, are the creation of the first and second road maps
        // and then the comment on the first, which repeats its id.
        assertEquals(Arrays.asList(first.getId(), second.getId(), first.getId()), events);
        try {
            // An unknown id such as -1 must raise BookTravelServiceException rather than return
            // null.
            travel.findRoadMapById(-1L);
            fail("feuille de route inconnue trouvée");
        } catch (BookTravelServiceException expected) {
        }
    }
}
