/*
 * Local contract to fetch a static page by id, save, delete and list all pages. It also offers
 * createPage, which takes a user name on top of the page, unlike savePage.
 */
package com.syrabex.ejb.local;

import com.syrabex.entity.content.StaticPage;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

/**
 * Vue locale du service de gestion des pages statiques.
 */
public interface StaticPageManagerLocal {

    StaticPage getStaticPage(Long id);

    StaticPage savePage(StaticPage page) throws PersistenceViolationException;

    void deletePage(StaticPage page);

    StaticPage createPage(StaticPage page, String userName) throws PersistenceViolationException;

    List<StaticPage> listAll();
}
