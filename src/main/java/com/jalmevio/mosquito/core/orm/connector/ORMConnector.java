/*
 * Builds and owns a Hibernate SessionFactory. connect loads hibernate.cfg.xml from the classpath,
 * overrides the password, username and URL from GlobalArguments, and builds the factory;
 * isConnected becomes true only if that build succeeds. Sessions are opened or fetched from the
 * factory, returnSession closes one, and dispose closes the factory and resets both fields.
 */
package com.jalmevio.mosquito.core.orm.connector;

import com.jalmevio.mosquito.core.utils.GlobalArguments;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.hibernate.cfg.Configuration;

public final class ORMConnector {
    static final Logger log = LogManager.getLogger(ORMConnector.class);

    private SessionFactory factory;
    private boolean isConnected = false;

    public void connect() {
        Configuration configuration = new Configuration().configure();
        configuration.setProperty("hibernate.connection.password", GlobalArguments.db_password);
        configuration.setProperty("hibernate.connection.username", GlobalArguments.db_user);
        configuration.setProperty("hibernate.connection.url", GlobalArguments.db_url);
        // The builder reads the properties after the overrides, so the GlobalArguments credentials
        // reach the service registry.
        StandardServiceRegistryBuilder builder = new StandardServiceRegistryBuilder()
                .applySettings(configuration.getProperties());
        // A HibernateException is logged and not rethrown, which leaves isConnected false; callers
        // detect the failure through getIsConnected.
        try {
            factory = configuration.buildSessionFactory(builder.build());
        } catch (HibernateException e) {
            log.error("ORMConnector : connect()", e);
            return;
        }
        isConnected = true;
    }

    /**
     * Requires a successful connect, because factory is null before one and after dispose.
     */
    public Session getSession() throws HibernateException {
        return factory.openSession();
    }

    public Session getCurrentSession() throws HibernateException {
        return factory.getCurrentSession();
    }

    /**
     * Returns false for a null session and true after closing a non-null one.
     */
    public boolean returnSession(Session session) throws HibernateException {
        if (session != null) {
            session.close();
            return true;
        }
        return false;
    }

    public boolean getIsConnected() {
        return isConnected;
    }

    public void dispose() throws HibernateException {
        factory.close();
        factory = null;
        isConnected = false;
    }
}
