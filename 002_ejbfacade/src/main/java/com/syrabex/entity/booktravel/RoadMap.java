/*
 * One stage of a travel book, made of an embedded text, an itinerary of ordered places and a list
 * of comments. It is exposed to the travel module through ITravelStep: the title comes from the
 * contribution, and the start and end are the itinerary's first and last break points. Two
 * instances are equal only when both are saved and share an id.
 */
package com.syrabex.entity.booktravel;

import com.syrabex.entity.content.Comment;
import com.syrabex.entity.content.Contribution;
import com.syrabex.entity.geolocation.Location;
import com.syrabex.module.travel.ITravelStep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Feuille de route d'un carnet de voyage : une contribution, un itinéraire et ses commentaires.
 */
@Entity
public class RoadMap implements Serializable, ITravelStep {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    /**
     * Embedded, so title, body and author are columns of the road map's own table.
     */
    @Embedded
    private Contribution contribution;
    /**
     * The itinerary is created, updated and removed with the road map and loaded together with it.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private Itinerary itinerary;
    @ManyToOne
    private BookTravel bookTravel;
    /**
     * Comments are saved and removed with the road map, and they load already sorted by
     * dateCommentaire.
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @OrderBy("dateCommentaire")
    private List<Comment> comments = new ArrayList<Comment>();
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateCreation;

    public RoadMap() {
    }

    /**
     * Leaves dateCreation null and the comment list empty.
     */
    public RoadMap(Contribution contribution, Itinerary itinerary, BookTravel bookTravel) {
        this.contribution = contribution;
        this.itinerary = itinerary;
        this.bookTravel = bookTravel;
    }

    public Long getId() {
        return id;
    }

    public Contribution getContribution() {
        return contribution;
    }

    public Itinerary getItinerary() {
        return itinerary;
    }

    public BookTravel getBookTravel() {
        return bookTravel;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    @Override
    public String getTitle() {
        // Throws NullPointerException when no contribution is set.
        return contribution.getTitre();
    }

    @Override
    public Location getStart() {
        List<Location> points = itinerary.getBreakPoints();
        // With break points [A, B, C], start is A and end is C. A single point is both start and
        // end, and an empty itinerary gives null.
        return points.isEmpty() ? null : points.get(0);
    }

    @Override
    public Location getEnd() {
        List<Location> points = itinerary.getBreakPoints();
        return points.isEmpty() ? null : points.get(points.size() - 1);
    }

    /**
     * Deux feuilles de route sont égales quand leurs id le sont.
     */
    @Override
    public boolean equals(Object o) {
        // An unsaved road map (null id) equals nothing, not even itself.
        return o instanceof RoadMap && id != null && id.equals(((RoadMap) o).id);
    }

    @Override
    public int hashCode() {
        // The hash is 0 while id is null and changes once an id is assigned, so add road maps to
        // hash-based sets or maps only after saving.
        return Objects.hashCode(id);
    }
}
