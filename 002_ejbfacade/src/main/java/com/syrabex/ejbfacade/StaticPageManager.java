/*
 * Local-only stateless bean that reads, lists, creates, saves and deletes static content pages by
 * delegating to StaticContentManager, which is built fresh around the injected EntityManager on
 * each call. The write methods keep the container's default transaction handling, while the two
 * read methods opt out of transactions.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.StaticPageManagerLocal;
import com.syrabex.entity.content.StaticPage;
import com.syrabex.exception.PersistenceViolationException;
import com.syrabex.plugin.content.StaticContentManager;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@Local(StaticPageManagerLocal.class)
public class StaticPageManager implements StaticPageManagerLocal {

   @PersistenceContext(unitName = "EvasionPU")
   private EntityManager em;

   @Override
   @TransactionAttribute(TransactionAttributeType.NEVER)
   public StaticPage getStaticPage(Long id) {
      return new StaticContentManager(em).getStaticPage(id);
   }

   @Override
   public StaticPage savePage(StaticPage page) throws PersistenceViolationException {
      return new StaticContentManager(em).savePage(page);
   }

   @Override
   public void deletePage(StaticPage page) {
      new StaticContentManager(em).deletePage(page);
   }

   @Override
   public StaticPage createPage(StaticPage page,String userName) throws PersistenceViolationException {
      return new StaticContentManager(em).createPage(page,userName);
   }

   @Override
   @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
   public List<StaticPage> listAll() {
      return new StaticContentManager(em).listAll();
   }
   
}
