/*
 * Exposes NodeNotification rows to the REST layer as strings and accepts JSON that creates or
 * updates them. Reads share getEntityDRY, which looks a row up in an ORM session from
 * ModuleManager, commits, and hides rows whose deletedAt is set. getEntityByID renders the row,
 * and getFieldValue renders a single field or a single referenced row. putEntity resolves four ids
 * in a fixed order, node, start notification, periodicity and notification type, against
 * non-deleted Node, TimeInfo, PeriodInfo and NotificationType rows, and it sets only the fields
 * the JSON carries. Both putEntity and deleteEntity end with one commit whose failure they report
 * as null or false.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Node;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.TimeInfo;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNodeNotification;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class NodeNotificationWrapper extends EntityWrapperBase {

    public NodeNotificationWrapper () {
        catalog = "node_notifications";
        ofClass = NodeNotification.class;
    }

    /**
     * Uses toMachineString with the boolean recursion flag, and returns null for a missing or
     * soft-deleted notification.
     */
    @Override
    public String getEntityByID (long entityID, boolean recursive, boolean printDeletedAt) {

        NodeNotification out = getEntityDRY (entityID);
        return out != null ?
                out.toMachineString (recursive, true, printDeletedAt) :
                null;
    }


    /**
     * Same lookup, with the recursion setting passed as a string to toMachineStringJson.
     */
    @Override
    public String getEntityByID (long entityID, String recursive, boolean printDeletedAt) {
        NodeNotification out = getEntityDRY (entityID);
        return out != null ?
                out.toMachineStringJson (recursive, printDeletedAt) :
                null;
    }

    /**
     * Shared read path. The session is committed before the result is returned, and a row whose
     * deletedAt is set is reported as null, exactly like an unknown id.
     */
    private NodeNotification getEntityDRY (long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        NodeNotification _entity = CastOrNull.get (session.lookup (NodeNotification.class).byID (entityID).get ());
        session.commit ();

        return _entity != null ?
                (_entity.getDeletedAt () != null ? null : _entity) :
                null;
    }

    /**
     * The entity is fetched before the name is matched, so a missing or soft-deleted notification
     * returns null for any fieldName and callers cannot tell that from an unknown name.
     */
    @Override
    public String getFieldValue (long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

        NodeNotification _entity = getEntityDRY (entityID);
        if (_entity == null)
            return null;

        NodeNotificationWrapper.SwitchFieldName s;
        try {
            // Matching is exact and case-sensitive. "node_id" selects its case, while "nodeId"
            // throws and returns null. A null fieldName makes valueOf throw NullPointerException,
            // which this catch does not handle.
            s = NodeNotificationWrapper.SwitchFieldName.valueOf (fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null)
            return null;

        switch (s) {
           
                    case id:
                                                                        return Long.toString (_entity.getId ());
                                    
                    case node:
                                                                        // Returns the linked Node rendered by
                                                                        // Kit.stringifyResourceOrNull, passing
                                                                        // printDeletedAt through.
                                                                        return Kit.stringifyResourceOrNull (_entity.getNode (), true, true, true, printDeletedAt);
                                    
                    case node_id:
                                                                        // "0" stands for no node. putEntity reads 0 as
                                                                        // clearing the reference, so this value can be sent
                                                                        // back unchanged.
                                                                        return _entity.getNode () == null ? "0" : Long.toString (_entity.getNode ().getId ());
                                    
                    case start_notification:
                                                                        return Kit.stringifyResourceOrNull (_entity.getStartNotification (), true, true, true, printDeletedAt);
                                    
                    case start_notification_id:
                                                                        // The start notification is a TimeInfo row, and its
                                                                        // id follows the same "0" convention as node_id.
                                                                        return _entity.getStartNotification () == null ? "0" : Long.toString (_entity.getStartNotification ().getId ());
                                    
                    case from_first_assignment:
                                                                        // Returned bare as "true" or "false", with no
                                                                        // quoting.
                                                                        return Boolean.toString (_entity.getFromFirstAssignment ());
                                    
                    case periodicity:
                                                                        return Kit.stringifyResourceOrNull (_entity.getPeriodicity (), true, true, true, printDeletedAt);
                                    
                    case periodicity_id:
                                                                        // periodicity is a PeriodInfo row, and
                                                                        // periodicity_id reports "0" when none is linked.
                                                                        return _entity.getPeriodicity () == null ? "0" : Long.toString (_entity.getPeriodicity ().getId ());
                                    
                    case notification_type:
                                                                        return Kit.stringifyResourceOrNull (_entity.getNotificationType (), true, true, true, printDeletedAt);
                                    
                    case notification_type_id:
                                                                        // Same "0" convention for the notification type.
                                                                        return _entity.getNotificationType () == null ? "0" : Long.toString (_entity.getNotificationType ().getId ());
                                    
                    case message:
                                                                        // The message is the only text field and goes
                                                                        // through Kit.stringInQuotsOrNull.
                                                                        return Kit.stringInQuotsOrNull (_entity.getMessage ());
                                    
                            case created_at:
                
                
                
                                    return Kit.timestampOrNull (_entity.getCreatedAt ());
                                       
                            case deleted_at:
                
                
                
                                    // Only rows with deletedAt null get past getEntityDRY, so this
                                    // case always formats null.
                                    return Kit.timestampOrNull (_entity.getDeletedAt ());
                // Every SwitchFieldName constant has a case above, so this branch only gives the
                // method a return on every path.
                default:
                    return null;
        }
    }

    /**
     * No deletedAt test is made here. A row the lookup returns with deletedAt already set is
     * soft-deleted again with a new time, or removed when physical is true.
     */
    @Override
    public boolean deleteEntity (long entityID, boolean physical) {

        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        NodeNotification _entity = CastOrNull.get (session.lookup (NodeNotification.class).byID (entityID).get ());
        // The session is still committed before false is returned, and a failure in that commit is
        // ignored since the answer does not change.
        if (_entity == null) {
            try {
                session.commit ();
            } catch (ORMSessionException e) {}
            return false;
        }

        // A soft delete only stamps deletedAt, which getEntityDRY then treats as absent.
        if (physical)
            session.delete (_entity);
        else
            _entity.transactionalModify (session).setDeletedAt (new DateTime (System.currentTimeMillis ())).operativeCommit ();

        // true only after a successful commit, so false covers both a missing row and a failed
        // commit.
        try { session.commit (); } catch (ORMSessionException e) { return false; }
        return true;
    }

    /**
     * Creates or partially updates a NodeNotification from JSON and returns its id. Returns null
     * for unparsable JSON, an id that names no usable row, or a failed commit.
     */
    @Override
    public Long putEntity (String json, Long id) {

        JsonNodeNotification jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson (json, JsonNodeNotification.class);
            if (jsonEntity == null)
                return null;
            // The path id, when given, overrides any id in the body.
            if (id != null)
                jsonEntity.setId (id);
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        NodeNotification newEntity = null;
        // An id with no matching row does not fail. A fresh entity is built and the requested id
        // is never copied onto it, so putting id 42 with no row 42 returns whatever id the new row
        // gets. A soft-deleted row found here is updated and stays soft-deleted.
        if (jsonEntity.getId () != null) {
            newEntity = CastOrNull.get (session.lookup (NodeNotification.class).byID (jsonEntity.getId ().longValue ()).get ());
        }
        if (newEntity == null) {
            newEntity = new NodeNotification ();
            // createdAt is stamped only on a newly built entity, and updates keep the original
            // value.
            newEntity.transactionalModify (session).setCreatedAt (new DateTime (System.currentTimeMillis ())).operativeCommit ();
        }

        
                // Each reference follows one rule. An absent id keeps the current value, and 0 or
                // below clears it. A positive id must name an existing, non-deleted row. Otherwise
                // the session is rolled back and the call returns null before the final commit.
                if ( jsonEntity.getNode_id () !=null )
                {
                    Node _node  = null;
                    if (jsonEntity.getNode_id () > 0) {
                        _node = CastOrNull.get (session
                                .lookup (Node.class)
                                .byProperty ("id",        "$eq"  , jsonEntity.getNode_id ())
                                .byProperty ("deletedAt", "$null")
                                .get ());
                        // An early return here skips the final commit, so nothing set so far in
                        // this call is committed.
                        if (_node == null) return refusePut (session);
                        if (_node.getDeletedAt () != null) return refusePut (session);
                    }
                    // _node is still null for a non-positive node_id, so node_id 0 unlinks the
                    // node.
                    newEntity.transactionalModify (session).setNode (_node).operativeCommit ();
                }
            
        
                // start_notification_id is looked up as a TimeInfo row, the second reference
                // resolved. It runs after node has already been set.
                if ( jsonEntity.getStart_notification_id () !=null )
                {
                    TimeInfo _timeInfo  = null;
                    if (jsonEntity.getStart_notification_id () > 0) {
                        _timeInfo = CastOrNull.get (session
                                .lookup (TimeInfo.class)
                                .byProperty ("id",        "$eq"  , jsonEntity.getStart_notification_id ())
                                .byProperty ("deletedAt", "$null")
                                .get ());
                        if (_timeInfo == null) return refusePut (session);
                        if (_timeInfo.getDeletedAt () != null) return refusePut (session);
                    }
                    // For a non-positive id, _timeInfo stays null and the start notification is
                    // unlinked.
                    newEntity.transactionalModify (session).setStartNotification (_timeInfo).operativeCommit ();
                }
            
        
                // A Boolean field that is written only when present. Turning it off needs an
                // explicit false, because leaving it out keeps the stored value.
                if ( jsonEntity.getFrom_first_assignment () !=null )
                    newEntity.transactionalModify (session).setFromFirstAssignment (jsonEntity.getFrom_first_assignment () ).operativeCommit ();
            
        
                // periodicity_id is looked up as a PeriodInfo. It is checked after node and start
                // notification, so a bad periodicity stops the call after those two have been set,
                // and the rollback undoes them.
                if ( jsonEntity.getPeriodicity_id () !=null )
                {
                    PeriodInfo _periodInfo  = null;
                    if (jsonEntity.getPeriodicity_id () > 0) {
                        _periodInfo = CastOrNull.get (session
                                .lookup (PeriodInfo.class)
                                .byProperty ("id",        "$eq"  , jsonEntity.getPeriodicity_id ())
                                .byProperty ("deletedAt", "$null")
                                .get ());
                        if (_periodInfo == null) return refusePut (session);
                        if (_periodInfo.getDeletedAt () != null) return refusePut (session);
                    }
                    // A non-positive periodicity_id leaves _periodInfo null and unlinks the
                    // periodicity.
                    newEntity.transactionalModify (session).setPeriodicity (_periodInfo).operativeCommit ();
                }
            
        
                // notification_type_id is the last reference checked. A failure here comes after
                // all other references have been set, and the rollback undoes them.
                if ( jsonEntity.getNotification_type_id () !=null )
                {
                    NotificationType _notificationType  = null;
                    if (jsonEntity.getNotification_type_id () > 0) {
                        _notificationType = CastOrNull.get (session
                                .lookup (NotificationType.class)
                                .byProperty ("id",        "$eq"  , jsonEntity.getNotification_type_id ())
                                .byProperty ("deletedAt", "$null")
                                .get ());
                        if (_notificationType == null) return refusePut (session);
                        if (_notificationType.getDeletedAt () != null) return refusePut (session);
                    }
                    // A non-positive notification_type_id leaves _notificationType null and
                    // unlinks the type.
                    newEntity.transactionalModify (session).setNotificationType (_notificationType).operativeCommit ();
                }
            
        
                // The message is written last, after every reference has resolved. It is stored as
                // given, with no conversion.
                if ( jsonEntity.getMessage () !=null )
                    newEntity.transactionalModify (session).setMessage (jsonEntity.getMessage () ).operativeCommit ();
            
        

        // This single commit writes all the changes made above. On failure null is returned and no
        // id is reported.
        try {
            session.commit ();
        } catch (ORMSessionException e) {
            return null;
        }

        return newEntity.getId ();
    }

    /**
     * Each constant is a field name that getFieldValue accepts. Every reference has two names, one
     * returning the rendered row and the other with an _id suffix returning only its id. A new
     * constant needs a matching case, or it falls to default and returns null.
     */
    enum SwitchFieldName {
        
            id,
        
            node,
        
            node_id,
        
            start_notification,
        
            start_notification_id,
        
            from_first_assignment,
        
            periodicity,
        
            periodicity_id,
        
            notification_type,
        
            notification_type_id,
        
            message,
        
            created_at,
        
            deleted_at
        
    }
}
