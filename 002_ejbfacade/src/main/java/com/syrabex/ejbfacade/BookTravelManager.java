/*
 * Stateless bean, exposed locally as both BookTravelManagerLocal and ITravelModule, that stores
 * books and road maps through JPA. New road maps, comments and new books take the caller
 * principal's name as author and the current date. Each road map creation and each comment
 * persists an Event that carries PLUGIN_TRAVEL, "RoadMap" and the road map id. Both lookups by id
 * throw BookTravelServiceException on a null or unknown id rather than return null. The create and
 * update methods call them first to check their arguments. Creating a book while
 * DEFAULT_BOOK_TRAVEL_ID is unset also records that book's id there through ParametreManagerLocal.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.BookTravelManagerLocal;
import com.syrabex.ejb.local.ParametreManagerLocal;
import com.syrabex.entity.booktravel.BookTravel;
import com.syrabex.entity.booktravel.Itinerary;
import com.syrabex.entity.booktravel.RoadMap;
import com.syrabex.entity.booktravel.exception.BookTravelServiceException;
import com.syrabex.entity.content.Comment;
import com.syrabex.entity.content.Contribution;
import com.syrabex.module.common.entity.Event;
import com.syrabex.module.travel.ITravelModule;
import com.syrabex.module.travel.ITravelStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Local;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Carnets de voyage et feuilles de route. Chaque feuille de route créée ou commentée est notée
 * comme évènement du plugin voyage.
 */
@Stateless
@Local({BookTravelManagerLocal.class, ITravelModule.class})
public class BookTravelManager implements ITravelModule {

    /**
     * nom du plugin des évènements de voyage
     */
    public static final String PLUGIN_TRAVEL = "Plugin-Travel";
    @PersistenceContext(unitName = "EvasionPU")
    private EntityManager em;
    // Supplies the caller principal whose name is stamped as author on road maps, comments and new
    // books.
    @Resource
    private SessionContext context;
    @EJB
    private ParametreManagerLocal paramEJB;

    @Override
    public List<RoadMap> findNewestRoadMap(Long bookTravelId, int max) {
        // Newest first; when creation dates tie, the higher id comes first, so the order stays
        // stable. max caps the number of rows returned.
        return em.createQuery("SELECT r FROM RoadMap r WHERE r.bookTravel.id = :id "
                + "ORDER BY r.dateCreation DESC, r.id DESC", RoadMap.class)
                .setParameter("id", bookTravelId).setMaxResults(max).getResultList();
    }

    @Override
    public BookTravel findBooktravelWithoutRoadMap(Long id) throws BookTravelServiceException {
        // A null id skips em.find, which rejects a null key, and falls into the same not-found
        // exception.
        BookTravel book = id == null ? null : em.find(BookTravel.class, id);
        if (book == null) {
            throw new BookTravelServiceException("Carnet de voyage introuvable : " + id);
        }
        return book;
    }

    @Override
    public RoadMap createRoadMap(Long bookTravelId, Contribution contribution, Itinerary itinerary)
            throws BookTravelServiceException {
        // The author is set on the caller's Contribution before the book is checked, so the object
        // is changed even if the lookup then throws.
        contribution.setAuteur(context.getCallerPrincipal().getName());
        RoadMap roadMap = new RoadMap(contribution, itinerary, findBooktravelWithoutRoadMap(bookTravelId));
        roadMap.setDateCreation(new Date());
        // merge returns the managed copy, so the result is reassigned. The flush forces the
        // insert, so the generated id is there before the Event stores it.
        roadMap = em.merge(roadMap);
        em.flush();
        em.persist(new Event(PLUGIN_TRAVEL, RoadMap.class.getSimpleName(), roadMap.getId()));
        return roadMap;
    }

    @Override
    public List<RoadMap> getArchiveRoadMapBetweenDate(Long bookTravelId, Date debut, Date fin) {
        // BETWEEN includes both bounds, so a road map stamped exactly at debut or fin is returned.
        // The rows come newest first.
        return em.createQuery("SELECT r FROM RoadMap r WHERE r.bookTravel.id = :id "
                + "AND r.dateCreation BETWEEN :debut AND :fin ORDER BY r.dateCreation DESC", RoadMap.class)
                .setParameter("id", bookTravelId).setParameter("debut", debut).setParameter("fin", fin)
                .getResultList();
    }

