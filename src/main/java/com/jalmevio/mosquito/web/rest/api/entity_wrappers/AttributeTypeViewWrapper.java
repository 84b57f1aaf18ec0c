/*
 * Turns AttributeTypeView rows into strings for REST reads and applies JSON writes and deletes to
 * them. Sessions come from the ORM module that ModuleManager looks up, and every read goes through
 * getEntityDRY, which commits its session and reports a soft-deleted row as absent. putEntity
 * parses a JsonAttributeTypeView and finds or creates the row. It then applies each non-null field
 * through its own transactionalModify chain, links the related AttributeType and
 * AttributeTypeViewType by id, and ends with one commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeView;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeViewType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeView;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Wrapper for the "attribute_type_views" catalog. A row with deletedAt set is hidden from reads,
 * puts and soft deletes; only a physical delete still finds it by id.
 */
public final class AttributeTypeViewWrapper extends EntityWrapperBase {
    /**
     * Binds the wrapper to its catalog name and to AttributeTypeView as the mapped class.
     */
    public AttributeTypeViewWrapper() {
        super();
        this.catalog = "attribute_type_views";
        this.ofClass = AttributeTypeView.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        AttributeTypeView out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        AttributeTypeView out = this.getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared by both getEntityByID overloads and getFieldValue. The commit is not wrapped in a
     * try, so a commit failure reaches the caller. A row with deletedAt set returns null, like an
     * unknown id.
     */
    private AttributeTypeView getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeView _entity = CastOrNull.get(session.lookup(AttributeTypeView.class).
                byID(entityID).get());
        session.commit();
        return _entity != null ?
                (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final AttributeTypeView _entity=this.getEntityDRY(entityID);
		if(_entity==null){
			return null;
		}
		SwitchFieldName s;
		// valueOf is exact and case-sensitive: "presentation" maps to a constant, while
		// "Presentation" or "attributeType" throws and yields null.
		try{s=SwitchFieldName.valueOf(fieldName);} catch(IllegalArgumentException e){
			return null;
		}
		if(s==null){
            return null;
        }
		switch(s){
                
		    case id:return Long.toString(_entity.getId());
	
		    // Renders the whole related AttributeType through Kit with printDeletedAt; the _id
		    // case returns only its key.
		    case attribute_type:return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);
		    // A missing link gives "0" instead of null, so a row without an AttributeType answers
		    // "0".
		    case attribute_type_id:return _entity.getAttributeType()==null?"0":Long.toString(_entity.getAttributeType().getId());
			case attribute_type_view_type:return Kit.stringifyResourceOrNull(_entity.getAttributeTypeViewType(), true, true, true, printDeletedAt);
		    case attribute_type_view_type_id:return _entity.getAttributeTypeViewType()==null?"0":Long.toString(_entity.getAttributeTypeViewType().getId());
		    case presentation:return Kit.stringInQuotsOrNull(_entity.getPresentation());
            case created_at:return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        // A soft delete of a row that is already soft-deleted returns false, as an unknown id does;
        // a physical delete still removes it.
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeView _entity = CastOrNull.get(session.lookup(AttributeTypeView.class).
                byID(entityID).get());
        if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
            // The lookup session is still committed before returning false; a failure there is
            // ignored, since the answer stays false.
            try {
                session.commit();
            }
            catch(ORMSessionException e1){
            }
            return false;
        }
        // Physical removal uses session.delete, while the soft path stamps deletedAt with the
        // current time. Either way the commit below decides the result, which is false if it
        // throws ORMSessionException.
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
     * Upserts one row and returns its id, or null when the body fails to parse, parses to null or
     * the final commit fails. A non-null id argument overrides the body's id, so a body id of 7
     * sent with id 12 targets row 12.
     */
    @Override
    public Long putEntity(String json, Long id) {
        JsonAttributeTypeView json_entity = null;
        try {
            json_entity = Kit.gson.fromJson(json, JsonAttributeTypeView.class);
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
        AttributeTypeView newEntity = null;
        // A soft-deleted row counts as missing here, so a PUT with its id creates a new row.
        if(json_entity.getId()!=null) {
            newEntity = CastOrNull.get(session.lookup(AttributeTypeView.class).
                    byID(json_entity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if(newEntity == null)
        {
        // no existing entity found, create a new one
        newEntity = new AttributeTypeView();
        // Only a new row gets createdAt; an existing row keeps its own.
        newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

		// A null attribute_type_id leaves the link as it is. A positive id must match a live
		// AttributeType, or else the put ends with refusePut's result. Zero or a negative id sets
		// the link to null, so {"attribute_type_id":0} detaches the row.
		if(json_entity.getAttribute_type_id() != null) {
			AttributeType _attributeType = null;
			if (json_entity.getAttribute_type_id() > 0) {
				_attributeType = CastOrNull.get(session.lookup(AttributeType.class)
						.byProperty("id", "$eq", json_entity.getAttribute_type_id())
						.byProperty("deletedAt", "$null")
						.get());
				if (_attributeType == null) {
					return refusePut(session);
				} else if (_attributeType.getDeletedAt() != null) {
					return refusePut(session);
				}
			}
			newEntity.transactionalModify(session).setAttributeType(_attributeType).operativeCommit();
		}
	
		// The AttributeTypeViewType link follows the same rules: null keeps it, a positive id must
		// be live, and zero or below clears it.
		if(json_entity.getAttribute_type_view_type_id() != null) {
			AttributeTypeViewType _attributeTypeViewType = null;
			if (json_entity.getAttribute_type_view_type_id() > 0) {
				_attributeTypeViewType = CastOrNull.get(session.lookup(AttributeTypeViewType.class)
						.byProperty("id", "$eq", json_entity.getAttribute_type_view_type_id())
						.byProperty("deletedAt", "$null")
						.get());
				if (_attributeTypeViewType == null) {
					return refusePut(session);
				} else if (_attributeTypeViewType.getDeletedAt() != null) {
					return refusePut(session);
				}
			}
			newEntity.transactionalModify(session).setAttributeTypeViewType(_attributeTypeViewType).operativeCommit();
		}
	        if(json_entity.getPresentation()!=null){newEntity.transactionalModify(session).setPresentation(json_entity.getPresentation()).operativeCommit();};
        // One commit covers every change above; if it fails the caller gets null instead of an id.
        try{
            session.commit();
        }catch(ORMSessionException e1){
            return null;
        }
        return newEntity.getId();
    }

    /**
     * Each constant names a field getFieldValue can return and has its own case in the switch.
     */
    enum SwitchFieldName {
        
		id,
		
		attribute_type,
	attribute_type_id,
		attribute_type_view_type,
	attribute_type_view_type_id,
		presentation,
		created_at,
		deleted_at
    }
}
