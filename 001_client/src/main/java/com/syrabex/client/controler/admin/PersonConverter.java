/*
 * Converts between Corporation entities and the id strings a JSF select menu submits. getAsString
 * renders a Corporation as its id, and getAsObject finds that id again in the Corporation list
 * behind the menu, so both methods depend on the same id format.
 */
package com.syrabex.client.controler.admin;

import com.syrabex.entity.Corporation;
import com.syrabex.entity.Individual;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.component.html.HtmlSelectOneMenu;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(forClass = Corporation.class, value = "personConverter")
public class PersonConverter
   implements Converter
{

   /**
    * Returns null when the component is not an HtmlSelectOneMenu or when no listed Corporation has
    * the submitted id.
    */
   @Override
   public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String rawValue)
   {

      Corporation result = null;
      if (uiComponent instanceof HtmlSelectOneMenu) {

         HtmlSelectOneMenu menu = (HtmlSelectOneMenu) uiComponent;

         // The menu's first child must be a UISelectItems whose value is a List of Corporation, or
         // these casts throw ClassCastException.
         UISelectItems items = (UISelectItems) menu.getChildren().get(0);
         List<Corporation> corporations = (List<Corporation>) items.getValue();

         for (Corporation corpo : corporations) {
            // rawValue must parse as a long, or Long.valueOf throws NumberFormatException; for
            // example "42" picks the Corporation whose id equals 42L and stops the scan.
            if (corpo.getId().equals(Long.valueOf(rawValue))) {
               result = corpo;
               break;
            }
         }
      }
      return result;
   }


   /**
    * A Corporation becomes its id, which getAsObject expects back; an Individual gives "individu".
    * A null or other object gives an empty string.
    */
   @Override
   public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value)
   {
      String stringValue = "";
      if (value != null) {
         if (value instanceof Corporation) {
            stringValue = ((Corporation) value).getId().toString();
         } else if (value instanceof Individual) {
            stringValue = "individu";
         }
      }
      return stringValue;
   }

}
