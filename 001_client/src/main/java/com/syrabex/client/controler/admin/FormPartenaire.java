/*
 * Backing bean of the partner form. On initialisation it takes the partner placed in the session
 * by the admin list. For a partner without an id, it loads the corporations that are not yet
 * partners and preselects the first one. valid copies an optional logo onto the partner's person,
 * saves through the partnership service and, on success, clears the session entry and navigates
 * back to the admin list. annul clears the entry without saving.
 */
package com.syrabex.client.controler.admin;

import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.ejb.local.PersonManagerLocal;
import com.syrabex.entity.Corporation;
import com.syrabex.entity.Partenaire;
import com.syrabex.exception.PersistenceViolationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

@ManagedBean
@RequestScoped
public class FormPartenaire implements Serializable {

    private static final Logger LOG = Logger.getLogger(FormPartenaire.class.getName());
    @EJB
    private PartnershipManagerLocal ejb;
    @EJB
    private PersonManagerLocal ejbPerson;
    private Partenaire partenaire;
    private List<Corporation> corpoNotPart;
    private String fileLogo;

    /**
     * Creates a new instance of FormPartenaire
     */
    public FormPartenaire() {
    }

    @PostConstruct
    public void init() {
        LOG.log(Level.FINE, "Initialisation du ManagedBean");
        FacesContext ctx = FacesContext.getCurrentInstance();
        this.partenaire = (Partenaire) ctx.getExternalContext().getSessionMap().get(AdminPartenaire.CURRENT_PARTENAIRE);
        // A null id marks creation mode; an existing partner keeps its person, and corpoNotPart
        // stays null.
        if (partenaire.getId() == null) {
            this.corpoNotPart = ejb.listPotentialPartenaires();
            if (corpoNotPart.isEmpty()) {
                FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Vous devez d'abord cr\u00e9er des personnes morale", ""));
            } else {
                // Preselects the first candidate so the menu starts with a valid value.
                partenaire.setPerson(corpoNotPart.get(0));
            }
        }
    }

    @PreDestroy
    public void reset() {
    }

    public String valid() {
        String result = "Fail";
        try {
            // The logo is overwritten only when a file name was supplied, so an edit without a new
            // upload keeps the current logo.
            if( fileLogo != null )
                partenaire.getPerson().setLogo(fileLogo);
            this.partenaire = ejb.savePartnership(partenaire);
            FacesContext ctx = FacesContext.getCurrentInstance();
            // The session entry is removed only after a successful save. On
            // PersistenceViolationException it stays, the error is shown, and the outcome "Fail"
            // is returned, so the form can be submitted again with the same partner.
            ctx.getExternalContext().getSessionMap().remove(AdminPartenaire.CURRENT_PARTENAIRE);
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Les donn\u00e9es ont \u00e9t\u00e9 correctement sauvegard\u00e9", ""));
            result = "partenaireAdmin.xhtml";
        } catch (PersistenceViolationException ex) {
            LOG.log(Level.FINE, "Erreur de persistence", ex);
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erreur dans l'enregistrement du partenaire", ex.toString()));
        }
        return result;

    }

    public String annul() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        ctx.getExternalContext().getSessionMap().remove(AdminPartenaire.CURRENT_PARTENAIRE);
        return "partenaireAdmin.xhtml";
    }

    public List<Partenaire.Type> getTypes() {
        return Partenaire.Type.listValues();
    }

    /**
     * Turns a type name into its enum constant; a name that matches no constant makes valueOf
     * throw IllegalArgumentException.
     */
    public Partenaire.Type getType(String type) {
        return Partenaire.Type.valueOf(type);
    }

    
    public String getFileLogo() {
        return fileLogo;
    }

    public void setFileLogo(String fileLogo) {
        this.fileLogo = fileLogo;
    }

    
    public List<Corporation> getCorpoNotPart() {
        return corpoNotPart;
    }

    public void setCorpoNotPart(List<Corporation> corpoNotPart) {
        this.corpoNotPart = corpoNotPart;
    }

    
    public Partenaire getPartenaire() {
        return partenaire;
    }

    public void setPartenaire(Partenaire partenaire) {
        this.partenaire = partenaire;
    }
    
    /**
     * Copies the whole stream into a byte array in chunks of up to 1024 bytes until read returns
     * -1, then closes both streams and returns the collected bytes.
     */
    public byte[] inputStreamToBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;

        while ((len = in.read(buffer)) >= 0) {
            out.write(buffer, 0, len);
        }

        in.close();
        out.close();

        return out.toByteArray();
    }
}
