/*
 * Serves the link rows that pair one rank with one post to the REST layer as strings: reads by id,
 * single-field reads, soft or physical deletion, and create-or-update from a JSON body. Every
 * public method takes its own ORM session from ModuleManager. Reads go through getEntityDRY, which
 * hides soft-deleted rows. putEntity resolves rank_id and post_id to Rank and Post rows that are
 * not soft-deleted before linking them.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostRank;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPostRank;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Entity wrapper for PostRank
 *
 */
public final class PostRankWrapper extends EntityWrapperBase {

    /**
     * Binds the wrapper to the "post_ranks" catalog and the PostRank class via the base-class
     * fields.
     */
    public PostRankWrapper() {
        this.catalog = "post_ranks";
        this.ofClass = PostRank.class;
    }

    /**
     * The constants double as the field names getFieldValue accepts, matched exactly by name.
     */
    enum SwitchFieldName {

        id,
        rank,
        rank_id,
        post,
        post_id,
        created_at,
        deleted_at

    }


    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        PostRank out = getEntityDRY(entityID);
        return ( (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null );
    }


    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        PostRank out = getEntityDRY(entityID);
        return ((out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }


    /**
     * Common fetch for both reads and getFieldValue. It commits at once, then turns a soft-deleted
     * row into null, the same result as a missing one.
     */
    private PostRank getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        PostRank _entity = CastOrNull.get( session.lookup(PostRank.class).byID(entityID).get() );
        session.commit();

        // prohibit output if item was not found or it was marked as deleted from system
        return ( (_entity != null) ?
                ( (_entity.getDeletedAt() != null) ? null : _entity ) :
                null );
    }


    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        PostRank _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }

        SwitchFieldName s = null;

        try {
            // Any string that is not exactly one of the constant names, such as "rankId", throws
            // here and is answered with null.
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

            case rank:
                return Kit.stringifyResourceOrNull(_entity.getRank(), true, true, true, printDeletedAt);

            // A missing rank is reported as "0", the value putEntity accepts to clear the link. A
            // row linked to rank 3 gives "3".
            case rank_id:
                return ( (_entity.getRank() == null) ? "0" : Long.toString(_entity.getRank().getId()) );

            case post:
                return Kit.stringifyResourceOrNull(_entity.getPost(), true, true, true, printDeletedAt);

            case post_id:
                return ( (_entity.getPost() == null) ? "0" : Long.toString(_entity.getPost().getId()) );

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;

        }

    }


    /**
     * Physical deletion removes the row; otherwise deletedAt is set to now, which hides it. A
     * second soft delete keeps the first timestamp. Returns false for an unknown id, a soft delete
     * of a soft-deleted row or a failed commit.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        PostRank _entity = CastOrNull.get( session.lookup(PostRank.class).byID(entityID).get() );
        // A physical delete skips the deletedAt test and can remove a soft-deleted row; only a
        // repeated soft delete is refused. A failure of the early commit is swallowed because
        // false is returned anyway.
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
        JsonPostRank jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPostRank.class);
            if (jsonEntity == null) { return null; }
            // The id argument wins over an id in the body.
            if ( (id != null) ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        PostRank newEntity = null;
        // A soft-deleted or unknown id is not an error: a new row is created instead, with
        // createdAt set to now.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get( session.lookup(PostRank.class).byID(jsonEntity.getId()).get() );
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new PostRank();
            newEntity.transactionalModify(session).setCreatedAt( new DateTime(System.currentTimeMillis()) ).operativeCommit();
        }

        // A rank_id of 0 or below unlinks the rank. A positive id must match a Rank whose
        // deletedAt is null; otherwise refusePut's result is returned. For example, rank_id 3 is
        // refused when rank 3 is soft-deleted, while rank_id -1 clears the link.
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
        // This check runs after rank_id, so when both ids are bad, the rank_id refusal is the one
        // that fires. post_id follows the same rules against Post rows.
        if (jsonEntity.getPost_id() != null) {
            Post _post = null;
            if (jsonEntity.getPost_id() > 0) {
                _post = CastOrNull.get(
                        session.lookup(Post.class).byProperty("id", "$eq", jsonEntity.getPost_id()).byProperty("deletedAt", "$null").get() );
                if (_post == null) { return refusePut(session); }
                if (_post.getDeletedAt() != null) { return refusePut(session); }
            }
            newEntity.transactionalModify(session).setPost(_post).operativeCommit();
        }

        // A new row's id is read only after this commit succeeds; a failed commit yields null.
        try {
            session.commit();
        } catch (ORMSessionException orme) {
            return null;
        }
        return newEntity.getId();

    }

}
