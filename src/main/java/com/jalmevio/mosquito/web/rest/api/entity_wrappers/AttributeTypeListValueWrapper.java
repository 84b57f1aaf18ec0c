/*
 * Serves AttributeTypeListValue rows as a REST catalog. Reads return the live entity rendered as a
 * string, getFieldValue formats one field chosen by name, deleteEntity removes a row or stamps
 * deletedAt, and putEntity creates or updates a row from JSON. Each public method takes its own
 * session from the ORM module, does its lookups and changes there, and commits that session before
 * returning, including on the refusal paths. A row whose deletedAt is set is hidden from reads and
 * updates, so a put naming such a row creates a new row instead.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeListValue;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeListValue;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final   class        AttributeTypeListValueWrapper   extends  EntityWrapperBase{
    
    /**
     * Sets the catalog name and entity class held by EntityWrapperBase; the methods below still
     * name AttributeTypeListValue directly rather than reading ofClass.
     */
    public AttributeTypeListValueWrapper(){
        catalog = "attribute_type_list_values";
        ofClass = AttributeTypeListValue.class;
    }

    /**
     * Field names accepted by getFieldValue; valueOf matches them exactly, so "attribute_type_id"
     * is found but "attributeTypeId" is not.
     */
    enum SwitchFieldName {id, attribute_type, attribute_type_id, value, name, description, created_at, deleted_at};


    /**
     * Both overloads share getEntityDRY and differ only in rendering: this one passes the boolean
     * recursion flag to toMachineString, the other passes a String recursion spec to
     * toMachineStringJson.
     */
    @Override
    public  String      getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt){
        final AttributeTypeListValue    out = getEntityDRY(entityID);

        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public  String      getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt){
        final AttributeTypeListValue    out = getEntityDRY(entityID);

        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    // Soft-deleted entities are treated as missing
    private AttributeTypeListValue      getEntityDRY(final long entityID){
        final ISeamlessSession          session         = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeListValue    _entity         = CastOrNull.get(session.lookup(AttributeTypeListValue.class).byID(entityID).get());
        // Committed before the deletedAt check, so the session is committed whether the lookup
        // found a row or not.
        session.commit();
        // A deleted row yields null just as an unknown id does, so callers cannot tell the two
        // apart.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }
    
    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final AttributeTypeListValue  _entity = getEntityDRY(entityID);

        if(_entity == null){
            return null;
        }

        final SwitchFieldName s;
        try{
            // An unknown field name gets null, the same answer as a missing or deleted entity.
            s = SwitchFieldName.valueOf(fieldName);
        }catch (IllegalArgumentException e){
            return null;
        }

        if(s == null){
            return null;
        }

        switch(s){
            case id:
                return Long.toString(_entity.getId());

            case attribute_type:
                // Passes the whole linked AttributeType to Kit for rendering and forwards
                // printDeletedAt, while attribute_type_id below returns only its id.
                return Kit.stringifyResourceOrNull(_entity.getAttributeType(), true, true, true, printDeletedAt);

            case attribute_type_id:
                // A missing link is reported as "0", the value putEntity treats as clearing the
                // link, so writing back a read id keeps the link as it was.
                return _entity.getAttributeType() == null ? "0" : Long.toString(_entity.getAttributeType().getId());

            case value:
                return Integer.toString(_entity.getValue());

            case name:{
                return Kit.stringInQuotsOrNull(_entity.getName());
            }

            case description:{
                return Kit.stringInQuotsOrNull(_entity.getDescription());
            }

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

        }
        return null;
    }

    @Override
    public boolean      deleteEntity(final long entityID, final boolean physical){
        final ISeamlessSession      session = ModuleManager.lookupForORMModule().getSession();
        // Like getEntityDRY, a soft delete treats an already soft-deleted row as missing and
        // returns false; a physical delete still removes it.
        final AttributeTypeListValue     _entity = CastOrNull.get(session.lookup(AttributeTypeListValue.class).byID(entityID).get());

        // Nothing is changed here, but the session is still committed; a commit failure is ignored
        // because the answer is false either way.
        if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
            try {
                session.commit();
            } catch (ORMSessionException ignored) {}
            return false;
        }else{
            if(physical){
                session.delete(_entity);
            }else{
                // deletedAt is stamped with the current time, after which getEntityDRY and
                // putEntity both treat the row as missing.
                _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
            }   try {
                // true is returned only once this commit succeeds, so a staged delete whose commit
                // fails is reported as false.
                session.commit();
                return true;
            } catch (ORMSessionException e) {
                return false;
            }
        }
    }

    @Override
    public Long putEntity(final String json, final Long id) {

        final JsonAttributeTypeListValue jsonEntity;
        try {
            jsonEntity =    Kit.gson.fromJson(json, JsonAttributeTypeListValue.class);
            if (jsonEntity == null) return null;

            // A non-null id argument overrides any id in the body: with id 7 and a body holding id
            // 3, row 7 is looked up and updated.
            if(id != null){
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession  session = ModuleManager.lookupForORMModule().getSession();

        AttributeTypeListValue   newEntity = null;

        // An absent id, or one matching no live row, leads to a new entity being created. A
        // soft-deleted row counts as missing here.
        if(jsonEntity.getId() != null){
            newEntity =  CastOrNull.get(session.lookup(AttributeTypeListValue.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }


        // A positive attribute_type_id must name a non-deleted AttributeType. It is resolved before
        // any change is made, so on failure the session holds only lookups when it is committed.
        AttributeType _attributeType = null;
        if(jsonEntity.getAttribute_type_id() != null && jsonEntity.getAttribute_type_id() > 0) {
            _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getAttribute_type_id()).byProperty("deletedAt", "$null").get());
            if(_attributeType == null || _attributeType.getDeletedAt() != null){
                try {
                    session.commit();
                } catch (ORMSessionException ignored) {}
                return null;
            }
        }

        if(newEntity == null){
            newEntity = new AttributeTypeListValue();
            // createdAt is stamped only when a row is created; an update leaves the stored
            // timestamp as it was.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Only non-null JSON fields are applied, so omitted fields keep their stored values. A
        // null attribute_type_id leaves the link unchanged, and 0 or less clears it. A positive id
        // has already been resolved to a non-deleted AttributeType above.
        if(jsonEntity.getAttribute_type_id() != null){
            newEntity.transactionalModify(session).setAttributeType(_attributeType).operativeCommit();
        }
        if(jsonEntity.getValue() != null){
            newEntity.transactionalModify(session).setValue(jsonEntity.getValue()).operativeCommit();
        }
        if(jsonEntity.getName() != null){
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }
        if(jsonEntity.getDescription() != null){
            newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        // Reached only after the commit succeeds.
        return newEntity.getId();
    }
}
