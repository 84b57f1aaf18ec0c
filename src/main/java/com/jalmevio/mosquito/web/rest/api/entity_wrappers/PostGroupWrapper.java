/*
 * Serves stored post groups to the REST layer as strings: whole-entity reads by id, single-field
 * reads, soft or physical deletion, and create-or-update from a JSON body. Each public method
 * obtains its own ORM session from ModuleManager rather than sharing one. Reads go through
 * getEntityDRY, which hides soft-deleted groups, and putEntity also treats a soft-deleted id as
 * absent. Groups form a tree through their parent link, and putEntity refuses a parent that would
 * close a loop.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonPostGroup;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Entity wrapper for PostGroup
 *
 */
public final class PostGroupWrapper extends EntityWrapperBase {

    /**
     * Binds this wrapper to the "post_groups" catalog and the PostGroup class through fields held
     * by EntityWrapperBase.
     */
    public PostGroupWrapper() {
        this.catalog = "post_groups";
        this.ofClass = PostGroup.class;
    }

    /**
     * Names accepted by getFieldValue. The request string must equal a constant exactly, so
     * renaming a constant renames the public field.
     */
    enum SwitchFieldName {

        id,
        name,
        description,
        parent,
        parent_id,
        children_array,
        pgs_array,
        created_at,
        deleted_at

    }


    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        PostGroup out = getEntityDRY(entityID);
        return ( (out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null );
    }


    /**
     * Uses the same lookup as the boolean overload. The string form of recursive is interpreted by
     * toMachineStringJson, not here.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        PostGroup out = getEntityDRY(entityID);
        return ((out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }


    /**
     * Shared by both getEntityByID overloads and getFieldValue. The session is committed right
     * after the fetch, whether or not a row was found, and the deletedAt test comes after that
     * commit.
     */
    private PostGroup getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        PostGroup _entity = CastOrNull.get( session.lookup(PostGroup.class).byID(entityID).get() );
        session.commit();

        // prohibit output if item was not found or it was marked as deleted from system
        return ( (_entity != null) ?
                ( (_entity.getDeletedAt() != null) ? null : _entity ) :
                null );
    }


    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // An unknown id, a soft-deleted id and an unknown field name all give null, so a null
        // alone does not say which of them failed.
        PostGroup _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }

        SwitchFieldName s = null;

        // valueOf is case-sensitive: "parent_id" matches, while "Parent_id" or "parentId" throws
        // and gives null.
        try {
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
                return Kit.stringInQuotsOrNull( _entity.getName());

            case description:
                return Kit.stringInQuotsOrNull( _entity.getDescription());

            case parent:
                return Kit.stringifyResourceOrNull(_entity.getParent(), true, true, true, printDeletedAt);

            // "0" means no parent, the same value putEntity treats as clearing the link. A group
            // under group 12 gives "12".
            case parent_id:
                return ( (_entity.getParent() == null) ? "0" : Long.toString(_entity.getParent().getId()) );

            // The array fields pass the caller's recursive flag on, while parent is stringified
            // with fixed true flags.
            case children_array:
                return Kit.setToJSONArrayStringMachine(_entity.getChildren(), true, recursive, true, printDeletedAt);

            case pgs_array:
                return Kit.setToJSONArrayStringMachine(_entity.getPgs(), true, recursive, true, printDeletedAt);

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;

        }

    }


    /**
     * Physical deletion removes the row; otherwise deletedAt is set to now, which hides the group.
     * A second soft delete keeps the first timestamp. Returns false for an unknown id, a soft
     * delete of a soft-deleted group or a failed commit.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        PostGroup _entity = CastOrNull.get( session.lookup(PostGroup.class).byID(entityID).get() );
        // Only a soft delete is refused for a group that is already soft-deleted, so a physical
        // delete can still remove it. The session is still committed on this path. A failure of
        // that commit is ignored, since the answer is false either way.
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
        JsonPostGroup jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonPostGroup.class);
            if (jsonEntity == null) { return null; }
            // The id argument overrides any id in the body, so a call with id 9 and a body id of 4
            // targets group 9.
            if ( (id != null) ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        PostGroup newEntity = null;
        // A missing, unknown or soft-deleted id all lead to a brand-new group, so a put never
        // revives a soft-deleted row.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get( session.lookup(PostGroup.class).byID(jsonEntity.getId()).get() );
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new PostGroup();
            newEntity.transactionalModify(session).setCreatedAt( new DateTime(System.currentTimeMillis()) ).operativeCommit();
        }

        // Null fields in the body leave the stored value as it is, so a partial body changes only
        // what it names.
        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }
        if (jsonEntity.getDescription() != null) {
            newEntity.transactionalModify(session).setDescription(jsonEntity.getDescription()).operativeCommit();
        }
        // A parent_id of 0 or below clears the parent; a positive id must name a group that is not
        // soft-deleted, this group or one below it, or the call returns null without committing.
        if (jsonEntity.getParent_id() != null) {
            PostGroup _postGroup = null;
            if (jsonEntity.getParent_id() > 0) {
                _postGroup = CastOrNull.get(
                        session.lookup(PostGroup.class).byProperty("id", "$eq", jsonEntity.getParent_id()).byProperty("deletedAt", "$null").get() );
                if (_postGroup == null) { return refusePut(session); }
                if (_postGroup.getDeletedAt() != null) { return refusePut(session); }
                // Walks up from the proposed parent to the root; meeting this group's id means the
                // link would make a loop. If 7 is a child of 5, giving 5 the parent 7 walks 7 and
                // then 5, and is refused. A group naming itself as parent is refused on the first
                // step.
                for (PostGroup p = _postGroup; p != null; p = p.getParent())
                    if (p.getId() == newEntity.getId()) { return refusePut(session); }
            }
            newEntity.transactionalModify(session).setParent(_postGroup).operativeCommit();
        }

        try {
            session.commit();
        } catch (ORMSessionException orme) {
            return null;
        }
        // The id is read only after a successful commit; a failed commit gives null instead.
        return newEntity.getId();

    }

}
