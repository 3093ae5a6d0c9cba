/*
 * Drives the admin pages through a headless browser logged in as admin, and checks their effects
 * through the deployed EJBs. The tests cover static pages, partners, accounts, site configuration
 * and contributions. Each test opens its own browser, but all of them share one deployed
 * application. Records created by one test therefore stay visible to the others. Forms are reached
 * by name, and their inputs and buttons by the JSF client id "form:field".
 */
package com.syrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.syrabex.client.controler.admin.PersonConverter;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.ejb.local.PersonManagerLocal;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.entity.Corporation;
import com.syrabex.entity.Partenaire;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.AccountDTO;
import com.syrabex.module.travel.ITravelModule;

import java.util.Arrays;

import javax.faces.component.UISelectItems;
import javax.faces.component.html.HtmlSelectOneMenu;

import org.junit.Test;

/**
 * Écrans d'administration.
 */
public class AdminScreensTest {

    /**
     * Each call returns a fresh browser whose session is already authenticated through the login
     * page, so tests do not share cookies.
     */
    private static WebClient admin() throws Exception {
        WebClient browser = AppContainer.browser();
        AppContainer.login(browser, "admin", "admin");
        return browser;
    }

    /**
     * Clicks the input whose value is the button label inside the first table row that has a cell
     * exactly equal to rowText. Both strings go inside single-quoted XPath literals, so they must
     * not contain a quote. If no row matches, the click fails with a NullPointerException.
     */
    private static HtmlPage rowButton(HtmlPage page, String rowText, String button) throws Exception {
        return ((HtmlElement) page.getFirstByXPath("//tr[td='" + rowText + "']//input[@value='" + button + "']")).click();
    }

    /**
     * JSF names a form's inputs "formName:id", so "pages" and "nouvelle" resolve to the input
     * "pages:nouvelle".
     */
    private static HtmlPage submit(HtmlPage page, String form, String button) throws Exception {
        return page.getFormByName(form).getInputByName(form + ":" + button).click();
    }

    @Test
    public void staticPagesAreCreatedEditedPreviewedAndDeleted() throws Exception {
        WebClient browser = admin();
        // A new page opens with a prefilled body, which the assertion checks before any typing.
        HtmlPage form = submit(browser.getPage(AppContainer.url("/admin/staticpageAdmin.xhtml")), "pages", "nouvelle");
        assertTrue(form.getFormByName("page").getTextAreaByName("page:corps").getText().contains("Page en construction"));
        form.getFormByName("page").getInputByName("page:titre").type("Mentions légales");
        // Cancelling must leave no page behind, even though a title was typed.
        HtmlPage list = submit(form, "page", "annuler");
        assertFalse(list.asNormalizedText().contains("Mentions légales"));
        form = submit(list, "pages", "nouvelle");
        form.getFormByName("page").getInputByName("page:titre").type("Mentions légales");
        list = submit(form, "page", "valider");
        // The normalized text joins table cells with tabs, so this checks that the saved row lists
        // admin as its author.
        assertTrue(list.asNormalizedText(), list.asNormalizedText().contains("Mentions légales\tadmin"));
        form = rowButton(list, "Mentions légales", "Modifier");
        // setValueAttribute bypasses typing; a 300-character title must make the save fail with
        // the error message and without the success message.
        form.getFormByName("page").getInputByName("page:titre").setValueAttribute("T".repeat(300));
        form = submit(form, "page", "valider");
        assertTrue(form.asNormalizedText(), form.asNormalizedText().contains("Erreur dans l'enregistrement de la page")
                && !form.asNormalizedText().contains("correctement sauvegardé"));
        form.getFormByName("page").getInputByName("page:titre").setValueAttribute("Mentions légales");
        form.getFormByName("page").getTextAreaByName("page:corps").setText("<p>Éditeur : Évasion</p>");
        // Saves the corrected page and then opens its preview from the list. textAfter skips the
        // page template that precedes "Nouvelle page", so the body is matched only in the content
        // area.
        list = rowButton(submit(form, "page", "valider"), "Mentions légales", "Aperçu");
        assertTrue(AppContainer.textAfter(list, "Nouvelle page").contains("Éditeur : Évasion"));
        rowButton(list, "Mentions légales", "Supprimer");
        // Reloads the admin list from scratch to prove the deletion was persisted, not just hidden
        // on the current page.
        assertFalse(((HtmlPage) browser.getPage(AppContainer.url("/admin/staticpageAdmin.xhtml"))).asNormalizedText().contains("Mentions légales"));
    }