    @Override
    public RoadMap findRoadMapById(Long id) throws BookTravelServiceException {
        RoadMap roadMap = id == null ? null : em.find(RoadMap.class, id);
        if (roadMap == null) {
            throw new BookTravelServiceException("Feuille de route introuvable : " + id);
        }
        return roadMap;
    }

    @Override
    public void createCommentOnRoadMap(RoadMap roadMap, Comment comment) throws BookTravelServiceException {
        // Checks the road map exists in the database; a null argument reaches
        // findRoadMapById(null) and throws. The event id comes from the stored entity.
        Long id = findRoadMapById(roadMap == null ? null : roadMap.getId()).getId();
        comment.setAuteur(context.getCallerPrincipal().getName());
        comment.setDateCommentaire(new Date());
        // The comment goes into the list of the object passed in, not the entity found above, and
        // that object is then merged.
        roadMap.getComments().add(comment);
        em.merge(roadMap);
        em.persist(new Event(PLUGIN_TRAVEL, RoadMap.class.getSimpleName(), id));
    }

    @Override
    public Map<Long, String> lastBookTravel(int max) {
        // The LinkedHashMap from toMap keeps the query order, newest book first, with the id
        // breaking ties.
        return toMap(em.createQuery("SELECT b FROM BookTravel b ORDER BY b.dateCreation DESC, b.id DESC",
                BookTravel.class).setMaxResults(max).getResultList());
    }

    @Override
    public Map<Long, String> findBooktravelForUser(String username) {
        return toMap(em.createQuery("SELECT b FROM BookTravel b WHERE b.username = :username "
                + "ORDER BY b.dateCreation DESC", BookTravel.class).setParameter("username", username)
                .getResultList());
    }

    @Override
    public List<ITravelStep> getBookTravelStep(Long bookTravelId) {
        // Oldest first, the reverse of findNewestRoadMap. The rows are copied into a
        // List<ITravelStep> because a List<RoadMap> cannot be returned as one.
        return new ArrayList<ITravelStep>(em.createQuery("SELECT r FROM RoadMap r WHERE r.bookTravel.id = :id "
                + "ORDER BY r.dateCreation, r.id", RoadMap.class).setParameter("id", bookTravelId).getResultList());
    }

    /**
     * Un nouveau carnet a pour auteur l'utilisateur appelant; le premier devient le carnet par
     * défaut (DEFAULT_BOOK_TRAVEL_ID).
     */
    @Override
    public BookTravel createOrUpdateBookTravel(BookTravel book) throws BookTravelServiceException {
        // An existing book must be found first, or the exception propagates. It is then merged as
        // given, and its author and date are not reset here.
        if (book.getId() != null) {
            findBooktravelWithoutRoadMap(book.getId());
            return em.merge(book);
        }
        book.setUsername(context.getCallerPrincipal().getName());
        book.setDateCreation(new Date());
        em.persist(book);
        // The flush makes sure the new id is set before it is stored as a parameter.
        em.flush();
        String defaultId = paramEJB.getProperty("DEFAULT_BOOK_TRAVEL_ID");
        // Only an absent or empty parameter is filled. If the first book gets id 7, the parameter
        // becomes "7", and later books leave it at "7".
        if (defaultId == null || defaultId.isEmpty()) {
            paramEJB.saveParametre("DEFAULT_BOOK_TRAVEL_ID", book.getId().toString(), Boolean.TRUE);
        }
        return book;
    }

    // Maps each book id to its title in list order. Ids are unique, but the same title may appear
    // under several keys.
    private static Map<Long, String> toMap(List<BookTravel> books) {
        Map<Long, String> map = new LinkedHashMap<Long, String>();
        for (BookTravel book : books) {
            map.put(book.getId(), book.getTitre());
        }
        return map;
    }
}
