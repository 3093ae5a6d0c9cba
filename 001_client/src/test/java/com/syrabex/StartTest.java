/*
 * Checks the data and login present after startup. There must be exactly one page titled "Page par
 * defaut", DEFAUT_PAGE_ID must point to it with the expected body and author "admin", and
 * SEND_EMAIL_ACCOUNT_CREATION must be "true". Then admin logs in with "admin", and a wrong
 * password leaves the browser on the j_security_check URL.
 */
package com.syrabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gargoylesoftware.htmlunit.WebClient;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.entity.content.StaticPage;

import org.junit.Test;

public class StartTest {

    private final ParametreManagerLocal params = AppContainer.ejb("ParametreManager", ParametreManagerLocal.class);
    private final StaticPageManagerLocal pages = AppContainer.ejb("StaticPageManager", StaticPageManagerLocal.class);

    @Test
    public void startStoresDefaultPageAndTemplateOnceAndAdminLogsIn() throws Exception {
        String defaultPageId = params.getProperty("DEFAUT_PAGE_ID");
        // Counting pages by title rather than fetching one catches a duplicate default page.
        long defaultPages = pages.listAll().stream().filter(p -> "Page par defaut".equals(p.getTitre())).count();
        assertEquals(1, defaultPages);
        StaticPage page = pages.getStaticPage(Long.valueOf(defaultPageId));
        assertEquals("Page en cours de construction", page.getCorps());
        assertEquals("admin", page.getAuteur());
        assertEquals("true", params.getProperty("SEND_EMAIL_ACCOUNT_CREATION"));

        try (WebClient browser = AppContainer.browser()) {
            String home = AppContainer.login(browser, "admin", "admin").asNormalizedText();
            assertTrue(home, home.contains("admin"));
            // A separate browser keeps the refused attempt out of the session that has just logged
            // in.
            String refused = AppContainer.login(AppContainer.browser(), "admin", "faux").getUrl().toString();
            assertTrue(refused, refused.contains("j_security_check"));
        }
    }
}
