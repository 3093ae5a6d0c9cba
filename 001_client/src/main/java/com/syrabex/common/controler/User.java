package com.syrabex.common.controler;

import com.syrabex.common.Utils;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.common.entity.AccountDTO;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Formulaire d'un utilisateur : son compte, le mot de passe saisi et sa confirmation.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    private AccountDTO userEntity = new AccountDTO();
    private String password;
    private String confirmation;

    /**
     * Vérifie la saisie et reporte le mot de passe dans le compte; un message dit ce qui ne va pas.
     *
     * @throws EvasionException si le nom est vide ou si le mot de passe est vide ou mal confirmé
     */
    public void validUser() throws EvasionException {
        if (Utils.isEmpty(userEntity.getUsername()) || !isPasswordConfirmed()) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Le nom d'utilisateur et un mot de passe confirmé sont obligatoires", ""));
            throw new EvasionException("Utilisateur incomplet");
        }
        userEntity.setPassword(password);
    }

    /**
     * Reporte le nouveau mot de passe dans le compte s'il est confirmé, sinon le dit par un message.
     */
    public void changePassword() {
        if (isPasswordConfirmed()) {
            userEntity.setPassword(password);
        } else {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Le mot de passe et sa confirmation diffèrent", ""));
        }
    }

    private boolean isPasswordConfirmed() {
        return !Utils.isEmpty(password) && password.equals(confirmation);
    }

    public AccountDTO getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(AccountDTO userEntity) {
        this.userEntity = userEntity;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirmation() {
        return confirmation;
    }

    public void setConfirmation(String confirmation) {
        this.confirmation = confirmation;
    }
}
