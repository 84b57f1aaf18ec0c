/*
 * Serves AttributeTypeCompositeStructure rows for the "attribute_type_composite_structures" REST
 * catalog: it returns a whole row or one named field, soft-deletes a row, and creates or patches a
 * row from JSON. Each public method gets its own session from the ORM module and commits it before
 * returning. A row whose deletedAt is set counts as absent for reads, deletes and updates. The two
 * read methods share that filter through getEntityDRY, and putEntity applies the same deletedAt
 * filter to the AttributeType rows it links to.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeCompositeStructure;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAttributeTypeCompositeStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AttributeTypeCompositeStructureWrapper
        extends EntityWrapperBase
{
    /**
     * Sets the inherited catalog and ofClass fields, which name this wrapper's REST catalog and
     * its ORM entity class.
     */
    public AttributeTypeCompositeStructureWrapper()
    {
        catalog = "attribute_type_composite_structures";
        ofClass = AttributeTypeCompositeStructure.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive)
    {
        // A missing or soft-deleted row gives null; otherwise the entity renders itself, with the
        // recursive flag passed straight through.
        AttributeTypeCompositeStructure out = getEntityDRY(entityID);

        return (out != null ? out.toMachineString(recursive, true) : null);
    }

    /**
     * Looks the row up by primary key with no deletedAt filter, commits, and only then drops a
     * soft-deleted row, so a deleted id and an unknown id both give null. Exceptions from this
     * commit are not caught here and reach the caller.
     */
    private AttributeTypeCompositeStructure getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeCompositeStructure _entity = CastOrNull.get(session.lookup(AttributeTypeCompositeStructure.class).byID(entityID).get());
        session.commit();
        return (_entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }

    /**
     * Field names accepted by getFieldValue. A name must match a constant exactly, including case
     * and underscores: "min_count" works, while "minCount" gives null.
     */
    enum SwitchFieldName
    {
        id,
        composite,
        composite_id,
        primitive,
        primitive_id,
        min_count,
        max_count,
        created_at,
        deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count)
    {
        AttributeTypeCompositeStructure _entity = getEntityDRY(entityID);
        if (_entity == null)
            return null;

        SwitchFieldName s;
        try
        {
            // valueOf throws IllegalArgumentException for any name that is not a constant, and
            // that becomes a null result.
            s = SwitchFieldName.valueOf(fieldName);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }

        if (s == null)
            return null;

        switch (s)
        {
            case id:
                return Long.toString(_entity.getId());

            case composite:
                return Kit.stringifyResourceOrNull(_entity.getComposite(), true, true, true);

            // The _id fields report "0" for an unset reference rather than null, which matches
            // putEntity, where an id of 0 or below clears the link.
            case composite_id:
                return (_entity.getComposite() == null ? "0" : Long.toString(_entity.getComposite().getId()));

            case primitive:
                return Kit.stringifyResourceOrNull(_entity.getPrimitive(), true, true, true);

            case primitive_id:
                return (_entity.getPrimitive() == null ? "0" : Long.toString(_entity.getPrimitive().getId()));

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
    public boolean deleteEntity(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // Only live rows qualify, so deleting the same id twice returns true and then false.
        AttributeTypeCompositeStructure _entity = CastOrNull.get(session.lookup(AttributeTypeCompositeStructure.class).byID(entityID).byProperty("deletedAt", "$null").get());
        if (_entity == null)
        {
            // The session is still committed before returning false, and a failure there is
            // ignored because the result is false either way.
            try { session.commit(); } catch (ORMSessionException e) { }
            return false;
        }

        // Soft delete: the row stays stored with deletedAt set to now, which hides it from every
        // lookup in this class.
        _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        // Returns true only if the commit succeeds; a failed commit is reported as false.
        try
        {
            session.commit();
            return true;
        }
        catch (ORMSessionException e)
        {
        }

        return false;
    }

    @Override
    public Long putEntity(String json, Long id)
    {
        JsonAttributeTypeCompositeStructure
                jsonEntity;
        try
        {
            // Gson returns null for null or empty input and throws JsonSyntaxException for
            // malformed JSON. Both cases end with null before any session is opened.
            jsonEntity = Kit.gson.fromJson(json, JsonAttributeTypeCompositeStructure.class);
            if (jsonEntity == null)
                return null;
            // A non-null id argument overrides any id given in the body.
            if (id != null)
                jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e)
        {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        AttributeTypeCompositeStructure newEntity = null;
        // An id that names a live row makes this an update. With no id, or an unknown or
        // soft-deleted id, a new row is built instead, and the requested id is not copied onto it.
        if (jsonEntity.getId() != null)
            newEntity = CastOrNull.<AttributeTypeCompositeStructure>get(session.lookup(AttributeTypeCompositeStructure.class)
                                    .byID(jsonEntity.getId()).byProperty("deletedAt", "$null").get());
        if (newEntity == null)
        {
            newEntity = new AttributeTypeCompositeStructure();
            // Only new rows get createdAt, so updates keep their original timestamp.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // Reference rule, shared with primitive_id: an absent key leaves the link unchanged, 0 or
        // below clears it, and a positive id must name a live AttributeType or the put goes to
        // refusePut. For example, {"composite_id":0} clears composite, while {"composite_id":7} is
        // refused if type 7 is soft-deleted.
        if (jsonEntity.getComposite_id() != null)
        {
            AttributeType _attributeType = null;
            if (jsonEntity.getComposite_id() > 0)
            {
                _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getComposite_id())
                        .byProperty("deletedAt", "$null").get());
                if (_attributeType == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setComposite(_attributeType).operativeCommit();
        }

        if (jsonEntity.getPrimitive_id() != null)
        {
            AttributeType _attributeType = null;
            if (jsonEntity.getPrimitive_id() > 0)
            {
                _attributeType = CastOrNull.get(session.lookup(AttributeType.class).byProperty("id", "$eq", jsonEntity.getPrimitive_id())
                        .byProperty("deletedAt", "$null").get());
                if (_attributeType == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setPrimitive(_attributeType).operativeCommit();
        }

        // Counts are copied as given when their keys are present; absent keys keep the current
        // values.
        if (jsonEntity.getMin_count() != null)
            newEntity.transactionalModify(session).setMinCount(jsonEntity.getMin_count()).operativeCommit();

        if (jsonEntity.getMax_count() != null)
            newEntity.transactionalModify(session).setMaxCount(jsonEntity.getMax_count()).operativeCommit();

        // A failed final commit yields null; otherwise the id of the updated or newly built row is
        // returned.
        try
        {
            session.commit();
        }
        catch (ORMSessionException e)
        {
            return null;
        }

        return newEntity.getId();
    }
}
