/*
 * Serves rank-group entries to the REST layer as strings; each entry places one rank in one rank
 * group at a sort position. Reads by id, single-field reads, soft or physical deletion and
 * create-or-update from a JSON body each take their own ORM session from ModuleManager. Reads go
 * through getEntityDRY, which hides soft-deleted entries. putEntity resolves rank_group_id and
 * rank_id to rows that are not soft-deleted, then sets sort_order as given.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroupContent;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonRankGroupContent;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Entity wrapper for RankGroupContent
 *
 */
public final class RankGroupContentWrapper extends EntityWrapperBase {

    /**
     * Binds the wrapper to the "rank_group_content" catalog and the RankGroupContent class via the
     * base-class fields.
     */
    public RankGroupContentWrapper() {
        this.catalog = "rank_group_content";
        this.ofClass = RankGroupContent.class;
    }

    /**
     * The constants double as the exact field names getFieldValue accepts.
     */
    enum SwitchFieldName {

        id,
        rank_group,
        rank_group_id,
        rank,
        rank_id,
        sort_order,
        created_at,
        deleted_at

    }


    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        RankGroupContent out = getEntityDRY(entityID);
        return ( (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null );
    }


    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        RankGroupContent out = getEntityDRY(entityID);
        return ((out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }


    /**
     * Common fetch for both reads and getFieldValue. The commit happens straight after the lookup,
     * then a soft-deleted entry is turned into null, just like a missing one.
     */
    private RankGroupContent getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        RankGroupContent _entity = CastOrNull.get( session.lookup(RankGroupContent.class).byID(entityID).get() );
        session.commit();

        // prohibit output if item was not found or it was marked as deleted from system
        return ( (_entity != null) ?
                ( (_entity.getDeletedAt() != null) ? null : _entity ) :
                null );
    }


    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // Both an unknown id and a soft-deleted id end here with null.
        RankGroupContent _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }

        SwitchFieldName s = null;

        try {
            // "rank_group_id" matches; "rankGroupId" throws and is answered with null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }

        if (s == null) {
             return null;
        }

        switch (s) {

            case id:
                return Long.toString(_entity.getId());
            case rank_group:
                return Kit.stringifyResourceOrNull(_entity.getRankGroup(), true, true, true, printDeletedAt);
            case rank_group_id:
                // "0" marks a missing link for both rank_group_id and rank_id, the same value
                // putEntity reads as unlinking. An entry in group 4 gives "4".
                return ( (_entity.getRankGroup() == null) ? "0" : Long.toString(_entity.getRankGroup().getId()) );
            case rank:
                return Kit.stringifyResourceOrNull(_entity.getRank(), true, true, true, printDeletedAt);
            case rank_id:
                return ( (_entity.getRank() == null) ? "0" : Long.toString(_entity.getRank().getId()) );
            case sort_order:
                // sort_order is printed as a bare integer, unquoted like id; an entry at position
                // 3 gives "3".
                return Integer.toString(_entity.getSortOrder());

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;

        }

    }


    /**
     * Physical deletion removes the row; otherwise deletedAt is set to now, which hides the entry.
     * A second soft delete keeps the first timestamp. Returns false for an unknown id, a soft
     * delete of a soft-deleted entry or a failed commit.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        RankGroupContent _entity = CastOrNull.get( session.lookup(RankGroupContent.class).byID(entityID).get() );
        // A physical delete ignores deletedAt and can remove a soft-deleted entry; only a repeated
        // soft delete is refused. A failure of the commit on this path is swallowed because false
        // is returned anyway.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                session.commit();
            } catch (ORMSessionException orme) { }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // if not physical
            _entity.transactionalModify(session).setDeletedAt( new DateTime(System.currentTimeMillis()) ).operativeCommit();
        }
        try {
            session.commit();
            return true;
        } catch (ORMSessionException orme) {
            return false;
        }
    }


    @Override
    public Long putEntity(String json, Long id) {
        JsonRankGroupContent jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonRankGroupContent.class);
            if (jsonEntity == null) { return null; }
            // The id argument replaces any id in the body.
            if ( (id != null) ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        RankGroupContent newEntity = null;
        if (jsonEntity.getId() != null) {
            // An unknown or soft-deleted id leads to a new entry with createdAt set to now,
            // instead of an error.
            newEntity = CastOrNull.get( session.lookup(RankGroupContent.class).byID(jsonEntity.getId()).get() );
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new RankGroupContent();
            newEntity.transactionalModify(session).setCreatedAt( new DateTime(System.currentTimeMillis()) ).operativeCommit();
        }

        // A rank_group_id of 0 or below unlinks the group. A positive one must match a RankGroup
        // whose deletedAt is null; otherwise refusePut's result is returned. So rank_group_id 4 is
        // refused when group 4 is soft-deleted, while 0 clears the link.
        if (jsonEntity.getRank_group_id() != null) {
            RankGroup _rankGroup = null;
            if (jsonEntity.getRank_group_id() > 0) {
                _rankGroup = CastOrNull.get(
                        session.lookup(RankGroup.class).byProperty("id", "$eq", jsonEntity.getRank_group_id()).byProperty("deletedAt", "$null").get() );
                if (_rankGroup == null) { return refusePut(session); }
                if (_rankGroup.getDeletedAt() != null) { return refusePut(session); }
            }
            newEntity.transactionalModify(session).setRankGroup(_rankGroup).operativeCommit();
        }
        // This check is reached only after rank_group_id passes, and it applies the same rules
        // against Rank rows.
        if (jsonEntity.getRank_id() != null) {
            Rank _rank = null;
            if (jsonEntity.getRank_id() > 0) {
                _rank = CastOrNull.get(
                        session.lookup(Rank.class).byProperty("id", "$eq", jsonEntity.getRank_id()).byProperty("deletedAt", "$null").get() );
                if (_rank == null) { return refusePut(session); }
                if (_rank.getDeletedAt() != null) { return refusePut(session); }
            }
            newEntity.transactionalModify(session).setRank(_rank).operativeCommit();
        }
        // Any integer, including 0 or a negative value, is stored as given; no range or uniqueness
        // check is made here.
        if (jsonEntity.getSort_order() != null) {
            newEntity.transactionalModify(session).setSortOrder(jsonEntity.getSort_order()).operativeCommit();
        }

        // The id is read only after a successful commit; a failed commit returns null.
        try {
            session.commit();
        } catch (ORMSessionException orme) {
            return null;
        }
        return newEntity.getId();

    }

}
