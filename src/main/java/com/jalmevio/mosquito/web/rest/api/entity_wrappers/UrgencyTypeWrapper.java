/*
 * Serves UrgencyType records for the "urgency_types" catalog: reads of a whole entity or one
 * field, logical or physical deletes, and create-or-update from JSON. Each operation gets its own
 * session from the ORM module and ends it with a commit. Reads go through getEntityDRY, so a
 * logically deleted type looks the same as a missing one. putEntity has no references to check, so
 * unlike the other wrappers it never rolls back. It merges the present JSON fields and commits.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUrgencyType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UrgencyTypeWrapper extends EntityWrapperBase
{
    {
        // Ties this wrapper to the "urgency_types" catalog and UrgencyType class by filling the
        // base class's fields before any method runs.
        catalog = "urgency_types";
        ofClass = UrgencyType.class;
    }

    /**
     * Both overloads rely on getEntityDRY and return null for missing or logically deleted rows.
     * They differ only in which serializer they call.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) 
    {
        UrgencyType out = getEntityDRY(entityID);
        return (out != null? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) 
    {
        UrgencyType out = getEntityDRY(entityID);
        return (out != null? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }
    
    // Returns null for missing or logically deleted entities
    private UrgencyType getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        UrgencyType _entity = CastOrNull.get(session.lookup(UrgencyType.class)
                .byID(entityID)
                .get());
        
        session.commit();

        return (_entity != null? (_entity.getDeletedAt() != null? null : _entity) : null);        
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) 
    {
        UrgencyType _entity = getEntityDRY(entityID);
        
        if (_entity == null) return null;
        
        SwitchFieldName s = null;
        
        // Field names are matched exactly against the constant names below. An unknown name
        // returns null.
        try { s = SwitchFieldName.valueOf(fieldName); }
        catch (IllegalArgumentException e) 
        { 
            return null;
        } 
        
        if (s == null) return null;
        
        switch(s)
        {
            case id: return Long.toString(_entity.getId());
            case name: return Kit.stringInQuotsOrNull(_entity.getName());
            case short_name: return Kit.stringInQuotsOrNull(_entity.getShortName());
            // level is printed as a bare number, while name and short_name go through
            // Kit.stringInQuotsOrNull.
            case level: return Integer.toString(_entity.getLevel());
            case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        
        return null;
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) 
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        UrgencyType _entity = CastOrNull.get(session.lookup(UrgencyType.class)
                .byID(entityID)
                .get());
        
        // A missing row fails for either mode, and a repeated logical delete fails too. A physical
        // delete proceeds even when deletedAt is already set.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) 
        {
            // Nothing was modified, so a failed commit here is ignored and false is returned
            // anyway.
            try { session.commit(); } catch (ORMSessionException ex) {}
            
            return false;
        }
        
        // A logical delete sets deletedAt to the current time. If it was already set, false is
        // returned and it is kept.
        if (physical) session.delete(_entity);
        else _entity.transactionalModify(session).setDeletedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit();
        
        // A failed commit returns false, the same result as an unknown id.
        try { session.commit(); } catch (ORMSessionException ex) { return false; }
        
        return true;
    }    

    @Override
    public Long putEntity(String json, Long id) 
    {
        JsonUrgencyType jsonEntity;
        
        try
        {
            // Blank or "null" input parses to null, and malformed JSON throws JsonSyntaxException.
            // Both return null before a session is taken.
            jsonEntity = Kit.gson.fromJson(json, JsonUrgencyType.class);
            
            if (jsonEntity == null) return null;
            
            // The id argument, when given, wins over any id in the JSON body.
            if (id != null) jsonEntity.setId(id);
        }
        catch (JsonSyntaxException ex)
        {
            return null;
        }
        
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        UrgencyType newEntity = null;
        
        // A missing id or one matching no row creates a new UrgencyType without that id; a
        // logically deleted match counts as no match.
        if (jsonEntity.getId() != null) 
            newEntity = CastOrNull.get(session.lookup(UrgencyType.class)
                .byID( jsonEntity.getId() )
                .get());
        if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;

        if (newEntity == null)
        {
            newEntity = new UrgencyType();
            
            // createdAt is set only for a newly made type. Updates keep the existing stamp.
            newEntity.transactionalModify(session).setCreatedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit();
        }


        // Only present fields are written, so {"level": 2} changes the level and leaves the names
        // as they were.
        if (jsonEntity.getName() != null) 
            newEntity.transactionalModify(session).setName( jsonEntity.getName() ).operativeCommit();
        if (jsonEntity.getShort_name() != null) 
            newEntity.transactionalModify(session).setShortName( jsonEntity.getShort_name() ).operativeCommit();
        if (jsonEntity.getLevel() != null) 
            newEntity.transactionalModify(session).setLevel( jsonEntity.getLevel() ).operativeCommit();


        // All field changes are committed together here. A commit failure returns null instead of
        // an id.
        try { session.commit(); } catch (ORMSessionException ex) { return null; }
        
        return newEntity.getId();
    }
    
    /**
     * The constant names are the field names getFieldValue accepts.
     */
    enum SwitchFieldName
    {
        id,
        name,
        short_name,
        level,
        created_at,
        deleted_at;
    }

}
