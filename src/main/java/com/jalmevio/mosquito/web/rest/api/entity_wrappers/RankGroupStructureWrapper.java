/*
 * Manages RankGroupStructure rows, which place a Rank in a RankGroup with a priority, for the
 * "rank_group_structures" REST catalog. It can return a full row or one field, soft-delete a row,
 * and create or patch a row from JSON. Each method uses its own ORM session and commits it at the
 * end. Any row with deletedAt set is treated as gone: the reads filter it in getEntityDRY, and the
 * delete, update and link lookups match only rows with a null deletedAt.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupStructure;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRankGroupStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class RankGroupStructureWrapper
        extends EntityWrapperBase
{
    /**
     * Sets the inherited catalog name and entity class used to identify this wrapper.
     */
    public RankGroupStructureWrapper()
    {
        catalog = "rank_group_structures";
        ofClass = RankGroupStructure.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive)
    {
        // Gives null for an unknown or soft-deleted row; otherwise gives the entity's machine
        // string.
        RankGroupStructure out = getEntityDRY(entityID);

        return (out != null ? out.toMachineString(recursive, true) : null);
    }

    /**
     * The id lookup does not filter on deletedAt, so the filter is applied here after the commit,
     * and deleted rows read as missing. Commit exceptions pass to the caller.
     */
    private RankGroupStructure getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        RankGroupStructure _entity = CastOrNull.get(session.lookup(RankGroupStructure.class).byID(entityID).get());
        session.commit();
        return (_entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }

    /**
     * Field names for getFieldValue, matched case-sensitively. The group link is "groupe", so
     * "group" or "groupId" gives null.
     */
    enum SwitchFieldName
    {
        id,
        groupe,
        groupe_id,
        rank,
        rank_id,
        priority,
        created_at,
        deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count)
    {
        RankGroupStructure _entity = getEntityDRY(entityID);
        if (_entity == null)
            return null;

        SwitchFieldName s;
        try
        {
            // Any other name makes valueOf throw IllegalArgumentException, which is mapped to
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

            case groupe:
                return Kit.stringifyResourceOrNull(_entity.getGroup(), true, true, true);

            // An unset group reads as "0", the same value that clears the link in putEntity.
            case groupe_id:
                return (_entity.getGroup() == null ? "0" : Long.toString(_entity.getGroup().getId()));

            case rank:
                return Kit.stringifyResourceOrNull(_entity.getRank(), true, true, true);

            case rank_id:
                return (_entity.getRank() == null ? "0" : Long.toString(_entity.getRank().getId()));

            case priority:
                // Priority is a primitive int, so it always comes back as digits.
                return Integer.toString(_entity.getPriority());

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
        // Matches live rows only; an unknown or already deleted id yields false, so a repeated
        // delete returns false.
        RankGroupStructure _entity = CastOrNull.get(session.lookup(RankGroupStructure.class).byID(entityID).byProperty("deletedAt", "$null").get());
        if (_entity == null)
        {
            // Still commits before returning false; a failure there is ignored since the outcome
            // is unchanged.
            try { session.commit(); } catch (ORMSessionException e) { }
            return false;
        }

        // Soft delete by stamping deletedAt with the current time.
        _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        try
        {
            // Success is reported only when this commit goes through; a commit error yields false.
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
        JsonRankGroupStructure
                jsonEntity;
        try
        {
            // Null or empty input deserialises to null and bad syntax throws; both return null
            // before any session is taken.
            jsonEntity = Kit.gson.fromJson(json, JsonRankGroupStructure.class);
            if (jsonEntity == null)
                return null;
            // When given, the id argument replaces the id in the body.
            if (id != null)
                jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e)
        {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        RankGroupStructure newEntity = null;
        // Updates the live row with that id if there is one. Otherwise, including for a
        // soft-deleted id, a new row is made without the requested id.
        if (jsonEntity.getId() != null)
            newEntity = CastOrNull.<RankGroupStructure>get(session.lookup(RankGroupStructure.class)
                                    .byID(jsonEntity.getId()).byProperty("deletedAt", "$null").get());
        if (newEntity == null)
        {
            newEntity = new RankGroupStructure();
            // createdAt is set only when the row is new.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // For groupe_id and rank_id: an absent key keeps the link, 0 or below clears it, and a
        // positive id needs a live target or the put ends in refusePut. For example,
        // {"rank_id":-1} clears rank.
        if (jsonEntity.getGroupe_id() != null)
        {
            RankGroup _rankGroup = null;
            if (jsonEntity.getGroupe_id() > 0)
            {
                _rankGroup = CastOrNull.get(session.lookup(RankGroup.class).byProperty("id", "$eq", jsonEntity.getGroupe_id())
                        .byProperty("deletedAt", "$null").get());
                if (_rankGroup == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setGroup(_rankGroup).operativeCommit();
        }

        if (jsonEntity.getRank_id() != null)
        {
            Rank _rank = null;
            if (jsonEntity.getRank_id() > 0)
            {
                _rank = CastOrNull.get(session.lookup(Rank.class).byProperty("id", "$eq", jsonEntity.getRank_id())
                        .byProperty("deletedAt", "$null").get());
                if (_rank == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setRank(_rank).operativeCommit();
        }

        // Priority is updated only when present in the body.
        if (jsonEntity.getPriority() != null)
            newEntity.transactionalModify(session).setPriority(jsonEntity.getPriority()).operativeCommit();

        // Null if the commit fails; otherwise the id of the updated or created row.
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
