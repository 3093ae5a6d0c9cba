/*
 * Converts a Location to the decimal text of its id and back, resolving text only against the list
 * given to the constructor.
 */
package com.syrabex.common;

import com.syrabex.entity.geolocation.Location;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Convertit un lieu en son id, et un id en l'un des lieux proposés.
 */
public class LocationConverter implements Converter {

    private final List<Location> locations;

    public LocationConverter(List<Location> locations) {
        this.locations = locations;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // A linear scan compares each id's text with the submitted value; null or a value matching
        // no listed location yields null.
        for (Location location : locations) {
            if (String.valueOf(location.getId()).equals(value)) {
                return location;
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // A non-Location, or a Location whose id is still null, becomes the empty string.
        Long id = value instanceof Location ? ((Location) value).getId() : null;
        return id == null ? "" : id.toString();
    }
}
