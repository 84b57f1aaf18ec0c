/*
 * Holds one key string and one value string attached to an owning ScheduleTask. A session's
 * transactionalModify hands out a TScheduleTaskArgument copy, and _modifyFromTransactional later
 * writes back only the fields that copy marks as modified. fieldsAsMap flattens the fields into a
 * map, with the task reduced to a string. toString gives a display form. toMachineString and
 * toMachineStringJson build brace-delimited text with snake_case keys, and deleted_at appears only
 * when printDeletedAt is set.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TScheduleTaskArgument;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Soft-deletable key/value pair attached to one ScheduleTask. Edits go through a
 * TScheduleTaskArgument transactional copy.
 */
public class ScheduleTaskArgument extends ErasableEntity {

        /**
         * The owning task is never dereferenced in this class; every serializer passes it to
         * Kit.stringifyResourceOrNull, so this class itself does not throw when it is null.
         */
        private ScheduleTask scheduleTask;
        /**
         * Both strings are written through Kit.stringInQuotsOrNull in the text forms but go into
         * fieldsAsMap as they are.
         */
        private String argumentKey;
        private String argumentValue;

        @Override
        public
        TErasableEntity _getTransactional() {
                // Each call returns a new transactional copy bound to this instance.
                TScheduleTaskArgument out = new TScheduleTaskArgument();
                out.setAppropriateResource(this);
                return out;
        }

        @Override
        public
        TScheduleTaskArgument transactionalModify(final ISeamlessSession session) {
                // Narrowing the return type lets callers reach the TScheduleTaskArgument copy
                // without a cast of their own. If the session returns any other type, this throws
                // ClassCastException.
                return (TScheduleTaskArgument) session.beginNewTransactionalModify(this);
        }

        @Override
        public
        void _modifyFromTransactional(final TResource t) {
                // Only flagged fields are copied back. Reassigning scheduleTask here leaves that
                // task's own arguments set untouched.
                TScheduleTaskArgument _tt = (TScheduleTaskArgument) t;
                // If a copy flags scheduleTask as modified while holding null, the link is
                // cleared, because the value is assigned without any check.
                if (_tt.getScheduleTaskModified()) this.scheduleTask = _tt.getScheduleTask();
                if (_tt.getArgumentKeyModified()) this.argumentKey = _tt.getArgumentKey();
                if (_tt.getArgumentValueModified()) this.argumentValue = _tt.getArgumentValue();
                // createdAt and deletedAt belong to ErasableEntity and are written directly,
                // because this class has no setters for them.
                if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
                if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
        }

        public
        ScheduleTask getScheduleTask() {
                return this.scheduleTask;
        }

        public
        String getArgumentKey() {
                return this.argumentKey;
        }

        public
        String getArgumentValue() {
                return this.argumentValue;
        }

        public
        void setScheduleTask(ScheduleTask scheduleTask) {
                this.scheduleTask = scheduleTask;
        }

        public
        void setArgumentKey(String argumentKey) {
                this.argumentKey = argumentKey;
        }

        public
        void setArgumentValue(String argumentValue) {
                this.argumentValue = argumentValue;
        }

        @Override
        public Map<String, Object> fieldsAsMap() {
                // A fresh HashMap is built on every call, so putting into the returned map changes
                // nothing on the entity.
                Map<String, Object> out = new HashMap<String, Object>();
                // The owning task is stored as the string produced by Kit.stringifyResourceOrNull,
                // not as the entity. This keeps the map values plain.
                out.put("schedule_task_id", Kit.stringifyResourceOrNull(this.scheduleTask, true, false, false, false));
                // A null key or value becomes a null map value, which HashMap accepts.
                out.put("argument_key", this.argumentKey);
                out.put("argument_value", this.argumentValue);
                out.put("created_at", this.createdAt);
                out.put("deleted_at", this.deletedAt);
                return out;
        }

        @Override
        public
        String toString() {
                // The first flag is fixed to false and the fifth to true here, whereas the machine
                // forms pass true and printDeletedAt, so the display text does not depend on
                // printDeletedAt.
                return "{" +
                       "id:" + id +
                       ", scheduleTask:" + Kit.stringifyResourceOrNull(scheduleTask, false, false, false, true) +
                       ", argumentKey:" + Kit.stringInQuotsOrNull(argumentKey) +
                       ", argumentValue:" + Kit.stringInQuotsOrNull(argumentValue) +
                       ", createdAt:" + Kit.timestampOrNull(createdAt) +
                       ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                       "}";
        }

        /**
         * The task lists its arguments, so the task is always written under schedule_task_id with
         * recursion off (as trees write their parent); otherwise the two would print each other.
         */
        @Override
        public
        String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
                // The two branches differ in the quoting of keys and in the fourth flag passed to
                // Kit.stringifyResourceOrNull. That flag is true here and false below, so it
                // follows the json choice.
                if (json) {
                        return  "{" +
                                "\"id\":" + id +
                                ", \"schedule_task_id\":" +
                                Kit.stringifyResourceOrNull(scheduleTask, true, false, true, printDeletedAt) +
                                ", \"argument_key\":" + Kit.stringInQuotsOrNull(argumentKey) +
                                ", \"argument_value\":" + Kit.stringInQuotsOrNull(argumentValue) +
                                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                                ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                                '}';
                } else {
                        // The keys are unquoted here, so this text is not JSON even though it uses
                        // braces.
                        return "{" +
                               "id:" + id +
                               ", schedule_task_id:" +
                               Kit.stringifyResourceOrNull(scheduleTask, true, false, false, printDeletedAt) +
                               ", argument_key:" + Kit.stringInQuotsOrNull(argumentKey) +
                               ", argument_value:" + Kit.stringInQuotsOrNull(argumentValue) +
                               ", created_at:" + Kit.timestampOrNull(createdAt) +
                               ( printDeletedAt ? ( ", deleted_at:" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                               '}';
                }
        }

        @Override
        public
        String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
                // Uses a substring test on recursiveFields, which must not be null. For example,
                // "schedule_task_id" also contains "schedule_task" and so turns expansion on.
                boolean
                        schedule_task_rec    = (recursiveFields.contains("schedule_task"  ));
                // The key stays schedule_task_id even when schedule_task_rec passes true in the
                // third flag position, so readers find the task under the same key in both cases.
                return    "{" +
                          "\"id\":"             + id +
                          ", " + "\"schedule_task_id\":"  + Kit.stringifyResourceOrNull(scheduleTask, true, schedule_task_rec, true    , printDeletedAt) +
                          ", \"argument_key\":" + Kit.stringInQuotsOrNull(argumentKey) +
                          ", \"argument_value\":" + Kit.stringInQuotsOrNull(argumentValue) +
                          ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                          ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                          '}';
        }

}
