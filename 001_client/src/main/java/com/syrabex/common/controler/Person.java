package com.syrabex.common.controler;

import com.syrabex.common.Utils;
import com.syrabex.entity.Civilite;
import com.syrabex.entity.Individual;
import com.syrabex.exception.EvasionException;

import java.io.Serializable;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Formulaire d'une personne physique.
 */
public class Person implements Serializable {

    private static final long serialVersionUID = 1L;
    private Civilite civilite;
    private String nom;
    private String prenom;
    private Date naissance;
    private String email;

    /**
     * Vérifie la saisie; un message dit ce qui manque.
     *
     * @throws EvasionException si le nom, le prénom ou l'e-mail est vide
     */
    public void validPerson() throws EvasionException {
        if (Utils.isEmpty(nom) || Utils.isEmpty(prenom) || Utils.isEmpty(email)) {
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
                    "Le nom, le prénom et l'e-mail sont obligatoires", ""));
            throw new EvasionException("Personne incomplète");
        }
    }

    /**
     * @return la personne saisie
     */
    public Individual getPersonEntity() {
        Individual individual = new Individual();
        individual.setCivilite(civilite);
        individual.setNom(nom);
        individual.setPrenom(prenom);
        individual.setNaissance(naissance);
        individual.setEmail(email);
        return individual;
    }

    public Civilite[] getCivilites() {
        return Civilite.values();
    }

    public Civilite getCivilite() {
        return civilite;
    }

    public void setCivilite(Civilite civilite) {
        this.civilite = civilite;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public Date getNaissance() {
        return naissance;
    }

    public void setNaissance(Date naissance) {
        this.naissance = naissance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
