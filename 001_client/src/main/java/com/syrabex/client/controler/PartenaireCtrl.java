/*
 * Request-scoped bean that, after injection, fetches the active partners from the partnership
 * service and sets the folder path under which their logos are served, so that a page can list
 * partners together with their logos.
 */
package com.syrabex.client.controler;

import com.syrabex.ejb.local.PartnershipManagerLocal;
import com.syrabex.entity.Partenaire;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.enterprise.context.RequestScoped;
import javax.faces.bean.ManagedBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean
@RequestScoped
public class PartenaireCtrl {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PartenaireCtrl.class);
    
    @EJB
    private PartnershipManagerLocal partnershipEJB;
    private List<Partenaire> partenaires;
    private String realPath;

    public PartenaireCtrl() {
    }
    
    /**
     * Runs after the EJB is injected, so the list is fetched once per bean instance; the getter
     * then returns the cached list without calling the service again.
     */
    @PostConstruct
    public void init(){    	
        this.partenaires = partnershipEJB.listActivePartenaires();
        //TODO dans un param de la base
        this.realPath = "/evasion_resource/corpo/logo/";
    }

    
    public List<Partenaire> getPartenaires() {
    	LOGGER.debug("Renvoi la liste des partenaires actifs.");
        return partenaires;
    }

    public void setPartenaires(List<Partenaire> partenaires) {
        this.partenaires = partenaires;
    }

    public String getRealPath() {
        return realPath;
    }

}
