/*
 * Lets the logged-in user change their password. init loads that user's account into a User
 * wrapper that the form binds to. validForm applies the change, saves the account and returns the
 * "Success" navigation outcome.
 */
package com.syrabex.client.secure.user;

import com.syrabex.common.Utils;
import com.syrabex.common.controler.User;
import com.syrabex.module.common.ICommonModule;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;
import javax.faces.context.FacesContext;

/**
 * Backbean de changement de mot de passe
 * 
 */
@ManagedBean
@RequestScoped
public class ChangePassword {

  @EJB
  private ICommonModule ejb;
  private User user;

  /**
   * Initialise l'utilisateur
   */
  @PostConstruct
  public void init() {
    user = new User();
    user.setUserEntity(this.ejb.findAccountByUsername(Utils.getUserName()));
  }

  /**
   * Valide le changement de mot de passe
   *
   * @return l'issue de navigation "Success"
   */
  public final String validForm() {
    // The change is applied to the wrapped entity first, so that updateAccount persists the new
    // password.
    this.user.changePassword();
    this.ejb.updateAccount(user.getUserEntity());
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // A null client id makes the confirmation a global message rather than one tied to a field.
    facesContext.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_INFO, "Sauvegarde réussi", ""));
    return "Success";
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

}
