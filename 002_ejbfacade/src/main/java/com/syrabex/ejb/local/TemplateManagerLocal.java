package com.syrabex.ejb.local;

import java.util.Locale;

/**
 * Vue locale du service des modèles d'e-mail.
 */
public interface TemplateManagerLocal {

    void saveEmailTemplate(String name, Locale locale, String subject, String body);
}
