package com.syrabex.common.controler;

import com.syrabex.common.Utils;
import com.syrabex.entity.Civilite;
import com.syrabex.entity.Individual;
import com.syrabex.exception.EvasionException;

import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Formulaire d'une personne physique.
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;
    private final Individual personEntity = new Individual();

    /**
     * Vérifie la saisie; un message dit ce qui manque.
     *
     * @throws EvasionException si le nom, le prénom ou l'e-mail est vide
     */
    public void validPerson() throws EvasionException {
        if (Utils.isEmpty(personEntity.getNom()) || Utils.isEmpty(personEntity.getPrenom())
                || Utils.isEmpty(getEmail())) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Le nom, le prénom et l'e-mail sont obligatoires", ""));
            throw new EvasionException("Personne incomplète");
        }
    }

    /**
     * @return la personne saisie
     */
    public Individual getPersonEntity() {
        return personEntity;
    }

    public String getEmail() {
        return personEntity.getEmail();
    }

    public Civilite[] getCivilites() {
        return Civilite.values();
    }
}
