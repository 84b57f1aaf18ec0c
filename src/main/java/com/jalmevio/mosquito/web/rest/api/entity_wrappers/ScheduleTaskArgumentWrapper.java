/*
 * Exposes ScheduleTaskArgument rows, key/value pairs tied to a ScheduleTask, to the REST layer as
 * reads, deletes and JSON upserts. Each method opens its own ORM session and commits it.
 * getEntityDRY is the shared read path and treats soft-deleted rows as absent. putEntity applies
 * the non-null JSON properties to a live row or a new one and validates schedule_task_id against
 * live ScheduleTask rows. Any mismatch aborts through refusePut before the final commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTask;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskArgument;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonScheduleTaskArgument;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class ScheduleTaskArgumentWrapper extends EntityWrapperBase {

    /**
     * The field names getFieldValue accepts, matched by exact spelling through valueOf. Unknown
     * names yield null.
     */
    enum SwitchFieldName {
        id,
        schedule_task,
        schedule_task_id,
        argument_key,
        argument_value,
        created_at,
        deleted_at
    }

    /**
     * Sets the inherited catalog key and entity class for this wrapper.
     */
    public ScheduleTaskArgumentWrapper() {
        catalog = "schedule_task_arguments";
        ofClass = ScheduleTaskArgument.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {
        ScheduleTaskArgument out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(
                recursive,
                true,
                printDeletedAt
        ) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {
        ScheduleTaskArgument out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    private ScheduleTaskArgument getEntityDRY(long entityID) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        ScheduleTaskArgument _entity = CastOrNull.get(
                session.lookup(ScheduleTaskArgument.class)
                        .byID(entityID)
                        .get()
        );
        session.commit();
        // Missing ids and rows with deletedAt set both come back as null.
        return _entity != null ? _entity.getDeletedAt() != null ? null : _entity : null;
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {
        // The row must exist and be live before any field is read, so a missing id returns null
        // for every name.
        ScheduleTaskArgument _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;
        try {
            // valueOf throws NullPointerException on a null fieldName, which this catch does not
            // cover.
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
            case schedule_task:
                // The linked task is rendered through Kit.stringifyResourceOrNull, with
                // printDeletedAt passed through.
                return Kit.stringifyResourceOrNull(_entity.getScheduleTask(), true, true, true, printDeletedAt);
            case schedule_task_id:
                // "0" stands for no linked task, which matches the value putEntity accepts to
                // unlink one.
                return _entity.getScheduleTask() == null ? "0" : Long.toString(_entity.getScheduleTask().getId());
            case argument_key:
                return Kit.stringInQuotsOrNull(_entity.getArgumentKey());
            case argument_value:
                return Kit.stringInQuotsOrNull(_entity.getArgumentValue());
            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());
            default:
                return null;
        }
    }

    /**
     * Returns true only when the final commit succeeds. A soft delete skips soft-deleted rows; a
     * physical delete still removes them.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        ScheduleTaskArgument _entity = CastOrNull.get(
                session.lookup(ScheduleTaskArgument.class)
                        .byID(entityID)
                        .get()
        );
        // Missing rows end with false. For a soft delete, already soft-deleted rows do too, while
        // a physical delete still removes them.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // A commit follows the lookup even on this path. Its failure is ignored because
                // false is returned regardless.
                session.commit();
            } catch (ORMSessionException e) {
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            // A soft delete sets deletedAt to now. The row stays, and getEntityDRY hides it
            // afterwards.
            _entity.transactionalModify(session)
                    .setDeletedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        try {
            session.commit();
            return true;
        } catch (ORMSessionException e) {
            return false;
        }
    }

    @Override
    public Long putEntity(String json, Long id) {
        JsonScheduleTaskArgument jsonEntity;
        try {
            // Malformed JSON returns null through the JsonSyntaxException catch, before a session
            // is opened.
            jsonEntity = Kit.gson.fromJson(json, JsonScheduleTaskArgument.class);
            // an empty or "null" body deserializes to null
            if (jsonEntity == null) {
                return null;
            }
            if (id != null) {
                // The caller's id overrides any id in the JSON body.
                jsonEntity.setId(id);
            }
        } catch (JsonSyntaxException e) {
            return null;
        }
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        ScheduleTaskArgument newEntity = null;
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(
                    session.lookup(ScheduleTaskArgument.class)
                            .byID(jsonEntity.getId())
                            .get()
            );
            // A soft-deleted target is not restored. For example, a put with id 5 where argument 5
            // has deletedAt set creates a new ScheduleTaskArgument instead.
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        if (newEntity == null) {
            newEntity = new ScheduleTaskArgument();
            // Only a newly built argument gets createdAt. An updated row keeps its original value.
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }
        // schedule_task_id has three cases. If absent, the link is unchanged. If zero or negative
        // (for example 0), the task is unlinked. If positive, the id must match a ScheduleTask
        // with no deletedAt.
        if (jsonEntity.getSchedule_task_id() != null) {
            ScheduleTask _scheduleTask = null;
            if (jsonEntity.getSchedule_task_id() > 0) {
                _scheduleTask = CastOrNull.get(
                        session.lookup(ScheduleTask.class)
                                .byProperty("id", "$eq", jsonEntity.getSchedule_task_id())
                                .byProperty("deletedAt", "$null")
                                .get()
                );
                if (_scheduleTask == null) {
                    // An unknown or deleted task ends the put through refusePut, before
                    // argument_key or argument_value are applied.
                    return refusePut(session);
                }
                if (_scheduleTask.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }
            newEntity.transactionalModify(session)
                    .setScheduleTask(_scheduleTask)
                    .operativeCommit();
        }
        // argument_key and argument_value are written independently. Sending only argument_value
        // updates the value and keeps the stored key.
        if (jsonEntity.getArgument_key() != null) {
            newEntity.transactionalModify(session)
                    .setArgumentKey(jsonEntity.getArgument_key())
                    .operativeCommit();
        }
        if (jsonEntity.getArgument_value() != null) {
            newEntity.transactionalModify(session)
                    .setArgumentValue(jsonEntity.getArgument_value())
                    .operativeCommit();
        }
        // Returns null when the commit fails. Otherwise it returns the row's id, read after the
        // commit.
        try {
            session.commit();
        } catch (ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }
}
