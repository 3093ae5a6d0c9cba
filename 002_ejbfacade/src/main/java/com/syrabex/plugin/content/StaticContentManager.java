/*
 * Reads, saves, creates, deletes and lists StaticPage entities through the given EntityManager.
 * Save and create flush at once, so a constraint error is raised inside the call and comes back as
 * PersistenceViolationException. Delete does not flush, so its errors appear only when the
 * surrounding transaction writes.
 */
package com.syrabex.plugin.content;

import com.syrabex.entity.content.StaticPage;
import com.syrabex.exception.PersistenceViolationException;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

/**
 * Gestion des pages statiques.
 */
public class StaticContentManager {

    private final EntityManager em;

    public StaticContentManager(EntityManager em) {
        this.em = em;
    }

    public StaticPage getStaticPage(Long id) {
        return em.find(StaticPage.class, id);
    }

    public StaticPage savePage(StaticPage page) throws PersistenceViolationException {
        try {
            // merge inserts a page the context does not know and updates one it does; the managed
            // copy is returned, and page itself is left as passed.
            StaticPage saved = em.merge(page);
            em.flush();
            return saved;
        } catch (PersistenceException ex) {
            throw new PersistenceViolationException(ex.getMessage());
        }
    }

    /**
     * Enregistre une nouvelle page au nom de l'utilisateur.
     */
    public StaticPage createPage(StaticPage page, String userName) throws PersistenceViolationException {
        // Set before persist so the author is stored with the row; any author already on page is
        // replaced.
        page.setAuteur(userName);
        try {
            em.persist(page);
            em.flush();
            return page;
        } catch (PersistenceException ex) {
            throw new PersistenceViolationException(ex.getMessage());
        }
    }

    public void deletePage(StaticPage page) {
        em.remove(em.find(StaticPage.class, page.getId()));
    }

    public List<StaticPage> listAll() {
        return em.createQuery("SELECT p FROM StaticPage p ORDER BY p.id", StaticPage.class).getResultList();
    }
}
