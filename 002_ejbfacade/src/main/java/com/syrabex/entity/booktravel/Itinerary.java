package com.syrabex.entity.booktravel;

import com.syrabex.entity.geolocation.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.OrderColumn;

/**
 * Itinéraire d'une feuille de route : ses points de passage, dans l'ordre.
 */
@Entity
public class Itinerary implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    @ManyToMany(fetch = FetchType.EAGER)
    @OrderColumn
    private List<Location> breakPoints = new ArrayList<Location>();

    public List<Location> getBreakPoints() {
        return breakPoints;
    }

    /**
     * Remplace les points de passage, sans les lieux non sélectionnés (sans id).
     *
     * @param locations les lieux choisis
     */
    public void updateBreakPoint(List<Location> locations) {
        breakPoints = new ArrayList<Location>();
        for (Location location : locations) {
            if (location != null && location.getId() != null) {
                breakPoints.add(location);
            }
        }
    }
}
