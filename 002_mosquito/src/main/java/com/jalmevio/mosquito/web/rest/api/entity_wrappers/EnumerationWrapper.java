/*
 * Exposes Enumeration rows to the REST layer as strings and accepts JSON that creates or updates
 * them. Reads go through getEntityDRY, which looks the row up in an ORM session from
 * ModuleManager, commits, and hides soft-deleted rows, and the getEntityByID overloads and
 * getFieldValue format its result. putEntity takes its own session, applies only the fields
 * present in the JSON, and resolves the unit and enumeration type ids against non-deleted Unit and
 * EnumerationType rows. An unresolvable id ends the call through refusePut before the final
 * commit. deleteEntity removes a row physically or by stamping deletedAt, then commits.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonEnumeration;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class EnumerationWrapper extends EntityWrapperBase {

    public EnumerationWrapper () {
        catalog = "enumerations";
        ofClass = Enumeration.class;
    }

    /**
     * Renders through toMachineString with the boolean recursion flag, or returns null for a
     * missing or soft-deleted row.
     */
    @Override
    public String getEntityByID (long entityID, boolean recursive, boolean printDeletedAt) {

        Enumeration out = getEntityDRY (entityID);
        return out != null ?
                out.toMachineString (recursive, true, printDeletedAt) :
                null;
    }


    /**
     * Same lookup as the boolean overload, with the recursion setting passed as a string to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID (long entityID, String recursive, boolean printDeletedAt) {
        Enumeration out = getEntityDRY (entityID);
        return out != null ?
                out.toMachineStringJson (recursive, printDeletedAt) :
                null;
    }

    /**
     * Shared read path. It commits the session before returning and returns null both for an
     * unknown id and for a row whose deletedAt is set.
     */
    private Enumeration getEntityDRY (long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        Enumeration _entity = CastOrNull.get (session.lookup (Enumeration.class).byID (entityID).get ());
        session.commit ();

        return _entity != null ?
                (_entity.getDeletedAt () != null ? null : _entity) :
                null;
    }

    /**
     * Fetches first and matches the name second, so a missing or soft-deleted entity returns null
     * for every fieldName, including valid ones such as "current_index".
     */
    @Override
    public String getFieldValue (long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

        Enumeration _entity = getEntityDRY (entityID);
        if (_entity == null)
            return null;

        EnumerationWrapper.SwitchFieldName s;
        try {
            // Names are matched case-sensitively against SwitchFieldName. "unit_id" works and
            // "unitId" returns null. A null fieldName throws NullPointerException from valueOf,
            // outside this catch.
            s = EnumerationWrapper.SwitchFieldName.valueOf (fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null)
            return null;

        switch (s) {
           
                    case id:
                                                                        return Long.toString (_entity.getId ());
                                    
                    case unit:
                                                                        // Returns the referenced Unit itself as rendered by
                                                                        // Kit.stringifyResourceOrNull, with printDeletedAt
                                                                        // passed through.
                                                                        return Kit.stringifyResourceOrNull (_entity.getUnit (), true, true, true, printDeletedAt);
                                    
                    case unit_id:
                                                                        // Returns "0" when no unit is set. putEntity treats
                                                                        // that same value as clearing the reference, so an
                                                                        // id read here can be sent back unchanged.
                                                                        return _entity.getUnit () == null ? "0" : Long.toString (_entity.getUnit ().getId ());
                                    
                    case enumeration_type:
                                                                        return Kit.stringifyResourceOrNull (_entity.getEnumerationType (), true, true, true, printDeletedAt);
                                    
                    case enumeration_type_id:
                                                                        // Same "0" convention as unit_id, applied to the
                                                                        // enumeration type.
                                                                        return _entity.getEnumerationType () == null ? "0" : Long.toString (_entity.getEnumerationType ().getId ());
                                    
                    case current_index:
                                                                        return Integer.toString (_entity.getCurrentIndex ());
                                    
                            // last_drop, next_drop and the two audit stamps all go through
                            // Kit.timestampOrNull.
                            case last_drop:
                
                
                
                                    return Kit.timestampOrNull (_entity.getLastDrop ());
                                       
                            case next_drop:
                
                
                
                                    return Kit.timestampOrNull (_entity.getNextDrop ());
                                       
                            case created_at:
                
                
                
                                    return Kit.timestampOrNull (_entity.getCreatedAt ());
                                       
                            // Rows with deletedAt set never get past getEntityDRY, so this case
                            // always formats null.
                            case deleted_at:
                
                
                
                                    return Kit.timestampOrNull (_entity.getDeletedAt ());
                // Every SwitchFieldName constant has a case above, so this branch only gives the
                // method a return on every path.
                default:
                    return null;
        }
    }

    /**
     * The lookup here has no deletedAt test. A row the lookup returns with deletedAt already set
     * is soft-deleted again with a new time, or removed when physical is true.
     */
    @Override
    public boolean deleteEntity (long entityID, boolean physical) {

        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        Enumeration _entity = CastOrNull.get (session.lookup (Enumeration.class).byID (entityID).get ());
        // The session is still committed when no row is found, and a failure there is ignored
        // because false is returned either way.
        if (_entity == null) {
            try {
                session.commit ();
            } catch (ORMSessionException e) {}
            return false;
        }

        // A soft delete sets deletedAt to now. The Unit and EnumerationType lookups in putEntity
        // filter on deletedAt $null, and the same filter applies to such a row when other wrappers
        // look it up.
        if (physical)
            session.delete (_entity);
        else
            _entity.transactionalModify (session).setDeletedAt (new DateTime (System.currentTimeMillis ())).operativeCommit ();

        // false here means the row was found but the commit failed.
        try { session.commit (); } catch (ORMSessionException e) { return false; }
        return true;
    }

    /**
     * Creates or partially updates an Enumeration from JSON and returns its id, or null when
     * parsing fails, a referenced id does not resolve, or the commit fails.
     */
    @Override
    public Long putEntity (String json, Long id) {

        JsonEnumeration jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson (json, JsonEnumeration.class);
            if (jsonEntity == null)
                return null;
            // A path id, when given, overrides the id in the JSON body.
            if (id != null)
                jsonEntity.setId (id);
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        Enumeration newEntity = null;
        // An id with no matching row leads to a new entity, which is not given that id, so the
        // returned id can differ from the one requested. A soft-deleted row found here is updated
        // and stays soft-deleted.
        if (jsonEntity.getId () != null) {
            newEntity = CastOrNull.get (session.lookup (Enumeration.class).byID (jsonEntity.getId ().longValue ()).get ());
        }
        if (newEntity == null) {
            newEntity = new Enumeration ();
            // createdAt is set only when a new entity is built.
            newEntity.transactionalModify (session).setCreatedAt (new DateTime (System.currentTimeMillis ())).operativeCommit ();
        }

        
                // unit_id absent keeps the current unit, and 0 or below clears it. A positive id
                // must name an existing, non-deleted Unit. Otherwise the session is rolled back and
                // the whole call returns null before the final commit.
                if ( jsonEntity.getUnit_id () !=null )
                {
                    Unit _unit  = null;
                    if (jsonEntity.getUnit_id () > 0) {
                        // The query already requires deletedAt to be null, and the check two lines
                        // down repeats that test on the loaded object.
                        _unit = CastOrNull.get (session
                                .lookup (Unit.class)
                                .byProperty ("id",        "$eq"  , jsonEntity.getUnit_id ())
                                .byProperty ("deletedAt", "$null")
                                .get ());
                        // Returning here skips the final commit, so the unit change never reaches
                        // it.
                        if (_unit == null) return refusePut (session);
                        if (_unit.getDeletedAt () != null) return refusePut (session);
                    }
                    // For unit_id -1 the lookup is skipped, _unit stays null and the unit
                    // reference is cleared.
                    newEntity.transactionalModify (session).setUnit (_unit).operativeCommit ();
                }
            
        
                // Same rule as unit_id, applied to EnumerationType rows. It runs after the unit
                // has already been set in the session, so a bad enumeration_type_id still stops a
                // call whose unit_id was valid.
                if ( jsonEntity.getEnumeration_type_id () !=null )
                {
                    EnumerationType _enumerationType  = null;
                    if (jsonEntity.getEnumeration_type_id () > 0) {
                        _enumerationType = CastOrNull.get (session
                                .lookup (EnumerationType.class)
                                .byProperty ("id",        "$eq"  , jsonEntity.getEnumeration_type_id ())
                                .byProperty ("deletedAt", "$null")
                                .get ());
                        if (_enumerationType == null) return refusePut (session);
                        if (_enumerationType.getDeletedAt () != null) return refusePut (session);
                    }
                    // For a non-positive enumeration_type_id, _enumerationType stays null and the
                    // reference is cleared.
                    newEntity.transactionalModify (session).setEnumerationType (_enumerationType).operativeCommit ();
                }
            
        
                // Plain fields are written only when the JSON carries them, so current_index can
                // be changed without touching anything else.
                if ( jsonEntity.getCurrent_index () !=null )
                    newEntity.transactionalModify (session).setCurrentIndex (jsonEntity.getCurrent_index () ).operativeCommit ();
            
        
                // last_drop and next_drop are wrapped straight in a Joda DateTime, with no Kit
                // parsing step as used elsewhere for string dates.
                if ( jsonEntity.getLast_drop () !=null )
                    newEntity.transactionalModify (session).setLastDrop (new DateTime (jsonEntity.getLast_drop ()) ).operativeCommit ();
            
        
                if ( jsonEntity.getNext_drop () !=null )
                    newEntity.transactionalModify (session).setNextDrop (new DateTime (jsonEntity.getNext_drop ()) ).operativeCommit ();
            
        

        // One commit writes every change made above. On failure null is returned.
        try {
            session.commit ();
        } catch (ORMSessionException e) {
            return null;
        }

        return newEntity.getId ();
    }

    /**
     * Each constant is a field name that getFieldValue accepts. unit and unit_id are separate
     * names, one returning the rendered Unit and the other only its id.
     */
    enum SwitchFieldName {
        
            id,
        
            unit,
        
            unit_id,
        
            enumeration_type,
        
            enumeration_type_id,
        
            current_index,
        
            last_drop,
        
            next_drop,
        
            created_at,
        
            deleted_at
        
    }
}
