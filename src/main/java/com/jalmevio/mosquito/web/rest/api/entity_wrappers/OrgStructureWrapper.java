/*
 * Handles OrgStructure rows, each linking a parent Unit to a child Unit, for the "org_structures"
 * REST catalog. It can read a whole row or a single field, soft-delete a row, and create or update
 * a row from JSON. Each method opens its own ORM session and commits it. Rows with deletedAt set
 * are ignored everywhere: getEntityDRY filters them for both read paths, and the delete and put
 * lookups query only rows with a null deletedAt.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.OrgStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonOrgStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class OrgStructureWrapper extends EntityWrapperBase
{
    /**
     * Sets the inherited catalog name and entity class that identify this wrapper.
     */
    public OrgStructureWrapper()
    {
        catalog = "org_structures";
        ofClass = OrgStructure.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive)
    {
        // Returns null when the row is unknown or soft-deleted; otherwise returns the entity's
        // machine string.
        OrgStructure out = getEntityDRY(entityID);

        return (out != null ? out.toMachineString(recursive, true) : null);
    }

    /**
     * The by-id lookup ignores deletedAt, so the soft-delete check happens here after the commit,
     * and a deleted row reads as not found. Exceptions from the commit propagate to the caller.
     */
    private OrgStructure getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        OrgStructure _entity = CastOrNull.get(session.lookup(OrgStructure.class).byID(entityID).get());
        session.commit();
        return (_entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }

    /**
     * Accepted field names for getFieldValue. Matching is exact and case-sensitive, so
     * "parent_unit_id" works but "parentUnitId" returns null.
     */
    enum SwitchFieldName
    {
        id,
        parent_unit,
        parent_unit_id,
        child_unit,
        child_unit_id,
        created_at,
        deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count)
    {
        OrgStructure _entity = getEntityDRY(entityID);
        if (_entity == null)
            return null;

        SwitchFieldName s;
        try
        {
            // An unknown name makes valueOf throw IllegalArgumentException, which is answered with
            // null.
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

            case parent_unit:
                return Kit.stringifyResourceOrNull(_entity.getParentUnit(), true, true, true);

            case parent_unit_id:
                // An absent parent gives "0" instead of null, the same value putEntity treats as
                // "clear this link".
                return (_entity.getParentUnit() == null ? "0" : Long.toString(_entity.getParentUnit().getId()));

            case child_unit:
                return Kit.stringifyResourceOrNull(_entity.getChildUnit(), true, true, true);

            case child_unit_id:
                return (_entity.getChildUnit() == null ? "0" : Long.toString(_entity.getChildUnit().getId()));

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
        // The lookup filters on a null deletedAt, so an id that is unknown or already deleted
        // returns false without changing anything.
        OrgStructure _entity = CastOrNull.get(session.lookup(OrgStructure.class).byID(entityID).byProperty("deletedAt", "$null").get());
        if (_entity == null)
        {
            // Commits even on the not-found path, and ignores a failure there since false is
            // returned regardless.
            try { session.commit(); } catch (ORMSessionException e) { }
            return false;
        }

        // Marks the row deleted by timestamp rather than removing it.
        _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        try
        {
            // The delete counts as done only if this commit succeeds; otherwise the result is
            // false.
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
        JsonOrgStructure
                jsonEntity;
        try
        {
            // Null or empty JSON yields a null object and malformed JSON throws; either way null
            // is returned before a session exists.
            jsonEntity = Kit.gson.fromJson(json, JsonOrgStructure.class);
            if (jsonEntity == null)
                return null;
            // A path id, when given, replaces the id in the body.
            if (id != null)
                jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e)
        {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        OrgStructure newEntity = null;
        // Updates only a live row with that id. A missing id, or one that is unknown or
        // soft-deleted, leads to a fresh OrgStructure that does not take the requested id.
        if (jsonEntity.getId() != null)
            newEntity = CastOrNull.<OrgStructure>get(session.lookup(OrgStructure.class)
                                    .byID(jsonEntity.getId()).byProperty("deletedAt", "$null").get());
        if (newEntity == null)
        {
            newEntity = new OrgStructure();
            // createdAt is stamped only on creation.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // For both unit links: an omitted id keeps the current link, 0 or less sets it to null,
        // and a positive id must match a live Unit or refusePut decides the result. For example,
        // {"parent_unit_id":0} detaches the parent.
        if (jsonEntity.getParent_unit_id() != null)
        {
            Unit _unit = null;
            if (jsonEntity.getParent_unit_id() > 0)
            {
                _unit = CastOrNull.get(session.lookup(Unit.class).byProperty("id", "$eq", jsonEntity.getParent_unit_id())
                        .byProperty("deletedAt", "$null").get());
                if (_unit == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setParentUnit(_unit).operativeCommit();
        }

        if (jsonEntity.getChild_unit_id() != null)
        {
            Unit _unit = null;
            if (jsonEntity.getChild_unit_id() > 0)
            {
                _unit = CastOrNull.get(session.lookup(Unit.class).byProperty("id", "$eq", jsonEntity.getChild_unit_id())
                        .byProperty("deletedAt", "$null").get());
                if (_unit == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setChildUnit(_unit).operativeCommit();
        }

        // Returns null if the final commit fails, else the id of the saved row.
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
