/*
 * Serves ScheduleTaskSingle rows to the REST layer as machine-readable text, and applies JSON puts
 * and deletes to them through the ORM module's session. Reads go through getEntityDRY, which opens
 * a session, loads the row by id, commits, and hides soft-deleted rows. As a result, getEntityByID
 * and getFieldValue both answer null for a missing or deleted id. deleteEntity either removes the
 * row or stamps deletedAt. putEntity parses JSON, checks any referenced Command, then creates or
 * updates a row one field at a time. Each method that opens a session ends it with a commit.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.ScheduleTaskSingle;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonScheduleTaskSingle;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public class ScheduleTaskSingleWrapper extends EntityWrapperBase {

    /**
     * Fills the catalog name and entity class fields inherited from EntityWrapperBase for this
     * wrapper.
     */
    public ScheduleTaskSingleWrapper() {
        catalog = "schedule_task_singles";
        ofClass = ScheduleTaskSingle.class;
    }

    /**
     * The boolean form renders through toMachineString with its second flag fixed to true, and
     * gives null when getEntityDRY finds no live row.
     */
    @Override
    public String getEntityByID(final long entityID, final boolean recursive, final boolean printDeletedAt) {
        final var out = getEntityDRY(entityID);
        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    /**
     * The String form passes the recursion spec straight to toMachineStringJson instead of taking
     * a boolean.
     */
    @Override
    public String getEntityByID(final long entityID, final String recursive, final boolean printDeletedAt) {
        final var out = getEntityDRY(entityID);
        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Shared lookup for the read methods. The commit ends the read session before the entity is
     * handed back. A row with a non-null deletedAt comes back as null, so callers cannot tell a
     * soft-deleted id from an unknown one.
     */
    private ScheduleTaskSingle getEntityDRY(final long entityID) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        ScheduleTaskSingle _entity = CastOrNull.get(session.lookup(ScheduleTaskSingle.class).byID(entityID).get());
        session.commit();
        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    @Override
    public String getFieldValue(final long entityID, final String fieldName, final boolean recursive, final int from, final int count, final boolean printDeletedAt) {
        final ScheduleTaskSingle _entity = getEntityDRY(entityID);
        if (_entity == null) {
            return null;
        }
        SwitchFieldName s;

        try {
            // valueOf matches exact, case-sensitive constant names, so "call_ts" is accepted but
            // "callTs" or "CALL_TS" ends in null.
            s = SwitchFieldName.valueOf(fieldName);
        } catch (final IllegalArgumentException e) {
            return null;
        }

        if (s == null) {
            return null;
        }

        // Scalars come back bare, strings quoted by Kit and timestamps through
        // Kit.timestampOrNull. The command case renders the whole linked Command, while command_id
        // gives only its id.
        switch (s) {
            case id:
                return Long.toString(_entity.getId());

            case call_ts:
                return Kit.timestampOrNull(_entity.getCallTs());

            case name:
                return Kit.stringInQuotsOrNull(_entity.getName());

            case is_closed:
                return Boolean.toString(_entity.getIsClosed());

            case is_interrupted:
                return Boolean.toString(_entity.getIsInterrupted());

            case command:
                return Kit.stringifyResourceOrNull(_entity.getCommand(), true, true, true, printDeletedAt);

            case command_id:
                // A task with no command reports "0" rather than null, which matches putEntity
                // treating a command_id of 0 as no command.
                return _entity.getCommand() == null ? "0" : Long.toString(_entity.getCommand().getId());

            case arguments_array:
                // This is the only case that passes the caller's recursive flag on, so it decides
                // how deep each argument in the array is rendered.
                return Kit.setToJSONArrayStringMachine(_entity.getArguments(), true, recursive, true, printDeletedAt);

            case created_at:
                return Kit.timestampOrNull(_entity.getCreatedAt());

            case deleted_at:
                return Kit.timestampOrNull(_entity.getDeletedAt());

            default:
                return null;
        }
    }

    /**
     * Returns false when the id is unknown or the final commit fails. A soft delete on a row that
     * is already deleted returns false too and keeps its deletedAt; a physical delete still removes
     * it.
     */
    @Override
    public boolean deleteEntity(final long entityID, final boolean physical) {
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        final ScheduleTaskSingle _entity = CastOrNull.get(session.lookup(ScheduleTaskSingle.class).byID(entityID).get());
        // An unknown id, or a soft delete of a row already carrying deletedAt, takes this branch
        // before anything is changed.
        if (_entity == null || (!physical && _entity.getDeletedAt() != null)) {
            try {
                // This commit only ends the lookup; a failure here is ignored because the method
                // returns false either way.
                session.commit();
            } catch (final ORMSessionException e) {
                // pass...
            }
            return false;
        }
        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session).
                    setDeletedAt(new DateTime(System.currentTimeMillis())).
                    operativeCommit();
        }
        try {
            // Both the delete and the deletedAt stamp are in the same session as the lookup, and a
            // failing commit turns into false instead of an exception.
            session.commit();
        } catch (final ORMSessionException e) {
            return false;
        }
        return true;
    }

    @Override
    public Long putEntity(final String json, final Long id) {
        JsonScheduleTaskSingle jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonScheduleTaskSingle.class);
            if (id != null && jsonEntity != null) {
                // A non-null id argument overrides any id in the body. For example, a body with
                // "id":5 sent with id 9 works on row 9.
                jsonEntity.setId(id);
            }
        } catch (final JsonSyntaxException e) {
            return null;
        }
        // A null parse result ends the put before any session is opened, so nothing is looked up
        // or written.
        if (jsonEntity == null) {
            return null;
        }
        final ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        Command _command = null;
        // A positive id must name a Command whose deletedAt is null. Otherwise the put returns
        // null before anything is changed.
        if (jsonEntity.getCommand_id() != null && jsonEntity.getCommand_id() > 0) {
            _command = CastOrNull.get(session.lookup(Command.class)
                    .byProperty("id", "$eq", jsonEntity.getCommand_id())
                    .byProperty("deletedAt", "$null")
                    .get()
            );
            if (_command == null || _command.getDeletedAt() != null) {
                try {
                    // This commit only ends the lookup.
                    session.commit();
                } catch (final ORMSessionException e) {
                    // pass...
                }
                return null;
            }
        }

        ScheduleTaskSingle newEntity = null;
        // A soft-deleted row counts as missing here, so the put creates a new row and the hidden
        // one stays as it is.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(ScheduleTaskSingle.class).byID(jsonEntity.getId()).get());
            if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
        }
        // Only a new row gets a createdAt of now; an existing row keeps its own.
        if (newEntity == null) {
            newEntity = new ScheduleTaskSingle();
            newEntity.transactionalModify(session).
                    setCreatedAt(new DateTime(System.currentTimeMillis())).
                    operativeCommit();
        }

        // Each field is written only when the JSON carries it. A put that sends just a name leaves
        // the call time, flags and command as they were.
        if (jsonEntity.getCall_ts() != null) {
            newEntity.transactionalModify(session).setCallTs(new DateTime(jsonEntity.getCall_ts())).operativeCommit();
        }

        if (jsonEntity.getName() != null) {
            newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
        }

        if (jsonEntity.getIs_closed() != null) {
            newEntity.transactionalModify(session).setIsClosed(jsonEntity.getIs_closed()).operativeCommit();
        }

        if (jsonEntity.getIs_interrupted() != null) {
            newEntity.transactionalModify(session).setIsInterrupted(jsonEntity.getIs_interrupted()).operativeCommit();
        }

        // Example: command_id 7 links the Command checked above. A command_id of 0 or -1 skips
        // that lookup, so _command is null and the task loses its command. An absent command_id
        // leaves the link untouched.
        if (jsonEntity.getCommand_id() != null) {
            newEntity.transactionalModify(session).setCommand(_command).operativeCommit();
        }

        try {
            // The id is read only after this commit succeeds; a failed commit gives null instead
            // of an id.
            session.commit();
        } catch (final ORMSessionException e) {
            return null;
        }
        return newEntity.getId();
    }

    /**
     * The constants are the exact field names getFieldValue accepts, so renaming one changes the
     * name clients must send.
     */
    enum SwitchFieldName {
        id,
        call_ts,
        name,
        is_closed,
        is_interrupted,
        command,
        command_id,
        arguments_array,
        created_at,
        deleted_at
    }

}
