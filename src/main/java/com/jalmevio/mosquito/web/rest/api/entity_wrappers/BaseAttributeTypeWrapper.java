/*
 * Turns BaseAttributeType rows, which carry a name and an integer code, into strings for REST
 * reads and applies JSON writes and deletes to them. Sessions come from the ORM module that
 * ModuleManager looks up. Reads share getEntityDRY, which hides soft-deleted rows, and putEntity
 * finds or creates a row, copies the non-null name and code, and commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BaseAttributeType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonBaseAttributeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class BaseAttributeTypeWrapper extends EntityWrapperBase {
    /**
     * Binds the wrapper to its catalog name and to BaseAttributeType as the mapped class.
     */
    public BaseAttributeTypeWrapper() {
        super();
        this.catalog = "base_attribute_types";
        this.ofClass = BaseAttributeType.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        BaseAttributeType out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        BaseAttributeType out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared by both getEntityByID overloads and getFieldValue. The commit is not wrapped in a
     * try, so a commit failure reaches the caller. A row with deletedAt set returns null, like an
     * unknown id.
     */
    private BaseAttributeType getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        BaseAttributeType _entity = CastOrNull.get(session.lookup(BaseAttributeType.class).
                byID(entityID).get());
        session.commit();
        return _entity != null ?
                (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final BaseAttributeType _entity=this.getEntityDRY(entityID);
		if(_entity==null){
			return null;
		}
		SwitchFieldName s;
		// valueOf is exact and case-sensitive: "code" maps to a constant, while "Code" throws and
		// yields null.
		try{s=SwitchFieldName.valueOf(fieldName);} catch(IllegalArgumentException e){
			return null;
		}
		if(s==null){
            return null;
        }
		switch(s){
                
		    case id:return Long.toString(_entity.getId());
	        case name:return Kit.stringInQuotsOrNull(_entity.getName());
	        // The code is printed as a plain decimal through Integer.toString, while name goes
	        // through Kit.
	        case code:return Integer.toString(_entity.getCode());
	
		    case created_at:return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // A soft delete of an already soft-deleted row returns false and leaves deletedAt alone; a
        // physical delete still removes it.
        BaseAttributeType _entity = CastOrNull.get(session.lookup(BaseAttributeType.class).
                byID(entityID).get());
        if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
            // The lookup session is committed even when nothing is deleted; a failure there is
            // ignored, since the result stays false.
            try {
                session.commit();
            }
            catch(ORMSessionException e1){
            }
            return false;
        }
        // Physical removal uses session.delete, and the soft path stamps deletedAt with the
        // current time; the commit below then decides the result.
        if(physical){
            session.delete(_entity);
        }
		else{
        _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).
                operativeCommit();
		}
        try{
            session.commit();
            return true;
        }
        catch (ORMSessionException e1) {
            return false;
        }

    }

    /**
     * Upserts one row and returns its id, or null on unparsable or null JSON or a failed commit. A
     * non-null id argument overrides the body's id, so a body id of 7 sent with id 12 targets row
     * 12.
     */
    @Override
    public Long putEntity(String json, Long id) {
        JsonBaseAttributeType json_entity = null;
        try {
            json_entity = Kit.gson.fromJson(json, JsonBaseAttributeType.class);
            if (json_entity == null) {
                return null;
            }
            if (id != null) {
                json_entity.setId(id);
            }
        }
        catch (JsonSyntaxException e){
        return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        BaseAttributeType newEntity = null;
        // A soft-deleted row with this id counts as missing, so a new row is created instead.
        if(json_entity.getId()!=null) {
            newEntity = CastOrNull.get(session.lookup(BaseAttributeType.class).
                    byID(json_entity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Only a new row gets createdAt; an existing row keeps its own.
        if(newEntity == null)
        {
        // no existing entity found, create a new one
        newEntity = new BaseAttributeType();
        newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

	        // name and code change only when the JSON carries them, so {"code":3} updates the code
	        // and keeps the name.
	        if(json_entity.getName()!=null){newEntity.transactionalModify(session).setName(json_entity.getName()).operativeCommit();};
	        if(json_entity.getCode()!=null){newEntity.transactionalModify(session).setCode(json_entity.getCode()).operativeCommit();};
	
	        // If the commit fails the caller gets null instead of an id.
	        try{
            session.commit();
        }catch(ORMSessionException e1){
            return null;
        }
        return newEntity.getId();
    }

    enum SwitchFieldName {
        
		id,
		name,
		code,
		created_at,
		deleted_at
    }
}
