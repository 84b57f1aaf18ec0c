/*
 * Serves UnitPost records for the "unit_posts" catalog through the base wrapper's operations:
 * fetch a whole entity or one field, delete logically or physically, and create or update from
 * JSON. Each operation gets its own session from the ORM module and normally ends it with a
 * commit. Reads go through getEntityDRY, which hides logically deleted rows, so both getEntityByID
 * overloads and getFieldValue treat such rows as absent. putEntity merges only the JSON fields
 * that are present, and checks the unit and post references before committing.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUnitPost;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UnitPostWrapper extends EntityWrapperBase
{
    {
        // The instance initializer fills the base class's catalog and ofClass fields, so they are
        // set before any method of this wrapper runs.
        catalog = "unit_posts";
        ofClass = UnitPost.class;
    }

    /**
     * Both overloads share getEntityDRY, so a missing or logically deleted row gives null. This
     * one passes a boolean recursion flag to toMachineString. The next one passes the recursion
     * argument as a String to toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) 
    {
        UnitPost out = getEntityDRY(entityID);
        return (out != null? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) 
    {
        UnitPost out = getEntityDRY(entityID);
        return (out != null? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }
    
    // Returns null for missing or logically deleted entities
    private UnitPost getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        UnitPost _entity = CastOrNull.get(session.lookup(UnitPost.class)
                .byID(entityID)
                .get());
        
        // The session is committed even though the lookup modified nothing.
        session.commit();

        return (_entity != null? (_entity.getDeletedAt() != null? null : _entity) : null);        
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) 
    {
        UnitPost _entity = getEntityDRY(entityID);
        
        if (_entity == null) return null;
        
        SwitchFieldName s = null;
        
        // fieldName must match a constant name exactly, for example "post_id". Any other string
        // makes valueOf throw, and the method returns null instead of an error.
        try { s = SwitchFieldName.valueOf(fieldName); }
        catch (IllegalArgumentException e) 
        { 
            return null;
        } 
        
        if (s == null) return null;
        
        switch(s)
        {
            case id: return Long.toString(_entity.getId());
            case unit: return Kit.stringifyResourceOrNull(_entity.getUnit(), true, true, true, printDeletedAt);
            // A missing unit is reported as "0". putEntity reads any unit_id of zero or less as
            // "clear the unit", so this value can be sent back unchanged.
            case unit_id: return (_entity.getUnit() == null? "0" : Long.toString(_entity.getUnit().getId()));
            case post: return Kit.stringifyResourceOrNull(_entity.getPost(), true, true, true, printDeletedAt);
            case post_id: return (_entity.getPost() == null? "0" : Long.toString(_entity.getPost().getId()));
            case start_date: return Kit.calendarToQuotStringOrNull(_entity.getStartDate());
            case stop_date: return Kit.calendarToQuotStringOrNull(_entity.getStopDate());
            case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        
        return null;
    }

    /**
     * A logical delete stamps deletedAt with the current time. Repeating it returns false, as for
     * an unknown id, and leaves the stamp as it was.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) 
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        UnitPost _entity = CastOrNull.get(session.lookup(UnitPost.class)
                .byID(entityID)
                .get());
        
        // An unknown id fails in both modes. A physical delete still goes ahead on a row that is
        // already logically deleted.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) 
        {
            // Nothing was changed, so a commit failure here is ignored and the answer stays false.
            try { session.commit(); } catch (ORMSessionException ex) {}
            
            return false;
        }
        
        if (physical) session.delete(_entity);
        else _entity.transactionalModify(session).setDeletedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit();
        
        // A failed commit also returns false, so the caller cannot tell it apart from an unknown
        // id.
        try { session.commit(); } catch (ORMSessionException ex) { return false; }
        
        return true;
    }    

    @Override
    public Long putEntity(String json, Long id) 
    {
        JsonUnitPost jsonEntity;
        
        try
        {
            // Gson yields null for blank or "null" input, and malformed JSON throws
            // JsonSyntaxException. Both cases return null before any session is opened.
            jsonEntity = Kit.gson.fromJson(json, JsonUnitPost.class);
            
            if (jsonEntity == null) return null;
            
            // The id argument, when given, overrides any id inside the JSON body.
            if (id != null) jsonEntity.setId(id);
        }
        catch (JsonSyntaxException ex)
        {
            return null;
        }
        
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        UnitPost newEntity = null;
        
        // An id with no matching row creates a new entity, which does not take that id. A logically
        // deleted row counts as no match, so it is left untouched.
        if (jsonEntity.getId() != null) 
            newEntity = CastOrNull.get(session.lookup(UnitPost.class)
                .byID( jsonEntity.getId() )
                .get());
        if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;

        if (newEntity == null)
        {
            newEntity = new UnitPost();
            
            // createdAt is stamped only when a new entity is made. Updates keep the stored value.
            newEntity.transactionalModify(session).setCreatedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit();
        }

        Unit _unit;
        Post _post;

        // Fields absent from the JSON are left as they are. A positive unit_id must name a unit
        // whose deletedAt is null, otherwise the put is refused. Zero or a negative value clears
        // the link, so {"unit_id": 0} detaches the unit.
        if (jsonEntity.getUnit_id() != null)
        {
            _unit = null;
            
            if (jsonEntity.getUnit_id() > 0)
            {
                _unit = CastOrNull.get(session.lookup(Unit.class)
                    .byProperty("id", "$eq", jsonEntity.getUnit_id())
                    .byProperty("deletedAt", "$null")
                    .get());
                
                //引数エラーまたはDB内に参照先エンティティがなければ
                //エンティティ操作を止める
                if (_unit == null) { return refusePut(session); }
                
                //参照先エンティティが論理削除済みならば
                //エンティティ操作を止める
                if (_unit.getDeletedAt() != null) { return refusePut(session); }
            }
            
            newEntity.transactionalModify(session).setUnit(_unit).operativeCommit();
        }

        // post_id follows the same rules as unit_id. Positive ids are checked against Post rows,
        // and non-positive ones clear the post.
        if (jsonEntity.getPost_id() != null)
        {
            _post = null;
            
            if (jsonEntity.getPost_id() > 0)
            {
                _post = CastOrNull.get(session.lookup(Post.class)
                    .byProperty("id", "$eq", jsonEntity.getPost_id())
                    .byProperty("deletedAt", "$null")
                    .get());
                
                //引数エラーまたはDB内に参照先エンティティがなければ
                //エンティティ操作を止める
                if (_post == null) { return refusePut(session); }
                
                //参照先エンティティが論理削除済みならば
                //エンティティ操作を止める
                if (_post.getDeletedAt() != null) { return refusePut(session); }
            }
            
            newEntity.transactionalModify(session).setPost(_post).operativeCommit();
        }


        // Each date is parsed with Kit.fromString2Date only when it is present. An absent date
        // keeps its old value.
        if (jsonEntity.getStart_date() != null) 
            newEntity.transactionalModify(session).setStartDate( Kit.fromString2Date( jsonEntity.getStart_date() ) ).operativeCommit();
        if (jsonEntity.getStop_date() != null) 
            newEntity.transactionalModify(session).setStopDate( Kit.fromString2Date( jsonEntity.getStop_date() ) ).operativeCommit();


        // All changes above are committed here together. A commit failure returns null instead of
        // an id.
        try { session.commit(); } catch (ORMSessionException ex) 
        {  
            return null; 
        }
        
        // The id is read only after the commit, including for a newly made entity.
        return newEntity.getId();
    }

    /**
     * The constant names double as the field names getFieldValue accepts, so renaming one changes
     * what callers must send.
     */
    enum SwitchFieldName
    {
        id,
        unit,
        unit_id,
        post,
        post_id,
        start_date,
        stop_date,
        created_at,
        deleted_at;
    }
}
