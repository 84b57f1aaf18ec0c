/*
 * Serves posts to the REST layer as strings: reads by id, single-field reads, soft or physical
 * deletion, and create-or-update from a JSON body. A post here has only plain text fields and
 * timestamps, so no related row is resolved. Each public method takes its own ORM session from
 * ModuleManager. Reads go through getEntityDRY, which hides soft-deleted posts, and putEntity
 * treats a soft-deleted id as absent.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPost;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Entity wrapper for Post
 *
 */
public final class PostWrapper extends EntityWrapperBase {

    /**
     * Binds the wrapper to the "posts" catalog and the Post class via the base-class fields.
     */
    public PostWrapper() {
        this.catalog = "posts";
        this.ofClass = Post.class;
    }

    /**
     * The accepted field names. As the switch shows, the API name short_name maps to getShortName
     * on the entity.
     */
    enum SwitchFieldName {

        id,
        name,
        short_name,
        description,
        created_at,
        deleted_at

    }


    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        Post out = getEntityDRY(entityID);
        return ( (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null );
    }


    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        Post out = getEntityDRY(entityID);
        return ( (out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null );
    }


    /**
     * Common fetch: the session is committed right after the lookup, then a soft-deleted post is
     * turned into null, the same as a missing one.
     */
    private Post getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Post _entity = CastOrNull.get( session.lookup(Post.class).byID(entityID).get() );
        session.commit();

        // prohibit output if item was not found or it was marked as deleted from system
        return ( (_entity != null) ?
                ( (_entity.getDeletedAt() != null) ? null : _entity ) :
                null );
    }


    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // Null here covers both an unknown id and a soft-deleted post.
        Post _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }

        SwitchFieldName s = null;

        try {
            // The match is exact and case-sensitive: "short_name" works, while "shortName" gives
            // null.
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

            case name:
                // Text fields are returned through Kit.stringInQuotsOrNull, while id is returned
                // as a bare number string.
                return Kit.stringInQuotsOrNull( _entity.getName());

            case short_name:
                return Kit.stringInQuotsOrNull( _entity.getShortName());

            case description:
                return Kit.stringInQuotsOrNull(_entity.getDescription());

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;

        }

    }


    /**
     * Physical deletion removes the row; otherwise deletedAt is set to now, which hides the post. A
     * second soft delete keeps the first timestamp. Returns false for an unknown id, a soft delete
     * of a soft-deleted post or a failed commit.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        Post _entity = CastOrNull.get( session.lookup(Post.class).byID(entityID).get() );
        // A physical delete goes ahead even on a soft-deleted post; only a second soft delete is
        // refused. The commit on this path may fail silently, since false is the answer in any
        // case.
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
        JsonPost jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPost.class);
            if (jsonEntity == null) { return null; }
            // A non-null id argument replaces the body's id. For example, id 9 with body id 4
            // updates post 9.
            if ( (id != null) ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        Post newEntity = null;
        // An unknown or soft-deleted id does not fail the call; a new post is created instead and
        // stamped with the current time.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get( session.lookup(Post.class).byID(jsonEntity.getId()).get() );
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new Post();
            newEntity.transactionalModify(session).setCreatedAt( new DateTime(System.currentTimeMillis()) ).operativeCommit();
        }

        // Only non-null body fields are applied. For example, {"name":"x"} on an existing post
        // changes the name and keeps short_name and description.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }
        if (jsonEntity.getShort_name() != null) {
            newEntity.transactionalModify(session).setShortName(jsonEntity.getShort_name()).operativeCommit();
        }
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
        }

        // The returned id is read after a successful commit; if the commit fails, the caller gets
        // null.
        try {
            session.commit();
        } catch (ORMSessionException orme) {
            return null;
        }
        return newEntity.getId();

    }

}
