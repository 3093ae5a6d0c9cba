package com.syrabex.common;

import com.syrabex.ejb.local.UserAuthServiceLocal;

import java.io.IOException;

import javax.ejb.EJB;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpFilter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Première requête d'une session connectée : garde pour la session la connexion précédente de
 * l'utilisateur, enregistre la nouvelle, puis renvoie vers la page mémorisée avant la connexion.
 */
public class LoginFilter extends HttpFilter {

    private static final long serialVersionUID = 1L;
    /** Attribut de session : la connexion précédant celle de la session. */
    static final String LAST_LOGIN = "javax.security.evasion.LastLogin";
    private static final String LOGGED_IN = "javax.security.evasion.LoggedIn";
    private static final String SAVED_REQUEST = "javax.security.evasion.SavedRequestURL";

    @EJB
    private UserAuthServiceLocal userEJB;

    @Override
    protected void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        String user = request.getRemoteUser();
        if (user != null && request.getSession().getAttribute(LOGGED_IN) == null) {
            HttpSession session = request.getSession();
            session.setAttribute(LOGGED_IN, user);
            session.setAttribute(LAST_LOGIN, userEJB.lastLoginForUser(user));
            userEJB.updateLastLogin(user);
            String saved = (String) session.getAttribute(SAVED_REQUEST);
            if (saved != null) {
                session.removeAttribute(SAVED_REQUEST);
                response.sendRedirect(saved);
                return;
            }
        }
        chain.doFilter(request, response);
    }
}
