/*
 * Restlet application whose constructor registers one entity wrapper per catalog name, then counts
 * each catalog's entities whose deletedAt is null and stores each count as a MutableLong under the
 * same name. Counting depends on the wrapper map, so the two steps must run in that order.
 * createInboundRoot maps the /catalogs URL patterns, each with and without a trailing slash, to
 * resource classes, and /hello to HelloWorldResource. Resources reach both maps through
 * getEntityWrappers and getCounters, which return the live maps rather than copies.
 */
package com.jalmevio.mosquito.web.rest;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.CatalogsListResource;
import com.jalmevio.mosquito.web.rest.api.CatalogsPropertyResource;
import com.jalmevio.mosquito.web.rest.api.CatalogsResource;
import com.jalmevio.mosquito.web.rest.api.EntityFieldResource;
import com.jalmevio.mosquito.web.rest.api.ErasableEntityResource;
import com.jalmevio.mosquito.web.rest.api.HelloWorldResource;
import com.jalmevio.mosquito.web.rest.api.SpecifiedCatalogPropertyResource;
import com.jalmevio.mosquito.web.rest.api.SpecifiedCatalogResource;
import com.jalmevio.mosquito.web.rest.api.SpecifiedCatalogsListResource;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeCompositeStructureWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.AttributeTypeConstantWrapper;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.BMethodArgumentWrapper;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.BMethodWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentAttributeHistoryWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentAttributeTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentAttributeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeGroupContentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeGroupWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.DocumentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.EnumerationTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.EnumerationWrapper;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.LegalsWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationAttachmentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.NotificationWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PersonWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.PrimitiveAttributeDataWrapper;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RankGroupStructureWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RankGroupWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.RankWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskArgumentWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskIntervalFixedWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskIntervalLimitedWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskIntervalWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.ScheduleTaskSingleWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.SecrecyTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.SexTypeWrapper;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.SimpleMethodWrapper;
// import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UnitDocumentTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UnitWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.UrgencyTypeWrapper;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.commons.lang3.mutable.MutableLong;
import org.restlet.Application;
import org.restlet.Restlet;
import org.restlet.routing.Router;

public class MosquitoApp extends Application {
    /**
     * Count of entities with a null deletedAt per catalog, under the same catalog names as
     * entityWrappers; MutableLong lets holders of the map change a count in place without
     * replacing the entry.
     */
    private Map < String, MutableLong >  counters = new ConcurrentSkipListMap<>();
    /**
     * Maps catalog name to wrapper; ConcurrentSkipListMap keeps its keys sorted and allows
     * concurrent access, but it rejects null keys, so a wrapper whose getCatalog returned null
     * would make put throw.
     */
    private Map < String, EntityWrapperBase >  entityWrappers = new ConcurrentSkipListMap<>();

    /**
     * Order matters: runupCounters iterates entityWrappers, so calling it first would leave
     * counters empty. Counting also queries the ORM session, so the ORM module must be reachable
     * through ModuleManager during construction.
     */
    public MosquitoApp() {
        fillEntityWrappers();
        runupCounters();
    }

    /**
     * Builds one instance of each wrapper and stores it under the name its getCatalog returns; a
     * later put with an equal name replaces the earlier wrapper, so each catalog name ends up
     * holding one wrapper.
     */
    private void    fillEntityWrappers() {
        // The commented-out wrappers use the older entity API and stay out of the build (see README).
        EntityWrapperBase    _wrapper; // = new AttributeTypeCompositeStructureWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new AttributeTypeConstantWrapper();
        // The key comes from the wrapper itself, so the map key always matches the catalog the
        // wrapper reports. Adding a catalog means adding another construct-and-put pair here.
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new AttributeTypeConstantWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

//        _wrapper = new BMethodArgumentWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

//        _wrapper = new BMethodWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentAttributeHistoryWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentAttributeTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentAttributeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentTypeGroupContentWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentTypeGroupWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new DocumentWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new EnumerationTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new EnumerationWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

//        _wrapper = new LegalsWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new NotificationAttachmentWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new NotificationTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new NotificationWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new PersonWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new PrimitiveAttributeDataWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

//        _wrapper = new RankGroupStructureWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new RankGroupWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new RankWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new ScheduleTaskArgumentWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new ScheduleTaskIntervalFixedWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new ScheduleTaskIntervalLimitedWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new ScheduleTaskIntervalWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new ScheduleTaskSingleWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new SecrecyTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new SexTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

//        _wrapper = new SimpleMethodWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

//        _wrapper = new UnitDocumentTypeWrapper();
//        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new UnitWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

        _wrapper = new UrgencyTypeWrapper();
        entityWrappers.put(  _wrapper.getCatalog(), _wrapper );

    }

