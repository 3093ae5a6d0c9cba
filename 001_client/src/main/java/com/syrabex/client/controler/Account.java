/*
 * Registers a user account from a form in a request-scoped JSF bean. init creates empty Person and
 * User holders that the view fills through getPerson and getUser. valid() then validates both,
 * copies their data into an AccountDTO and passes it to the injected common module. It returns a
 * navigation outcome and reports failures as faces messages.
 */
package com.syrabex.client.controler;

import com.syrabex.common.controler.Person;
import com.syrabex.common.controler.User;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.AccountDTO;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

/**
 * manegedBean de gestion des comptes utilisateurs
 */
@ManagedBean
@RequestScoped
public class Account extends Person {

    private static final long serialVersionUID = 1L;
    /**
     * jndi ejb
     */
    @EJB
    private ICommonModule accountMan;
    /**
     * bean support
     */
    private User user;
    private Person person;

    /**
     * initialise le controler
     */
    @PostConstruct
    public void init() {
        // Each request starts with empty holders, so no form data is carried over from an earlier
        // request.
        person = new Person();
        user = new User();
    }

    /**
     * enregistre les comptes utilisateurs
     *
     * @return correspond à l'Id de la page
     */
    public String valid() {
        // The outcome stays "Fail" unless every step through createAccount completes, so any
        // caught exception keeps the user on the form with a message.
        String result = "Fail";
        AccountDTO account = new AccountDTO();
        try {
            // Both validations run before anything is copied into the DTO, so invalid input stops
            // before the module is called.
            user.validUser();
            person.validPerson();
            account.setPerson(person.getPersonEntity());
            account.setEmail(person.getEmail());
            account.setUsername(user.getUserEntity().getUsername());
            account.setPassword(user.getUserEntity().getPassword());
            accountMan.createAccount(account);
            result = "confirmationAccount.xhtml";
        } catch (EvasionException ex) {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            // A null client id makes the message global rather than tied to one input. Any
            // EvasionException from the validations or createAccount is shown with this
            // username-taken text.
            facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Ce nom d'utilisateur est déjà utilisé par une autre personne", ""));
        } catch (EJBException ex) {
            FacesContext facesContext = FacesContext.getCurrentInstance();
            facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_FATAL,
                    "Une erreur technique est survenue; Merci de re tester ultérieurement", ""));
            // Only the EJB failure is logged; the EvasionException path only adds a message.
            Logger.getLogger(Account.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * @return person
     */
    public Person getPerson() {
        return person;
    }

    /**
     * @param person est la valeur à modifier
     */
    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * @return permet de voir les attributs default de user
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user valeur du user à modifier
     */
    public void setUser(User user) {
        this.user = user;
    }
}
