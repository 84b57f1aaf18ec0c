/*
 * Exposes RankGroupContent rows, which tie a rank to a rank group with a priority, to the REST
 * layer as strings through the EntityWrapperBase contract. Reads go through getEntityDRY, which
 * fetches by id, commits, and hides soft-deleted rows, so getEntityByID and getFieldValue both
 * return null for them. deleteEntity either removes the row or stamps deletedAt. putEntity creates
 * or updates a row from JSON, applies only the fields present in the body and commits once at the
 * end.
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

// NO_UCD

final public class RankGroupContentWrapper
    extends EntityWrapperBase
{

    /**
     * The base class is configured through these two inherited fields: the catalog name and the
     * entity class this wrapper serves.
     */
    public RankGroupContentWrapper() {
        catalog = "rank_group_content";
        ofClass = RankGroupContent.class;
    }

// PUBLIC API

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        final RankGroupContent out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        final RankGroupContent out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Commits the session opened for the lookup before returning; a commit failure is not caught
     * here and reaches the caller. A row with deletedAt set comes back as null, exactly like an
     * unknown id.
     */
    private RankGroupContent getEntityDRY(long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final RankGroupContent _entity = CastOrNull.get(session.lookup(RankGroupContent.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        final RankGroupContent _entity = getEntityDRY(entityID);
        if (_entity == null) return null;
        final SwitchFieldName s;
        // valueOf needs the exact, case-sensitive constant name, so "grp_id" matches but "grpId"
        // or "GRP_ID" return null instead of throwing.
        try {
            s = SwitchFieldName.valueOf(fieldName);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (s == null) return null;
        switch (s) {
            case id:
                return Long.toString(_entity.getId());
            case grp:
                return Kit.stringifyResourceOrNull(_entity.getGrp(), true, true, true, printDeletedAt);
            // A missing group is reported as "0", the same value putEntity takes as a request to
            // clear the group.
            case grp_id:
                return _entity.getGrp() == null ? "0" : Long.toString(_entity.getGrp().getId());
            case rank:
                return Kit.stringifyResourceOrNull(_entity.getRank(), true, true, true, printDeletedAt);
            case rank_id:
                return _entity.getRank() == null ? "0" : Long.toString(_entity.getRank().getId());
            case priority:
                return Integer.toString(_entity.getPriority());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
        }
        return null;
    }

    /**
     * Returns false both for an unknown id and for a failed final commit; with physical false the
     * row stays and only deletedAt gets the current time.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final RankGroupContent _entity = CastOrNull.get(session.lookup(RankGroupContent.class).byID(entityID).get());
        if (_entity == null) {
            // The session is still committed, and a failure here is ignored because the answer is
            // already false.
            try { session.commit(); } catch (ORMSessionException e) { /* nil secundus */ }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session)
                .setDeletedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        }
        try { session.commit(); } catch (ORMSessionException e) { return false; }
        return true;
    }

    /**
     * Returns the id of the created or updated row, or null for unparsable JSON or a failed
     * commit; a non-null id argument overrides any id in the body.
     */
    @Override
    public Long putEntity(String json, Long id) {
        final JsonRankGroupContent jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonRankGroupContent.class);
            // Gson returns null for empty input, so an empty body is rejected like malformed JSON.
            if (jsonEntity == null) return null;
            if (id != null) jsonEntity.setId(id);
        } catch (JsonSyntaxException e) {
            return null;
        }
        RankGroupContent newEntity;
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // An absent or unknown id falls through to creating a new row, so a put to a nonexistent
        // id inserts instead of failing.
        newEntity = (jsonEntity.getId() != null) ? CastOrNull.get(session.lookup(RankGroupContent.class).byID(jsonEntity.getId()).get()) : null;
        if (newEntity == null) {
            final RankGroupContent _entity = new RankGroupContent();
            _entity.transactionalModify(session)
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
            newEntity = _entity;
        }
        // A null grp_id leaves the group untouched, while 0 or a negative value clears it because
        // _rankGroup stays null. A positive id must name a live group: grp_id 7 with group 7
        // soft-deleted ends in refusePut.
        if (jsonEntity.getGrp_id() != null) {
            RankGroup _rankGroup = null;
            if (jsonEntity.getGrp_id() > 0) {
                _rankGroup = CastOrNull.get(session
                    .lookup(RankGroup.class)
                    .byProperty("id", "$eq", jsonEntity.getGrp_id())
                    .byProperty("deletedAt", "$null")
                    .get());
                if (_rankGroup == null) return refusePut(session);
                // The query already filters on deletedAt being null; this repeats that check on
                // the loaded object.
                if (_rankGroup.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                .setGrp(_rankGroup)
                .operativeCommit();
        }
        // Same null, zero and positive rules as grp_id, applied to the rank.
        if (jsonEntity.getRank_id() != null) {
            Rank _rank = null;
            if (jsonEntity.getRank_id() > 0) {
                _rank = CastOrNull.get(session
                    .lookup(Rank.class)
                    .byProperty("id", "$eq", jsonEntity.getRank_id())
                    .byProperty("deletedAt", "$null")
                    .get());
                if (_rank == null) return refusePut(session);
                if (_rank.getDeletedAt() != null) return refusePut(session);
            }
            newEntity.transactionalModify(session)
                .setRank(_rank)
                .operativeCommit();
        }
        // priority is a boxed value, so a body without it leaves the stored priority unchanged.
        if (jsonEntity.getPriority() != null) {
            newEntity.transactionalModify(session)
                .setPriority(jsonEntity.getPriority())
                .operativeCommit();
        }
        // Only this session commit decides the result; if it throws ORMSessionException, null is
        // returned instead of the id.
        try { session.commit(); } catch (ORMSessionException e) { return null; }
        return newEntity.getId();
    }

//-----------------------------------

    enum SwitchFieldName
    {
        /**
         * The constant names are the field names getFieldValue accepts, matched verbatim.
         */
        id,
        grp,
        grp_id,
        rank,
        rank_id,
        priority,
        created_at,
        deleted_at
    }

}