    // Counts the not-deleted entities of every registered catalog
    private void    runupCounters() {
        // One session runs every count query and is committed once, after the loop.
        ISeamlessSession  seamlessSession =  ModuleManager.lookupForORMModule().getSession( );

        // The skip-list map iterates in sorted key order, so the queries run in catalog-name
        // order. Each query looks up the wrapper's entity class filtered to deletedAt "$null" and
        // counts the matches; for example, a catalog with 10 rows, 3 of which have deletedAt set,
        // stores 7.
        for ( Map.Entry < String, EntityWrapperBase >   entry : entityWrappers.entrySet() ) {
            counters.put( entry.getKey(),
              new MutableLong(
                seamlessSession
                .lookup( entry.getValue().getOfClass() )
                .byProperty("deletedAt", "$null")
                .count()
              )
            );
        }

        // Runs only after every catalog has been counted; if any count throws, the loop stops,
        // this commit is skipped, and the exception escapes the constructor.
        seamlessSession.commit();

        // Logs the whole counter map to standard output, serialised through Kit.gson_pretty, with
        // one entry per catalog in sorted order.
        System.out.println("counters = " + Kit.gson_pretty.toJson( counters )  );

    }

    /**
     * Restlet calls this to build the root router; each attach binds a URI template to a resource
     * class, which Restlet instantiates for each request.
     */
    @Override
    public Restlet  createInboundRoot(  ) {
        Router  router = new Router( getContext() );

        // Every path is attached twice, with and without a trailing slash, so both forms resolve
        // to the same resource.
        router.attach("/catalogs", CatalogsResource.class);
        router.attach("/catalogs/", CatalogsResource.class);
        router.attach("/catalogs/list", CatalogsListResource.class);
        router.attach("/catalogs/list/", CatalogsListResource.class);
        router.attach("/catalogs/prop/{property}", CatalogsPropertyResource.class);
        router.attach("/catalogs/prop/{property}/", CatalogsPropertyResource.class);
        // /catalogs/list and /catalogs/prop/{property} are attached before this template; under
        // first-match routing, a request for /catalogs/list therefore reaches CatalogsListResource
        // instead of being read as a catalog named list.
        router.attach("/catalogs/{catalog}", SpecifiedCatalogResource.class);
        router.attach("/catalogs/{catalog}/", SpecifiedCatalogResource.class);
        router.attach("/catalogs/{catalog}/list", SpecifiedCatalogsListResource.class);
        router.attach("/catalogs/{catalog}/list/", SpecifiedCatalogsListResource.class);
        router.attach("/catalogs/{catalog}/prop/{property}", SpecifiedCatalogPropertyResource.class);
        router.attach("/catalogs/{catalog}/prop/{property}/", SpecifiedCatalogPropertyResource.class);
        // {resource_id} and {field} take the remaining segments; the list and prop paths above are
        // attached earlier, so under first-match routing they are not read as a resource_id.
        router.attach("/catalogs/{catalog}/{resource_id}", ErasableEntityResource.class);
        router.attach("/catalogs/{catalog}/{resource_id}/", ErasableEntityResource.class);
        router.attach("/catalogs/{catalog}/{resource_id}/{field}", EntityFieldResource.class);
        router.attach("/catalogs/{catalog}/{resource_id}/{field}/", EntityFieldResource.class);

        router.attach("/hello", HelloWorldResource.class);
        router.attach("/hello/", HelloWorldResource.class);

        return  router;
    }

    /**
     * Returns the live map, not a copy, so every resource sharing this application sees the same
     * wrappers.
     */
    public Map<String, EntityWrapperBase> getEntityWrappers() {
        return entityWrappers;
    }

    /**
     * Also returns the live map; callers change a count by mutating its MutableLong in place.
     */
    public Map < String, MutableLong > getCounters() {
        return counters;
    }

}
