/*
 * Builds and runs the Netty REST server for the application. The constructor first counts, for
 * each entity wrapper, the rows whose deletedAt property is given the value "$null", using one ORM
 * session, and keeps those counts in a shared map. start then binds URL patterns to entry point
 * classes, optionally adds static-file routes for the static root and its visible subdirectories,
 * and only then starts the server. getCounters and getEntityWrappers expose the same live maps to
 * other code.
 */
package com.jalmevio.mosquito.web.apps.netty;

import com.jalmevio.mosquito.core.logging.messages.CatalogCountersMessage;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.web.WebTier;
import com.jalmevio.mosquito.web.apps.struct.EntityWrappersMap;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;
import com.jalmevio.mosquito.web.rest.api.entry_points.ActsListEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.CatalogsListEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.CatalogsPropertyEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.EntityFieldEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.ErasableEntityEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.HelloWorldEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.LongPollEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.NamedCommandCallEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.NamedCommandEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.ObjectEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.SchedulerTasksCommandEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.SpecifiedCatalogPropertyEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.SpecifiedCatalogsActionsEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.SpecifiedCatalogsListAndPostEntryPoint;
import com.jalmevio.mosquito.web.rest.api.entry_points.StaticFileEntryPoint;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import netty_rest.NettyRestApplication;

import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NettyMosquitoApp extends NettyRestApplication {
    static final Logger log = LogManager.getLogger(NettyMosquitoApp.class);

    /**
     * Listings at recursion levels 0 to 15 are walked, so directories nested up to 16 levels below
     * the static root get routes.
     */
    static final int MAX_RECURSION_DEPTH = 15;

    /**
     * Sorted, concurrent map keyed like the entity wrappers map; MutableLong lets a count change
     * in place without replacing the entry.
     */
    private Map<String, MutableLong> counters = new ConcurrentSkipListMap<>();
    private EntityWrappersMap entityWrappers = new EntityWrappersMap();

    /**
     * Counting runs during construction, so the ORM module must already be available when this
     * object is created.
     */
    public NettyMosquitoApp() {
        runupCounters();
    }

    private void runupCounters() {
        // One session serves every count and is committed once at the end; if a lookup throws, the
        // commit is never reached.
        ISeamlessSession seamlessSession = ModuleManager.lookupForORMModule().getSession();
        for (Map.Entry<String, EntityWrapperBase> entry : entityWrappers.getEntityWrappers().entrySet()) {
            counters.put(entry.getKey(), new MutableLong(seamlessSession.lookup(entry.getValue().getOfClass()).byProperty("deletedAt", "$null").count()));
        }
        log.info(new CatalogCountersMessage(counters));
        seamlessSession.commit();
    }

    public void start(String host, int port, boolean includeStatic) throws InterruptedException {
        addRouting("/api/catalogs/", CatalogsListEntryPoint.class);

        addRouting("/api/catalogs/prop/{property}/", CatalogsPropertyEntryPoint.class);
        addRouting("/api/catalogs/{catalog}/prop/{property}/", SpecifiedCatalogPropertyEntryPoint.class);
        addRouting("/api/catalogs/{catalog}/{resource_id}/", ErasableEntityEntryPoint.class);
        addRouting("/api/catalogs/{catalog}/{resource_id}/{field}/", EntityFieldEntryPoint.class);
        addRouting("/api/object/{catalog}/{resource_id}/", ObjectEntryPoint.class);

        addRouting("/api/catalog_act/{catalog}/{action}/", SpecifiedCatalogsActionsEntryPoint.class);
        addRouting("/api/catalog_act/{catalog}/", ActsListEntryPoint.class);
        // Both the bare and the catalog-specific acts paths use the same entry point, so acts can
        // be listed with or without a catalog.
        addRouting("/api/catalog_act/", ActsListEntryPoint.class);

        addRouting("/api/scheduler/{task}/{command}/", SchedulerTasksCommandEntryPoint.class);

        addRouting("/api/commands/{command_name}/", NamedCommandEntryPoint.class);
        addRouting("/api/commands/{command_name}/call/", NamedCommandCallEntryPoint.class);

        addRouting("/api/catalogs/{catalog}/", SpecifiedCatalogsListAndPostEntryPoint.class);

        addRouting("/api/lp/", LongPollEntryPoint.class);
        addRouting("/api/v/", HelloWorldEntryPoint.class);
        if (includeStatic) {
            addStaticFilesRouting();
        }
        // Started last so that every route, static ones included, is registered before requests
        // are served.
        startServer(host, port);
    }

    private void addStaticFilesRouting() {
        File staticDir = new File(WebTier.static_root);
        if (staticDir.exists() && staticDir.isDirectory() && !staticDir.isHidden()) {
            // The URL prefix is the directory path with the static root removed and backslashes
            // turned into slashes; with static root "web" the root itself becomes "/{file}" and
            // "web\css" becomes "/css/{file}".
            addRouting(
                    staticDir.getPath().replace(WebTier.static_root, "").replace('\\', '/') + "/{file}",
                    StaticFileEntryPoint.class
            );
            routeListingRecursion(staticDir.listFiles(), 0);
        } else {
            log.error("NettyMosquitoApp :: addStaticFilesRouting() : static files folder path(" + WebTier.static_root + ") is invalid");
        }
    }

    private void routeListingRecursion(File[] listing, int recursion) {
        // listFiles returns null for a path that cannot be listed, so a null listing simply ends
        // that branch.
        if (listing == null || recursion > MAX_RECURSION_DEPTH) {
            return;
        }
        for (File file : listing) {
            // Plain files get no route of their own because the parent's "/{file}" pattern covers
            // them; a hidden directory and its whole subtree are skipped.
            if (!file.isHidden() && file.isDirectory()) {
                addRouting(
                        file.getPath().replace(WebTier.static_root, "").replace('\\', '/') + "/{file}",
                        StaticFileEntryPoint.class
                );
                routeListingRecursion(file.listFiles(), recursion + 1);
            }
        }
    }

    public void stop() {
        stopServer();
    }

    public Map<String, EntityWrapperBase> getEntityWrappers() {
        return entityWrappers.getEntityWrappers();
    }

    /**
     * Returns the live map itself, so changes made through it are seen by this object.
     */
    public Map<String, MutableLong> getCounters() {
        return counters;
    }
}
