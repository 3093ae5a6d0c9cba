/*
 * Named geographic point with latitude and longitude. GeolocEJB creates these from its import file
 * and finds them by name.
 */
package com.syrabex.entity.geolocation;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Lieu géolocalisé.
 */
@Entity
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue
    private Long id;
    /**
     * There is no uniqueness constraint here; GeolocEJB avoids duplicate names by counting before
     * each insert.
     */
    private String name;
    private double latitude;
    private double longitude;

    /**
     * Used by JPA; the coordinates stay 0.0 until loaded.
     */
    public Location() {
    }

    public Location(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
