/*
 * Serves AttributeTypeStructure rows as a REST catalog. Each row links a composite and a primitive
 * AttributeType and holds min and max counts. getEntityDRY supplies the live entity to both
 * renderings and to getFieldValue and hides rows whose deletedAt is set. deleteEntity removes a
 * row or stamps deletedAt, and putEntity creates or updates a row from JSON. Before it touches the
 * entity, putEntity checks both links with isUsableAttributeTypeId, then looks each positive id up
 * again when it applies it. Each public method takes a session from the ORM module and commits it
 * before returning.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeStructure;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeCompositeStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final   class        AttributeTypeStructureWrapper   extends  EntityWrapperBase{
    
    /**
     * Sets the catalog name and entity class held by EntityWrapperBase; the methods below still
     * name AttributeTypeStructure directly.
     */
    public AttributeTypeStructureWrapper(){
        catalog = "attribute_type_structures";
        ofClass = AttributeTypeStructure.class;
    }

    /**
     * Each link has two field names: composite returns the linked AttributeType rendered by Kit,
     * and composite_id returns only its id; primitive works the same way.
     */
    enum SwitchFieldName {id, composite, composite_id, primitive, primitive_id, min_count, max_count, created_at, deleted_at};


    @Override
    public  String      getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt){
        final AttributeTypeStructure    out = getEntityDRY(entityID);

        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public  String      getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt){
        final AttributeTypeStructure    out = getEntityDRY(entityID);

        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    // Soft-deleted entities are treated as missing
    private AttributeTypeStructure getEntityDRY(final long entityID){
        final ISeamlessSession          session         = ModuleManager.lookupForORMModule().getSession();
        final AttributeTypeStructure    _entity         = CastOrNull.get(session.lookup(AttributeTypeStructure.class).byID(entityID).get());
        // Committed before the deletedAt check, so the session is committed on both the found and
        // the missing path.
        session.commit();
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    // True when the id is absent, 0 or less, or names a non-deleted AttributeType
    private static boolean isUsableAttributeTypeId(final ISeamlessSession session, final Long attributeTypeID){
        // Null and non-positive ids need no lookup: null leaves the link unchanged and 0 or less
        // clears it, so neither value can make the put fail.
        if(attributeTypeID == null || attributeTypeID <= 0){
            return true;
        }
        final AttributeType _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", attributeTypeID).byProperty("deletedAt", "$null").get());
        return _attributeType != null && _attributeType.getDeletedAt() == null;
    }
    
    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final AttributeTypeStructure  _entity = getEntityDRY(entityID);

        if(_entity == null){
            return null;
        }

        final SwitchFieldName s;
        try{
            // valueOf matches exactly; an unknown name gets null, the same result as a missing or
            // deleted entity.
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

            case composite:
                return Kit.stringifyResourceOrNull(_entity.getComposite(), true, true, true, printDeletedAt);

            case composite_id:
                // A missing link is reported as "0", which putEntity accepts as clearing the link,
                // so a read value written back changes nothing.
                return _entity.getComposite() == null ? "0" : Long.toString(_entity.getComposite().getId());

            case primitive:
                return Kit.stringifyResourceOrNull(_entity.getPrimitive(), true, true, true, printDeletedAt);

            case primitive_id:
                // Same rule as composite_id: "0" when no primitive is linked.
                return _entity.getPrimitive() == null ? "0" : Long.toString(_entity.getPrimitive().getId());

            case min_count:
                return Integer.toString(_entity.getMinCount());

            case max_count:
                return Integer.toString(_entity.getMaxCount());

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
        final AttributeTypeStructure     _entity = CastOrNull.get(session.lookup(AttributeTypeStructure.class).byID(entityID).get());

        // Nothing is changed here, but the session is still committed; any commit failure is
        // ignored because false is returned either way.
        if(_entity == null || (!physical && _entity.getDeletedAt() != null)){
            try {
                session.commit();
            } catch (ORMSessionException ignored) {}
            return false;
        }else{
            if(physical){
                session.delete(_entity);
            }else{
                // Stamps deletedAt with the current time; from then on getEntityDRY and putEntity
                // treat the row as missing.
                _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
            }   try {
                // true only if this commit succeeds; a failed commit reports the staged delete as
                // false.
                session.commit();
                return true;
            } catch (ORMSessionException e) {
                return false;
            }
        }
    }

    @Override
    public Long putEntity(final String json, final Long id) {

        final JsonAttributeTypeCompositeStructure jsonEntity;
        try {
            jsonEntity =    Kit.gson.fromJson(json, JsonAttributeTypeCompositeStructure.class);
            if (jsonEntity == null) return null;

            // A non-null id argument wins over the body's id: with id 7 and a body holding id 3,
            // row 7 is the one updated.
            if(id != null){
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }

        final ISeamlessSession  session = ModuleManager.lookupForORMModule().getSession();

        AttributeTypeStructure   newEntity = null;

        // An absent id, or one matching no live row, leads to a new entity being created. A
        // soft-deleted row counts as missing here.
        if(jsonEntity.getId() != null){
            newEntity =  CastOrNull.get(session.lookup(AttributeTypeStructure.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }


        // Checking both links first means one bad link refuses the whole put before anything is
        // stamped. For example, composite_id 4 naming a live type and primitive_id 9 naming a
        // deleted one return null, and no row is created.
        if(!isUsableAttributeTypeId(session, jsonEntity.getComposite_id()) || !isUsableAttributeTypeId(session, jsonEntity.getPrimitive_id())){
            try {
                session.commit();
            } catch (ORMSessionException ignored) {}
            return null;
        }

        if(newEntity == null){
            newEntity = new AttributeTypeStructure();
            // createdAt is set only for a new row, so updates keep the original creation time.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }
        // Only non-null JSON fields are applied, so omitted fields keep their stored values. A
        // null composite_id leaves the link unchanged, and 0 or less clears it. A positive id must
        // name a non-deleted AttributeType, or the method commits the still unmodified session and
        // returns null.
        if(jsonEntity.getComposite_id() != null){
            AttributeType _attributeType = null;

            // Only positive ids are looked up; for 0 or less _attributeType stays null and
            // setComposite clears the link.
            if(jsonEntity.getComposite_id() > 0) {
                _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getComposite_id()).byProperty("deletedAt", "$null").get());
                if(_attributeType == null){
                    return refusePut(session);
                }
                if(_attributeType.getDeletedAt() != null){
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session).setComposite(_attributeType).operativeCommit();
        }
        // primitive_id follows the same rules as composite_id. Both ids are checked before any
        // modification is applied.
        if(jsonEntity.getPrimitive_id() != null){
            AttributeType _attributeType = null;

            // For 0 or less the lookup is skipped and setPrimitive receives null.
            if(jsonEntity.getPrimitive_id() > 0) {
                _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getPrimitive_id()).byProperty("deletedAt", "$null").get());
                if(_attributeType == null){
                    return refusePut(session);
                }
                if(_attributeType.getDeletedAt() != null){
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session).setPrimitive(_attributeType).operativeCommit();
        }
        // min_count and max_count are applied separately, each only when present in the JSON.
        if(jsonEntity.getMin_count() != null){
            newEntity.transactionalModify(session).setMinCount(jsonEntity.getMin_count()).operativeCommit();
        }
        if(jsonEntity.getMax_count() != null){
            newEntity.transactionalModify(session).setMaxCount(jsonEntity.getMax_count()).operativeCommit();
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
