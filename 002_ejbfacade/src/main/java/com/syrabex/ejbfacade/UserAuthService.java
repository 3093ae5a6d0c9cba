/*
 * Stateless bean on local and remote views for user and group administration and for last-login
 * tracking. Each call constructs a new plugin-level UserAuthService over the injected
 * EntityManager and returns its result, so the facade itself keeps nothing between calls and adds
 * no logic of its own.
 */
package com.syrabex.ejbfacade;

import com.syrabex.ejb.local.UserAuthServiceLocal;
import com.syrabex.ejb.remote.UserAuthServiceRemote;
import com.syrabex.entity.security.Group;
import com.syrabex.entity.security.User;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@Local(UserAuthServiceLocal.class)
@Remote(UserAuthServiceRemote.class)
public class UserAuthService implements UserAuthServiceRemote,UserAuthServiceLocal{

   @PersistenceContext(unitName = "EvasionPU")
   private EntityManager em;
   
    @Override
    public List<User> listUsers() {
      // The fully qualified name selects the plugin class, because the simple name UserAuthService
      // refers to this facade itself.
      return new com.syrabex.plugin.security.UserAuthService(em).listUsers();          
    }

   @Override
   public User createUser(User u) {
      return new com.syrabex.plugin.security.UserAuthService(em).createUser(u);        
   }

   @Override
   public User findUserByUserName(String u) {
      return new com.syrabex.plugin.security.UserAuthService(em).findUserByUserName(u);         
   }

   @Override
   public void deleteUser(User u) {
      new com.syrabex.plugin.security.UserAuthService(em).deleteUser(u);     
   }

   @Override
   public User updateUser(User u) {
      return new com.syrabex.plugin.security.UserAuthService(em).updateUser(u);        
    }

    @Override
    public List<Group> listGroups() {
        return new com.syrabex.plugin.security.UserAuthService(em).listGroups();
    }

   @Override
   public Date lastLoginForUser(String login) {
      return new com.syrabex.plugin.security.UserAuthService(em).lastLoginForUser(login);
   }

   @Override
   public void updateLastLogin(String userName) {
      // Runs under the default container-managed transaction, so the plugin's change commits
      // together with the enclosing container transaction.
      new com.syrabex.plugin.security.UserAuthService(em).updateLastLogin(userName);      
   }
}
