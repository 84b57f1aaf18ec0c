/*
 * Serves Unit records for the "units" catalog: whole-entity and single-field reads, logical or
 * physical deletes, and create-or-update from JSON. Each operation gets a session from the ORM
 * module and normally finishes with a commit. Reads share getEntityDRY, which treats logically
 * deleted rows as absent. putEntity merges only the JSON fields that are present. It checks a new
 * parent and rejects any parent whose chain of ancestors leads back to the unit itself, so the
 * unit tree stays free of cycles. On such a rejection it rolls the session back instead of
 * committing.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonUnit;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class UnitWrapper extends EntityWrapperBase
{
    {
        // Binds this wrapper to the "units" catalog and the Unit class through the base class's
        // fields, set before any method runs.
        catalog = "units";
        ofClass = Unit.class;
    }

    /**
     * Both overloads return null for a missing or logically deleted unit via getEntityDRY. They
     * differ only in the serializer and the type of the recursion argument.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) 
    {
        Unit out = getEntityDRY(entityID);
        return (out != null? out.toMachineString(recursive, true, printDeletedAt) : null);
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) 
    {
        Unit out = getEntityDRY(entityID);
        return (out != null? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }
    
    // Returns null for missing or logically deleted entities
    private Unit getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        Unit _entity = CastOrNull.get(session.lookup(Unit.class)
                .byID(entityID)
                .get());
        
        session.commit();

        return (_entity != null? (_entity.getDeletedAt() != null? null : _entity) : null);        
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) 
    {
        Unit _entity = getEntityDRY(entityID);
        
        if (_entity == null) return null;
        
        SwitchFieldName s = null;
        
        // The name must equal a constant exactly, for example "parent_id". Any unknown name is
        // answered with null.
        try { s = SwitchFieldName.valueOf(fieldName); }
        catch (IllegalArgumentException e) 
        { 
            return null;
        } 
        
        if (s == null) return null;
        
        switch(s)
        {
            case id: return Long.toString(_entity.getId());
            case own_numeration: return Boolean.toString(_entity.getOwnNumeration());
            case is_legal: return Boolean.toString(_entity.getIsLegal());
            case parent: return Kit.stringifyResourceOrNull(_entity.getParent(), true, true, true, printDeletedAt);
            // A unit without a parent reports "0", which putEntity reads as "clear the parent".
            case parent_id: return (_entity.getParent() == null? "0" : Long.toString(_entity.getParent().getId()));
            // children_array is the only field here that uses the recursive flag, which is passed
            // on to Kit.setToJSONArrayStringMachine.
            case children_array: return Kit.setToJSONArrayStringMachine(_entity.getChildren(), true, recursive, true, printDeletedAt);
            case is_external: return String.valueOf(_entity.getIsExternal());
            case ident_number: return Kit.stringInQuotsOrNull(_entity.getIdentNumber());
            case full_name: return Kit.stringInQuotsOrNull(_entity.getFullName());
            case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        
        return null;
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) 
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        Unit _entity = CastOrNull.get(session.lookup(Unit.class)
                .byID(entityID)
                .get());
        
        // An unknown id fails in both modes. A repeated logical delete also returns false and
        // keeps the first deletedAt. A physical delete proceeds even on a logically deleted unit.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) 
        {
            try { session.commit(); } catch (ORMSessionException ex) {}
            
            return false;
        }
        
        if (physical) session.delete(_entity);
        else _entity.transactionalModify(session).setDeletedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit();
        
        // A commit failure is reported as false, the same result as an unknown id.
        try { session.commit(); } catch (ORMSessionException ex) { return false; }
        
        return true;
    }    

    @Override
    public Long putEntity(String json, Long id) 
    {
        JsonUnit jsonEntity;
        
        try
        {
            jsonEntity = Kit.gson.fromJson(json, JsonUnit.class);
            
            if (jsonEntity == null) return null;
            
            // The path id overrides any id in the JSON body.
            if (id != null) jsonEntity.setId(id);
        }
        catch (JsonSyntaxException ex)
        {
            return null;
        }
        
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        
        Unit newEntity = null;
        
        if (jsonEntity.getId() != null) 
            newEntity = CastOrNull.get(session.lookup(Unit.class)
                .byID( jsonEntity.getId() )
                .get());
        if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;

        if (newEntity == null)
        {
            newEntity = new Unit();
            
            // Only a newly made unit gets createdAt. Updating an existing unit keeps its stamp.
            newEntity.transactionalModify(session).setCreatedAt( new DateTime( System.currentTimeMillis() ) ).operativeCommit();
        }

        Unit _parent;


        // Each field is applied only when present in the JSON, so omitted fields keep their stored
        // values.
        if (jsonEntity.getOwn_numeration() != null) 
            newEntity.transactionalModify(session).setOwnNumeration( jsonEntity.getOwn_numeration() ).operativeCommit();
        if (jsonEntity.getIs_legal() != null) 
            newEntity.transactionalModify(session).setIsLegal( jsonEntity.getIs_legal() ).operativeCommit();

        // A positive parent_id must name a unit whose deletedAt is null. Zero or a negative value
        // clears the parent instead.
        if (jsonEntity.getParent_id() != null)
        {
            _parent = null;
            
            if (jsonEntity.getParent_id() > 0)
            {
                _parent = CastOrNull.get(session.lookup(Unit.class)
                    .byProperty("id", "$eq", jsonEntity.getParent_id())
                    .byProperty("deletedAt", "$null")
                    .get());
                
                //引数エラーまたはDB内に参照先エンティティがなければ
                //エンティティ操作を止める
                if (_parent == null) { try { session.rollback(); } catch (ORMSessionException e) { } return null; }
                
                //参照先エンティティが論理削除済みならば
                //エンティティ操作を止める
                if (_parent.getDeletedAt() != null) { try { session.rollback(); } catch (ORMSessionException e) { } return null; }
                
                // The walk climbs from the proposed parent through its ancestors. Example: unit
                // 7's parent is 5, and a request sets 5's parent to 7. The walk visits 7, then 5,
                // which matches the unit being edited, so the put is refused. A unit naming itself
                // as parent is caught on the first step.
                for (Unit p = _parent; p != null; p = p.getParent())
                    if (p.getId() == newEntity.getId()) { try { session.rollback(); } catch (ORMSessionException e) { } return null; }
            }
            
            newEntity.transactionalModify(session).setParent(_parent).operativeCommit();
        }


        if (jsonEntity.getIs_external() != null) 
            newEntity.transactionalModify(session).setIsExternal( jsonEntity.getIs_external() ).operativeCommit();
        if (jsonEntity.getIdent_number() != null) 
            newEntity.transactionalModify(session).setIdentNumber( jsonEntity.getIdent_number() ).operativeCommit();
        if (jsonEntity.getFull_name() != null) 
            newEntity.transactionalModify(session).setFullName( jsonEntity.getFull_name() ).operativeCommit();


        // A commit failure returns null instead of an id.
        try { session.commit(); } catch (ORMSessionException ex) {  
            return null; }
        
        return newEntity.getId();
    }
    /**
     * The constant names are the field names getFieldValue accepts, so renaming one changes the
     * field name callers must use.
     */
    enum SwitchFieldName
    {
        id,
        own_numeration,
        is_legal,
        parent,
        parent_id,
        children_array,
        is_external,
        ident_number,
        full_name,
        created_at,
        deleted_at;
    }
}
