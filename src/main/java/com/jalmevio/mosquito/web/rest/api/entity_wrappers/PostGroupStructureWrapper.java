/*
 * Manages PostGroupStructure rows, which tie a PostGroup to a Post with a priority, for the
 * "post_group_structures" REST catalog. It reads whole rows or single fields, soft-deletes rows,
 * and inserts or patches rows from JSON. Every method takes a session from the ORM module and
 * commits it before returning. Rows with deletedAt set are invisible to all operations:
 * getEntityDRY screens them for the reads, while deletes, updates and link lookups query only rows
 * whose deletedAt is null.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupStructure;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPostGroupStructure;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class PostGroupStructureWrapper
        extends EntityWrapperBase
{
    /**
     * Sets the inherited catalog name and ORM class for this wrapper.
     */
    public PostGroupStructureWrapper()
    {
        catalog = "post_group_structures";
        ofClass = PostGroupStructure.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive)
    {
        // Null for an unknown or soft-deleted id; otherwise the entity's machine string, recursive
        // or not as requested.
        PostGroupStructure out = getEntityDRY(entityID);

        return (out != null ? out.toMachineString(recursive, true) : null);
    }

    /**
     * Fetches by id regardless of deletedAt, commits, then returns null for a soft-deleted row so
     * callers see it as missing. A commit exception is not caught here.
     */
    private PostGroupStructure getEntityDRY(long entityID)
    {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        PostGroupStructure _entity = CastOrNull.get(session.lookup(PostGroupStructure.class).byID(entityID).get());
        session.commit();
        return (_entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }

    /**
     * Names accepted by getFieldValue, matched exactly. The group link is spelled "groupe", so
     * "group" is not recognised and returns null.
     */
    enum SwitchFieldName
    {
        id,
        groupe,
        groupe_id,
        post,
        post_id,
        priority,
        created_at,
        deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count)
    {
        PostGroupStructure _entity = getEntityDRY(entityID);
        if (_entity == null)
            return null;

        SwitchFieldName s;
        try
        {
            // Names outside the enum make valueOf throw IllegalArgumentException, which becomes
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

            // Reports "0" when no group is set, the same value putEntity uses to clear the link.
            case groupe_id:
                return (_entity.getGroup() == null ? "0" : Long.toString(_entity.getGroup().getId()));

            case post:
                return Kit.stringifyResourceOrNull(_entity.getPost(), true, true, true);

            case post_id:
                return (_entity.getPost() == null ? "0" : Long.toString(_entity.getPost().getId()));

            case priority:
                // Priority is an int here, so it always renders as a number.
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
        // Only a live row can be deleted; an unknown or already deleted id gives false.
        PostGroupStructure _entity = CastOrNull.get(session.lookup(PostGroupStructure.class).byID(entityID).byProperty("deletedAt", "$null").get());
        if (_entity == null)
        {
            // The session is committed on this path too; a commit error is swallowed because false
            // is returned anyway.
            try { session.commit(); } catch (ORMSessionException e) { }
            return false;
        }

        // Soft delete: deletedAt is set to the current time and the row is kept.
        _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        try
        {
            // Returns true only after a successful commit; on a commit error it returns false.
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
        JsonPostGroupStructure
                jsonEntity;
        try
        {
            // Gson gives null for null or empty text and throws JsonSyntaxException on bad syntax;
            // both return null with no session opened.
            jsonEntity = Kit.gson.fromJson(json, JsonPostGroupStructure.class);
            if (jsonEntity == null)
                return null;
            // The id argument, when non-null, wins over the body's id.
            if (id != null)
                jsonEntity.setId(id);
        }
        catch (JsonSyntaxException e)
        {
            return null;
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        PostGroupStructure newEntity = null;
        // A live row with that id is updated. Otherwise, including when the id names a
        // soft-deleted row, a new row is created, and the requested id is not assigned to it.
        if (jsonEntity.getId() != null)
            newEntity = CastOrNull.<PostGroupStructure>get(session.lookup(PostGroupStructure.class)
                                    .byID(jsonEntity.getId()).byProperty("deletedAt", "$null").get());
        if (newEntity == null)
        {
            newEntity = new PostGroupStructure();
            // Only a new row receives createdAt.
            newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        // The same rule applies to groupe_id and post_id: an absent key means no change, 0 or
        // below unlinks, and a positive id must match a live target or refusePut's value is
        // returned. For example, {"groupe_id":3} with group 3 deleted is refused.
        if (jsonEntity.getGroupe_id() != null)
        {
            PostGroup _postGroup = null;
            if (jsonEntity.getGroupe_id() > 0)
            {
                _postGroup = CastOrNull.get(session.lookup(PostGroup.class).byProperty("id", "$eq", jsonEntity.getGroupe_id())
                        .byProperty("deletedAt", "$null").get());
                if (_postGroup == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setGroup(_postGroup).operativeCommit();
        }

        if (jsonEntity.getPost_id() != null)
        {
            Post _post = null;
            if (jsonEntity.getPost_id() > 0)
            {
                _post = CastOrNull.get(session.lookup(Post.class).byProperty("id", "$eq", jsonEntity.getPost_id())
                        .byProperty("deletedAt", "$null").get());
                if (_post == null)
                    return refusePut(session);
            }
            newEntity.transactionalModify(session).setPost(_post).operativeCommit();
        }

        // Priority changes only when the key is present.
        if (jsonEntity.getPriority() != null)
            newEntity.transactionalModify(session).setPriority(jsonEntity.getPriority()).operativeCommit();

        // A commit failure gives null; success returns the saved row's id.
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
