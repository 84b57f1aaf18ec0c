/*
 * Serves AttributeTypeViewType rows, each holding an integer code and a name, as a REST catalog.
 * getEntityDRY supplies the live entity to both renderings and to getFieldValue, and it hides rows
 * whose deletedAt is set. deleteEntity removes a row or stamps deletedAt, and putEntity creates or
 * updates a row from JSON, applying only the fields the JSON includes. Each public method takes
 * its own session from the ORM module and commits it before returning.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeViewType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeViewType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final   class        AttributeTypeViewTypeWrapper   extends  EntityWrapperBase{
    
    /**
     * Sets the catalog name and entity class held by EntityWrapperBase; the methods below still
     * name AttributeTypeViewType directly.
     */
    public AttributeTypeViewTypeWrapper(){
        catalog = "attribute_type_view_types";
        ofClass = AttributeTypeViewType.class;
    }

    /**
     * Field names for getFieldValue, matched exactly by valueOf, so "created_at" works but
     * "createdAt" does not.
     */
    enum SwitchFieldName {id, code, name, created_at, deleted_at};


    /**
     * Both overloads use getEntityDRY; this one renders with a boolean recursion flag and the
     * other with a String recursion spec.
     */
    @Override
    public  String      getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt){
        final AttributeTypeViewType out = getEntityDRY(entityID);

        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public  String      getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt){
        final AttributeTypeViewType out = getEntityDRY(entityID);

        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    // Soft-deleted entities are treated as missing
    private AttributeTypeViewType getEntityDRY(final long entityID){
        final ISeamlessSession          session         = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeViewType     _entity         = CastOrNull.get(session.lookup(AttributeTypeViewType.class).byID(entityID).get());
        // Committed before the deletedAt check, so both the found and the missing path commit the
        // session.
        session.commit();
        // A deleted row gives null, exactly as an unknown id does.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }
    
    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final AttributeTypeViewType  _entity = getEntityDRY(entityID);

        if(_entity == null){
            return null;
        }

        final SwitchFieldName s;
        try{
            // An unknown field name gets null, the same answer as a missing entity.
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

            case code:
                // code is returned as a bare integer, while name goes through
                // Kit.stringInQuotsOrNull.
                return Integer.toString(_entity.getCode());

            case name:{
                return Kit.stringInQuotsOrNull(_entity.getName());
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
        final AttributeTypeViewType     _entity = CastOrNull.get(session.lookup(AttributeTypeViewType.class).byID(entityID).get());

        // No change is made, yet the session is still committed; a commit failure is ignored
        // because false is returned either way.
        if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
            try {
                session.commit();
            } catch (ORMSessionException ignored) {}
            return false;
        }else{
            if(physical){
                session.delete(_entity);
            }else{
                // Stamps deletedAt with the current time, after which reads and puts treat the row
                // as missing.
                _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
            }   try {
                // true is returned only when this commit succeeds.
                session.commit();
                return true;
            } catch (ORMSessionException e) {
                return false;
            }
        }
    }

    @Override
    public Long putEntity(final String json, final Long id) {

        final JsonAttributeTypeViewType jsonEntity;
        try {
            jsonEntity =    Kit.gson.fromJson(json, JsonAttributeTypeViewType.class);
            if(jsonEntity == null){
                return null;
            }

            // A non-null id argument overrides the body's id, so id 7 with a body holding id 3
            // updates row 7.
            if(id != null){
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession  session = ModuleManager.lookupForORMModule().getSession();

        AttributeTypeViewType   newEntity = null;

        // An absent id, or one matching no live row, leads to a new entity being created. A
        // soft-deleted row counts as missing here.
        if(jsonEntity.getId() != null){
            newEntity =  CastOrNull.get(session.lookup(AttributeTypeViewType.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }


        if(newEntity == null){
            newEntity = new AttributeTypeViewType();
            // createdAt is stamped only on creation, so updates keep the stored value.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // code and name are each applied only when present, so a body with only a name leaves the
        // stored code untouched.
        if(jsonEntity.getCode() != null){
            newEntity.transactionalModify(session).setCode(jsonEntity.getCode()).operativeCommit();
        }
        if(jsonEntity.getName() != null){
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }

        // Reached only after a successful commit.
        return newEntity.getId();
    }
}
