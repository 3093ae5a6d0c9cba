/*
 * Backs the form that creates or edits a travel book. Because the bean is view scoped, the bound
 * book survives postbacks of the same view. init loads an existing book when an "id" request
 * parameter is present and otherwise starts a blank one. validContribution saves that object and
 * returns "Success" or "Fail" with a message. annulContribution clears a session entry and
 * navigates to the book index.
 */
package com.syrabex.client.controler.booktravel.secure;

import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.travel.ITravelModule;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean
@ViewScoped
/**
 * Class controler du Manager
 */
public class BookTravelForm {

    private static final Logger LOGGER = LoggerFactory.getLogger(BookTravelForm.class);

    @EJB
    private ITravelModule bookTravelEJB;
    /**
     * The object bound to the form; it is still null if loading an existing book raised an
     * EvasionException.
     */
    private BookTravel book;

    /**
     * Constructeur du bean
     */
    public BookTravelForm() {
    }

    /**
     * Initialisation du bean manager
     */
    @PostConstruct
    public void init() {
        try {
            LOGGER.debug("Initialisation du Bean Manager BookTravelForm");

            FacesContext ctx = FacesContext.getCurrentInstance();

            Map<String, String> params = ctx.getExternalContext().getRequestParameterMap();
            String id = params.get("id");

            // A missing or empty "id" means creation mode; any other value is parsed as a numeric
            // book id.
            if (id != null && !id.isEmpty()) {
                book = bookTravelEJB.findBooktravelWithoutRoadMap(Long.parseLong(id));
            } else {
                LOGGER.debug("Initialisation du bookTravel");
                book = new BookTravel();
            }
        } catch (EvasionException ex) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Le carnet de voyage demandé n'a pas été trouvé", ex.toString()));
            LOGGER.error("Le carnet de voyage demandé n'a pas été trouvé", ex);
        }

    }

    /**
     * Annule la saisie et renvoie sur l'index des carnets de voyage
     */
    public String annulContribution() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        // Drops the "currentBookTravel" session entry before returning the index page as the
        // navigation outcome.
        ctx.getExternalContext().getSessionMap().remove("currentBookTravel");

        return "booktravel/index.xhtml";
    }

    /**
     * @return the book
     */
    public BookTravel getBook() {
        return book;
    }

    /**
     * @param book the book to set
     */
    public void setBook(BookTravel book) {
        this.book = book;
    }

    /**
     * Saves the book travel
     *
     * @return "Success" or "Fail"
     */
    public String validContribution() {

        LOGGER.debug("Demande de validation d'une contribution au sein d'une roadMap");
        // Stays null while no failure has occurred; the check after the try block turns null into
        // "Success".
        String result = null;

        try {
            bookTravelEJB.createOrUpdateBookTravel(book);
        } catch (EvasionException ex) {
            // A business failure is reported to the user only and is not logged, unlike the
            // technical failure below.
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Erreur dans la création/modification de la feuille de route", ex.toString()));
            result = "Fail";
        } catch (EJBException ex) {
            LOGGER.error("Erreur technique sur appel des couche métier", ex);
            FacesContext ctx = FacesContext.getCurrentInstance();
            // A technical failure also clears the "currentRoadMap" session entry used by
            // RoadmapForm, so that form starts fresh next time.
            ctx.getExternalContext().getSessionMap().remove("currentRoadMap");
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Erreur d'appel des couche métier", ex.toString()));
            result = "Fail";
        }

        // Reached with null only when createOrUpdateBookTravel returned normally, so the info
        // message is shown only after a save without exceptions.
        if (result == null) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO,
                    "Les données ont été correctement sauvegardé", ""));
            result = "Success";
        }

        return result;
    }
}
