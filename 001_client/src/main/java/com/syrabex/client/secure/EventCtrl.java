/*
 * Collects, per request, the travel road-map events posted since the user's last login and groups
 * them by road map for display. The constructor fixes that cutoff date. After injection, init runs
 * initPluginTravelEvent, which fetches travel-plugin events, looks up each road-map event through
 * the travel module and files it under its RoadMap. The page reads the result through getEventMap
 * and getSince.
 */
package com.syrabex.client.secure;

import com.syrabex.common.Utils;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.exception.EvasionException;
import com.syrabex.module.common.ICommonModule;
import com.syrabex.module.common.entity.IEventData;
import com.syrabex.module.travel.ITravelModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contrôleur de gestion d'évènement et de leur visualisation par l'utilisateur
 *
 */
@ManagedBean
@RequestScoped
public class EventCtrl implements Serializable {

  private static final long serialVersionUID = 1L;
  private static final Logger LOGGER = LoggerFactory.getLogger(EventCtrl.class);
  /**
   * si période date de récupération des évènements
   */
  private Date since;
  /**
   * Gestionnaire d'évènement applicatifs
   */
  @EJB
  private ICommonModule eventEJB;
  /**
   * Gestionnaire de Livre de voyages
   */
  @EJB
  private ITravelModule bookEJB;
  /**
   * Liste des évènements à afficher
   */
  private Map<RoadMap, List<IEventData>> eventMap;

  /**
   * Runs before the EJBs are injected, so it only sets the cutoff date and the empty map; the
   * loading waits for init.
   */
  public EventCtrl() {
    since = Utils.getUserLastLogin();
    eventMap = new ConcurrentHashMap<>();
  }

  /**
   * Initialise les évènements
   *
   */
  @PostConstruct
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("UPM_UNCALLED_PRIVATE_METHOD")
  private void init() {
    // Get roadmap Event
    this.initPluginTravelEvent();
  }

  /**
   * Récupère les évènements lie au voyage.
   */
  private void initPluginTravelEvent() {
    Map<RoadMap, List<IEventData>> roadMapEvent = new HashMap<>();
    List<? extends IEventData> events = eventEJB.getEventforPluginSince(since, null, "Plugin-Travel");
    for (IEventData eventData : events) {
      // Only events whose entity name equals RoadMap's simple class name are grouped; every other
      // event is ignored.
      if (eventData.getEntityName().equals(RoadMap.class.getSimpleName())) {
        try {
          RoadMap roadMap = bookEJB.findRoadMapById(eventData.getEntityId());
          // Events that point at the same road map share one list, so two events on road map id 7
          // give one key with two entries.
          if (roadMapEvent.containsKey(roadMap)) {
            roadMapEvent.get(roadMap).add(eventData);
          } else {
            List<IEventData> listValue = new ArrayList<>();
            listValue.add(eventData);
            roadMapEvent.put(roadMap, listValue);
          }
        } catch (EvasionException ex) {
          // A failed lookup is logged with the entity id and that event is skipped, while the loop
          // goes on with the remaining events.
          LOGGER.error("Erreur de récupération du bookTravel id " + eventData.getEntityId(), ex);
        }
      }
      // Merges the groups found so far into eventMap; an empty grouping adds nothing.
      if (roadMapEvent.size() > 0) {
        eventMap.putAll(roadMapEvent);
      }
    }
  }

  public Date getSince() {
    return since;
  }

  public Map<RoadMap, List<IEventData>> getEventMap() {
    return eventMap;
  }

}