    @Test
    public void partnersAreCreatedFromAFreeCorporationEditedAndRefusedWhenNoneIsFree() throws Exception {
        Corporation corporation = new Corporation();
        corporation.setNom("Agence Libre");
        // createPerson returns the stored person, cast back here to use its id.
        corporation = (Corporation) AppContainer.ejb("PersonManager", PersonManagerLocal.class).createPerson(corporation);
        HtmlSelectOneMenu menu = new HtmlSelectOneMenu();
        UISelectItems items = new UISelectItems();
        items.setValue(Arrays.asList(corporation));
        menu.getChildren().add(items);
        PersonConverter converter = new PersonConverter();
        // Builds a menu whose only select item is the corporation. The round trip through text
        // must return that same instance, so the converter resolves ids among the component's own
        // items.
        assertSame(corporation, converter.getAsObject(null, menu, converter.getAsString(null, menu, corporation)));
        WebClient browser = admin();
        HtmlPage page = submit(browser.getPage(AppContainer.url("/admin/partenaireAdmin.xhtml")), "partenaires", "nouveau");
        HtmlForm form = page.getFormByName("partenaire");
        form.getSelectByName("partenaire:corporation").getOptionByText("Agence Libre").setSelected(true);
        form.getInputByName("partenaire:actif").setChecked(true);
        form.getInputByName("partenaire:logo").type("libre.png");
        page = submit(page, "partenaire", "valider");
        // The form sets no partner type, so the row is expected to show COMMERCIAL as the default,
        // next to the active state.
        assertTrue(page.asNormalizedText(), page.asNormalizedText().contains("Agence Libre\tCOMMERCIAL\tactif"));
        assertTrue(rowButton(page, "Agence Libre", "Modifier").asNormalizedText().contains("Agence Libre"));
        // The public partners page must reference the typed logo file under the corporation logo
        // resource path.
        assertTrue(((HtmlPage) browser.getPage(AppContainer.url("/partenaires.xhtml"))).asXml().contains("/evasion_resource/corpo/logo/libre.png"));

        PartnershipManagerLocal partnerships = AppContainer.ejb("PartnershipManager", PartnershipManagerLocal.class);
        // Turns every corporation still free into a partner, so the creation form has nothing left
        // to offer.
        for (Corporation free : partnerships.listPotentialPartenaires()) {
            Partenaire partner = new Partenaire();
            partner.setPerson(free);
            partnerships.savePartnership(partner);
        }
        page = submit(browser.getPage(AppContainer.url("/admin/partenaireAdmin.xhtml")), "partenaires", "nouveau");
        // With no free corporation left, the new-partner screen shows its warning instead of the
        // form.
        assertTrue(page.asNormalizedText().contains("Vous devez d'abord créer des personnes morale"));
    }

    @Test
    public void accountsAreListedAndRefusedToNonAdmins() throws Exception {
        for (String username : new String[]{"lecteur", "lectrice"}) {
            AccountDTO account = new AccountDTO();
            account.setUsername(username);
            account.setPassword("lire");
            account.setEmail(username + "@example.org");
            // Accounts are created through the common module, not the web form, so the listing is
            // tested on its own.
            AppContainer.ejb("CommonModule", ICommonModule.class).createAccount(account);
        }
        String accounts = ((HtmlPage) admin().getPage(AppContainer.url("/admin/users.xhtml"))).asNormalizedText();
        // Cells are tab-separated, so each row must pair the username with its email.
        assertTrue(accounts, accounts.contains("lecteur\tlecteur@example.org") && accounts.contains("lectrice\tlectrice@example.org"));
        WebClient reader = AppContainer.browser();
        AppContainer.login(reader, "lecteur", "lire");
        // Without this, HtmlUnit would throw on the 403 status instead of returning the response
        // for the assertion.
        reader.getOptions().setThrowExceptionOnFailingStatusCode(false);
        assertEquals(403, reader.getPage(AppContainer.url("/admin/users.xhtml")).getWebResponse().getStatusCode());
    }

    @Test
    public void siteConfigurationIsSavedAndShownAtOnceWithoutASecondDefaultPage() throws Exception {
        HtmlPage page = admin().getPage(AppContainer.url("/admin/config.xhtml"));
        HtmlForm form = page.getFormByName("config");
        // Expects the initial title parameter before this test changes it.
        assertEquals("Mon site", form.getInputByName("config:titre").getValueAttribute());
        form.getInputByName("config:titre").setValueAttribute("Évasion");
        page = submit(page, "config", "valider");
        // The element with id "titre" is in the page template. The new title must appear on the
        // response to the save itself, not only after a reload.
        assertEquals("Évasion", page.getHtmlElementById("titre").asNormalizedText());
        assertTrue(page.asNormalizedText().contains("correctement sauvegardé"));
        // The form field is stored under the parameter TITRE_SITE.
        assertEquals("Évasion", AppContainer.ejb("ParametreManager", ParametreManagerLocal.class).getProperty("TITRE_SITE"));
        // Saving the configuration must not add another "Page par defaut" static page, so exactly
        // one must exist.
        assertEquals(1, AppContainer.ejb("StaticPageManager", StaticPageManagerLocal.class).listAll().stream()
                .filter(p -> "Page par defaut".equals(p.getTitre())).count());
    }

    @Test
    public void contributionsAreAddedToTheDefaultBookAndCancelStartsAfresh() throws Exception {
        ITravelModule travel = AppContainer.ejb("BookTravelManager", ITravelModule.class);
        // Creating a book makes sure DEFAULT_BOOK_TRAVEL_ID is set before it is read.
        travel.createOrUpdateBookTravel(new BookTravel());
        Long defaultBook = Long.valueOf(AppContainer.ejb("ParametreManager", ParametreManagerLocal.class)
                .getProperty("DEFAULT_BOOK_TRAVEL_ID"));
        HtmlPage page = admin().getPage(AppContainer.url("/admin/booktravel/index.xhtml"));
        page.getFormByName("contribution").getInputByName("contribution:titre").type("Mot de l'équipe");
        page = submit(page, "contribution", "valider");
        assertTrue(page.asNormalizedText().contains("correctement sauvegardé"));
        // The newest road map of the default book, with a limit of 1, must carry the title typed
        // into the contribution form.
        assertEquals("Mot de l'équipe", travel.findNewestRoadMap(defaultBook, 1).get(0).getTitle());
        page = submit(page, "annulation", "annuler");
        // After cancelling, the contribution form comes back with an empty title.
        assertEquals("", page.getFormByName("contribution").getInputByName("contribution:titre").getValueAttribute());
    }
}
