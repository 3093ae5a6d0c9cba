/*
 * JSF converter between Corporation and the id string used in select menus. Converting to a string
 * writes the corporation's id. Converting back searches, by id, the list bound to the first child
 * of the menu, so no service call is needed.
 */
package com.syrabex.client.controler.admin;

import com.syrabex.entity.Corporation;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(forClass = Corporation.class, value = "corpoConverter")
public class CorpoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String rawValue) {
        Corporation result = null;
        // Any component other than a select-one menu, or an id that is not in the list, yields
        // null; a non-numeric raw value makes Long.valueOf throw NumberFormatException.
        if (uiComponent instanceof HtmlSelectOneMenu) {
            HtmlSelectOneMenu menu = (HtmlSelectOneMenu) uiComponent;
            UISelectItems items = (UISelectItems) menu.getChildren().get(0);
            List<Corporation> values = (List<Corporation>) items.getValue();
            for (Corporation corpo : values) {
                if (corpo.getId().equals(Long.valueOf(rawValue))) {
                    result = corpo;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value) {
        String stringValue = "";
        if (value != null) {
            // Strings pass through unchanged, while null or any other type gives an empty string.
            if (value instanceof String) {
                stringValue = (String) value;
            } else if (value instanceof Corporation) {
                Corporation corpoValue = (Corporation) value;
                stringValue = corpoValue.getId().toString();
            }
        }
        return stringValue;
    }
}
