/*
 * Turns AttributeType rows into strings for REST reads and applies JSON writes and deletes to
 * them, using sessions from the ORM module that ModuleManager looks up. Reads share getEntityDRY,
 * which commits its session and treats a soft-deleted row as absent. putEntity parses a
 * JsonAttributeType and resolves the verification Command first. It then finds or creates the row,
 * copies each non-null text and code field, sets the command link and commits once.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Wrapper for the "attribute_types" catalog. Reads, puts and soft deletes skip rows with deletedAt
 * set; only a physical delete still reaches them by id.
 */
public final class AttributeTypeWrapper extends EntityWrapperBase {
    /**
     * Binds the wrapper to its catalog name and to AttributeType as the mapped class.
     */
    public AttributeTypeWrapper() {
        super();
        this.catalog = "attribute_types";
        this.ofClass = AttributeType.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        AttributeType out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        AttributeType out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared by both getEntityByID overloads and getFieldValue. The commit is not wrapped in a
     * try, so a commit failure reaches the caller. A row with deletedAt set returns null, like an
     * unknown id.
     */
    private AttributeType getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeType _entity = CastOrNull.get(session.lookup(AttributeType.class).
                byID(entityID).get());
        session.commit();
        return _entity != null ?
                (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final AttributeType _entity=this.getEntityDRY(entityID);
		if(_entity==null){
			return null;
		}
		SwitchFieldName s;
		// valueOf is exact and case-sensitive: "machine_name" maps to a constant, while
		// "machineName" throws and yields null, as does any unknown name.
		try{s=SwitchFieldName.valueOf(fieldName);} catch(IllegalArgumentException e){
			return null;
		}
		if(s==null){
            return null;
        }
		switch(s){
                
		    case id:return Long.toString(_entity.getId());
	        case name:return Kit.stringInQuotsOrNull(_entity.getName());
	        case machine_name:return Kit.stringInQuotsOrNull(_entity.getMachineName());
	        case description:return Kit.stringInQuotsOrNull(_entity.getDescription());
	        // The code is printed as a plain decimal through Integer.toString, where the text
	        // fields go through Kit.
	        case base_attribute_type_code:return Integer.toString(_entity.getBaseAttributeTypeCode());
	
		    case verification_command:return Kit.stringifyResourceOrNull(_entity.getVerificationCommand(), true, true, true, printDeletedAt);
		    // With no command linked this answers "0" instead of null.
		    case verification_command_id:return _entity.getVerificationCommand()==null?"0":Long.toString(_entity.getVerificationCommand().getId());
		    case created_at:return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // A soft delete of an already soft-deleted row returns false, as an unknown id does. A
        // physical delete still finds and removes it.
        AttributeType _entity = CastOrNull.get(session.lookup(AttributeType.class).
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
     * Upserts one row and returns its id. It returns null on unparsable or null JSON, on a
     * positive verification_command_id with no live Command, or on a failed commit. A non-null id
     * argument overrides the body's id: a body id of 7 sent with id 12 targets row 12.
     */
    @Override
    public Long putEntity(String json, Long id) {
        JsonAttributeType json_entity = null;
        try {
            json_entity = Kit.gson.fromJson(json, JsonAttributeType.class);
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
        AttributeType newEntity = null;
        // The command is checked before any field is written, so a bad id leaves nothing pending.
        Command _command = null;
        if (json_entity.getVerification_command_id() != null && json_entity.getVerification_command_id() > 0) {
            _command = CastOrNull.get(session.lookup(Command.class)
                    .byProperty("id", "$eq", json_entity.getVerification_command_id())
                    .byProperty("deletedAt", "$null")
                    .get());
            // Either a missing match or one with deletedAt set refuses the put after committing
            // the session; a commit failure here is ignored.
            if (_command == null || _command.getDeletedAt() != null) {
                try {
                    session.commit();
                }
                catch(ORMSessionException e1){
                }
                return null;
            }
        }
        // A soft-deleted row with this id counts as missing, so a new row is created instead.
        if(json_entity.getId()!=null) {
            newEntity = CastOrNull.get(session.lookup(AttributeType.class).
                    byID(json_entity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Only a new row gets createdAt; an existing row keeps its own.
        if(newEntity == null)
        {
        // no existing entity found, create a new one
        newEntity = new AttributeType();
        newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

	        // Each of these four fields changes only when the JSON carries it, so a partial body
	        // leaves the rest as stored.
	        if(json_entity.getName()!=null){newEntity.transactionalModify(session).setName(json_entity.getName()).operativeCommit();};
	        if(json_entity.getMachine_name()!=null){newEntity.transactionalModify(session).setMachineName(json_entity.getMachine_name()).operativeCommit();};
	        if(json_entity.getDescription()!=null){newEntity.transactionalModify(session).setDescription(json_entity.getDescription()).operativeCommit();};
	        if(json_entity.getBase_attribute_type_code()!=null){newEntity.transactionalModify(session).setBaseAttributeTypeCode(json_entity.getBase_attribute_type_code()).operativeCommit();};
	
		// A null verification_command_id keeps the stored command. Zero or a negative id skipped
		// the lookup, so _command is still null and {"verification_command_id":0} clears the link.
		if(json_entity.getVerification_command_id() != null) {
			newEntity.transactionalModify(session).setVerificationCommand(_command).operativeCommit();
		}
	        // One commit covers every change above; if it fails the caller gets null instead of an
	        // id.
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
		machine_name,
		description,
		base_attribute_type_code,
		
		verification_command,
	verification_command_id,
		created_at,
		deleted_at
    }
}
