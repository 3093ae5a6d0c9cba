/*
 * Runs a recurring import of places from a tab-separated file into Location rows, and finds places
 * by a fragment of their name. updateImportTimer creates one interval timer, and the container
 * calls importLocations on each expiry. Each line whose name is already stored is skipped, so
 * later runs add only new names.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.remote.GeolocEJBRemote;
import com.syrabex.entity.geolocation.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.TimerConfig;
import javax.ejb.TimerService;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Géolocalisation : importation périodique des lieux du fichier nommé par la propriété système
 * evasion.geoloc.file (format des exports GeoNames, colonnes séparées par des tabulations), et
 * recherche des lieux par leur nom.
 */
@Stateless
@Remote(GeolocEJBRemote.class)
public class GeolocEJB implements GeolocEJBRemote {

    private static final Logger LOGGER = Logger.getLogger(GeolocEJB.class.getName());
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long IMPORT_INTERVAL = 24L * 60 * 60 * 1000;
    @PersistenceContext(unitName = "EvasionPU")
    private EntityManager em;
    @Resource
    private TimerService timerService;

    @Override
    public void updateImportTimer() {
        // Creates a timer only when this bean has none, so repeated calls keep a single timer. The
        // delay of 0 makes the first import run at once. The false argument makes the timer
        // non-persistent, so it is not kept across server restarts.
        if (timerService.getTimers().isEmpty()) {
            timerService.createIntervalTimer(0, IMPORT_INTERVAL, new TimerConfig(null, false));
        }
    }

    /**
     * Importe les lieux du fichier dont le nom n'est pas encore enregistré.
     */
    @Timeout
    public void importLocations() {
        String file = System.getProperty("evasion.geoloc.file");
        if (file == null) {
            LOGGER.warning("Propriété evasion.geoloc.file absente : aucun lieu importé");
            return;
        }
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns 1, 4 and 5 are read as name, latitude and longitude. For example,
                // "7\tVille\tx\tx\t45.5\t4.8" stores Ville at (45.5, 4.8).
                String[] columns = line.split("\t");
                // Skips comment lines, lines with fewer than six columns (which have no column 5),
                // and names already in the table. One count query runs per line.
                if (line.startsWith("#") || columns.length < 6 || em.createQuery(
                        "SELECT COUNT(l) FROM Location l WHERE l.name = :name", Long.class)
                        .setParameter("name", columns[1]).getSingleResult() > 0) {
                    continue;
                }
                // A non-numeric coordinate makes parseDouble throw NumberFormatException, which is
                // not caught here.
                em.persist(new Location(columns[1], Double.parseDouble(columns[4]),
                        Double.parseDouble(columns[5])));
            }
        } catch (IOException ex) {
            // Read errors are only logged. Places persisted before the error stay in the current
            // transaction.
            LOGGER.log(Level.SEVERE, "Importation des lieux impossible : " + file, ex);
        }
    }

    @Override
    public List<Location> searchFullTextLocation(String text) {
        // The match is a case-insensitive substring on both sides: "Lyo" becomes "%lyo%". At most
        // 10 results come back, sorted by name. A % or _ in the text acts as a LIKE wildcard.
        return em.createQuery("SELECT l FROM Location l WHERE LOWER(l.name) LIKE :text ORDER BY l.name",
                Location.class).setParameter("text", "%" + text.toLowerCase() + "%")
                .setMaxResults(10).getResultList();
    }
}
