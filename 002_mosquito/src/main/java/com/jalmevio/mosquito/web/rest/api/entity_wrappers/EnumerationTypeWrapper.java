/*
 * Exposes EnumerationType rows to the REST layer as strings and accepts JSON that creates or
 * updates them. Every read goes through getEntityDRY, which takes an ORM session from
 * ModuleManager, looks the row up by id, commits, and treats a soft-deleted row as absent. Both
 * getEntityByID overloads and getFieldValue render what that lookup returns. deleteEntity and
 * putEntity each take their own session and end with a single commit, and they report a failed
 * commit as false or null. SwitchFieldName holds the exact field names that getFieldValue accepts.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonEnumerationType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class EnumerationTypeWrapper extends EntityWrapperBase {

    public EnumerationTypeWrapper () {
        catalog = "enumeration_types";
        ofClass = EnumerationType.class;
    }

    /**
     * Renders through toMachineString with the boolean recursion flag. Returns null when
     * getEntityDRY finds no row or finds one that is soft-deleted.
     */
    @Override
    public String getEntityByID (long entityID, boolean recursive, boolean printDeletedAt) {

        EnumerationType out = getEntityDRY (entityID);
        return out != null ?
                out.toMachineString (recursive, true, printDeletedAt) :
                null;
    }


    /**
     * Uses the same lookup as the boolean overload, but passes the recursion setting as a string
     * to toMachineStringJson.
     */
    @Override
    public String getEntityByID (long entityID, String recursive, boolean printDeletedAt) {
        EnumerationType out = getEntityDRY (entityID);
        return out != null ?
                out.toMachineStringJson (recursive, printDeletedAt) :
                null;
    }

    /**
     * Shared lookup for every read. The session is committed before returning, so callers have no
     * session of their own to finish. A row whose deletedAt is set counts as missing, so a
     * soft-deleted id 7 returns null just as an id that was never used does.
     */
    private EnumerationType getEntityDRY (long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        EnumerationType _entity = CastOrNull.get (session.lookup (EnumerationType.class).byID (entityID).get ());
        session.commit ();

        return _entity != null ?
                (_entity.getDeletedAt () != null ? null : _entity) :
                null;
    }

    /**
     * The entity is fetched before the name is matched. A missing or soft-deleted entity therefore
     * returns null for any fieldName, and the caller cannot tell that apart from an unknown field
     * name.
     */
    @Override
    public String getFieldValue (long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

        EnumerationType _entity = getEntityDRY (entityID);
        if (_entity == null)
            return null;

        EnumerationTypeWrapper.SwitchFieldName s;
        // valueOf matches constant names exactly. "start_index" selects its case, while
        // "startIndex" or "START_INDEX" throws and returns null. A null fieldName makes valueOf
        // throw NullPointerException, which this catch does not cover.
        try {
            s = EnumerationTypeWrapper.SwitchFieldName.valueOf (fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null)
            return null;

        switch (s) {
           
                    // Numbers and booleans are returned bare through toString, text through
                    // Kit.stringInQuotsOrNull, and start_date through
                    // Kit.calendarToQuotStringOrNull.
                    case id:
                                                                        return Long.toString (_entity.getId ());
                                    
                    case name:
                                                                        return Kit.stringInQuotsOrNull (_entity.getName ());
                                    
                    case mask:
                                                                        return Kit.stringInQuotsOrNull (_entity.getMask ());
                                    
                    case start_index:
                                                                        return Integer.toString (_entity.getStartIndex ());
                                    
                    case is_draft:
                                                                        return Boolean.toString (_entity.getIsDraft ());
                                    
                    case is_periodic:
                                                                        return Boolean.toString (_entity.getIsPeriodic ());
                                    
                    case period_length:
                                                                        return Integer.toString (_entity.getPeriodLength ());
                                    
                    case start_date:
                                                                        return Kit.calendarToQuotStringOrNull (_entity.getStartDate ());
                                    
                            case created_at:
                
                
                
                                    return Kit.timestampOrNull (_entity.getCreatedAt ());
                                       
                            // getEntityDRY only lets through rows whose deletedAt is null, so this
                            // case always passes null to Kit.timestampOrNull.
                            case deleted_at:
                
                
                
                                    return Kit.timestampOrNull (_entity.getDeletedAt ());
                // Every SwitchFieldName constant has a case above, so this branch only gives the
                // method a return on every path.
                default:
                    return null;
        }
    }

    /**
     * Unlike the reads, nothing here rejects a row whose deletedAt is already set. If the lookup
     * returns such a row, physical false moves deletedAt to the current time and physical true
     * removes the row.
     */
    @Override
    public boolean deleteEntity (long entityID, boolean physical) {

        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        EnumerationType _entity = CastOrNull.get (session.lookup (EnumerationType.class).byID (entityID).get ());
        // With nothing to delete, the session is still committed before false is returned. A
        // failure of that commit is ignored because the result is false either way.
        if (_entity == null) {
            try {
                session.commit ();
            } catch (ORMSessionException e) {}
            return false;
        }

        // Physical deletion removes the row through the session. Otherwise only deletedAt is set
        // to now, which makes getEntityDRY, and the deletedAt $null lookups in other wrappers,
        // treat the row as gone.
        if (physical)
            session.delete (_entity);
        else
            _entity.transactionalModify (session).setDeletedAt (new DateTime (System.currentTimeMillis ())).operativeCommit ();

        // true means the commit succeeded, not merely that the row was found.
        try { session.commit (); } catch (ORMSessionException e) { return false; }
        return true;
    }

    /**
     * Creates an entity, or partially updates an existing one, from JSON and returns its id.
     * Returns null when the JSON does not parse, parses to null, or the commit fails.
     */
    @Override
    public Long putEntity (String json, Long id) {

        JsonEnumerationType jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson (json, JsonEnumerationType.class);
            if (jsonEntity == null)
                return null;
            // A path id, when given, replaces any id in the JSON body.
            if (id != null)
                jsonEntity.setId (id);
        } catch (JsonSyntaxException e) {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule ().getSession ();
        EnumerationType newEntity = null;
        // An id that matches no row is not an error. A fresh entity is built instead, and the
        // requested id is never copied onto it, so putting id 99 when row 99 does not exist
        // returns the new row's id. A soft-deleted row found here is updated and keeps its
        // deletedAt.
        if (jsonEntity.getId () != null) {
            newEntity = CastOrNull.get (session.lookup (EnumerationType.class).byID (jsonEntity.getId ().longValue ()).get ());
        }
        if (newEntity == null) {
            newEntity = new EnumerationType ();
            // createdAt is stamped only on a newly built entity. Updates keep the original value.
            newEntity.transactionalModify (session).setCreatedAt (new DateTime (System.currentTimeMillis ())).operativeCommit ();
        }

        
                // A field is written only when the JSON carries it, so a body holding only a mask
                // changes the mask alone. No field can be cleared to null this way.
                if ( jsonEntity.getName () !=null )
                    newEntity.transactionalModify (session).setName (jsonEntity.getName () ).operativeCommit ();
            
        
                if ( jsonEntity.getMask () !=null )
                    newEntity.transactionalModify (session).setMask (jsonEntity.getMask () ).operativeCommit ();
            
        
                if ( jsonEntity.getStart_index () !=null )
                    newEntity.transactionalModify (session).setStartIndex (jsonEntity.getStart_index () ).operativeCommit ();
            
        
                if ( jsonEntity.getIs_draft () !=null )
                    newEntity.transactionalModify (session).setIsDraft (jsonEntity.getIs_draft () ).operativeCommit ();
            
        
                if ( jsonEntity.getIs_periodic () !=null )
                    newEntity.transactionalModify (session).setIsPeriodic (jsonEntity.getIs_periodic () ).operativeCommit ();
            
        
                if ( jsonEntity.getPeriod_length () !=null )
                    newEntity.transactionalModify (session).setPeriodLength (jsonEntity.getPeriod_length () ).operativeCommit ();
            
        
                // start_date arrives as a string and is converted by Kit.fromString2Date before it
                // is set.
                if ( jsonEntity.getStart_date () !=null )
                    newEntity.transactionalModify (session).setStartDate (Kit.fromString2Date (jsonEntity.getStart_date () ) ).operativeCommit ();
            
        

        // This single commit writes every change made above. On failure null is returned and no id
        // is reported.
        try {
            session.commit ();
        } catch (ORMSessionException e) {
            return null;
        }

        return newEntity.getId ();
    }

    /**
     * Constant names are the lower snake case field names that getFieldValue accepts. A new
     * constant without a matching case in that switch falls to default and returns null.
     */
    enum SwitchFieldName {
        
            id,
        
            name,
        
            mask,
        
            start_index,
        
            is_draft,
        
            is_periodic,
        
            period_length,
        
            start_date,
        
            created_at,
        
            deleted_at
        
    }
}
