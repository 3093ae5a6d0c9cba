/*
 * Admin list of all partners, active or not, that starts an edit by putting a partner into the
 * session under CURRENT_PARTENAIRE and returning the form page as the navigation outcome. doEdit
 * takes the partner of the clicked table row and doNew a fresh one. The form bean reads that
 * session entry back during its own initialisation.
 */
package com.syrabex.client.controler.admin;

import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.entity.Partenaire;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.component.UIData;
import javax.faces.context.FacesContext;

@ManagedBean
@RequestScoped
public class AdminPartenaire {

    public static final String CURRENT_PARTENAIRE = "currentPartenaire";
    public static final String FORM_PAGE = "partenaireForm.xhtml";
    @EJB
    private PartnershipManagerLocal partnershipEJB;
    private List<Partenaire> partenaires;
    /**
     * Bound to the data table component; during an action its getRowData returns the row whose
     * button was clicked.
     */
    private UIData selectedRow;

    public AdminPartenaire() {
    }

    @PostConstruct
    public void init() {
        this.partenaires = partnershipEJB.listAllPartenaires();
    }

    public String doEdit() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        Partenaire part = (Partenaire) selectedRow.getRowData();
        ctx.getExternalContext().getSessionMap().put(CURRENT_PARTENAIRE, part);
        return FORM_PAGE;
    }

    public String doNew() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // The form treats a partner whose id is null as a new one and offers the corporations that
        // are not yet partners.
        Partenaire part = new Partenaire();
        ctx.getExternalContext().getSessionMap().put(CURRENT_PARTENAIRE, part);
        return FORM_PAGE;
    }

    public List<Partenaire> getPartenaires() {
        return partenaires;
    }

    public void setPartenaires(List<Partenaire> partenaires) {
        this.partenaires = partenaires;
    }

    public UIData getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(UIData selectedRow) {
        this.selectedRow = selectedRow;
    }
}
