/*
 * Stores e-mail templates built from a name, a locale, a subject and a body.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.TemplateManagerLocal;
import com.syrabex.entity.content.EmailTemplate;

import java.util.Locale;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Modèles des e-mails envoyés par le site.
 */
@Stateless
@Local(TemplateManagerLocal.class)
public class TemplateManager implements TemplateManagerLocal {

    @PersistenceContext(unitName = "EvasionPU")
    private EntityManager em;

    @Override
    public void saveEmailTemplate(String name, Locale locale, String subject, String body) {
        // Each call inserts a row with a generated id, so saving the same name and locale twice
        // stores two templates. A null locale fails in the EmailTemplate constructor.
        em.persist(new EmailTemplate(name, locale, subject, body));
    }
}
