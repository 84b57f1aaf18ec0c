/*
 * Extends ScheduleTask with a repeat interval in milliseconds, a start timestamp and a running
 * flag. Edits flow through a TScheduleTaskInterval. _modifyFromTransactional first lets
 * ScheduleTask copy back the shared fields and then copies this class's own three. The serializers
 * combine these fields with the inherited name, isClosed, isInterrupted, command and arguments.
 * toMachineString chooses whether to expand command and arguments from one recursive flag.
 * toMachineStringJson decides for each field from substrings in recursiveFields.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TScheduleTaskInterval;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Schedule task that holds intervalMs, startFromTs and isRunning on top of the ScheduleTask
 * fields. Edits go through a TScheduleTaskInterval copy.
 */
public class ScheduleTaskInterval extends ScheduleTask {

        /**
         * No range check is made here or in the setter, so zero or negative values are stored and
         * printed as they are.
         */
        protected long intervalMs;
        /**
         * This is a Joda-Time DateTime. Kit.timestampOrNull formats it in the text forms, while
         * fieldsAsMap stores the DateTime object itself.
         */
        protected DateTime startFromTs;
        /**
         * The getter and setter are named getIsRunning and setIsRunning, matching the getIsRunning
         * and getIsRunningModified calls on the transactional copy.
         */
        protected boolean isRunning;

        @Override
        public
        TErasableEntity _getTransactional() {
                // Each call returns a new TScheduleTaskInterval bound to this instance.
                TScheduleTaskInterval out = new TScheduleTaskInterval();
                out.setAppropriateResource(this);
                return out;
        }

        @Override
        public
        TScheduleTaskInterval transactionalModify(final ISeamlessSession session) {
                // The cast assumes the session returns a TScheduleTaskInterval for this entity.
                // The narrower return type overrides the one in ScheduleTask.
                return (TScheduleTaskInterval) session.beginNewTransactionalModify(this);
        }

        @Override
        public
        void _modifyFromTransactional(final TResource t) {
                // Must run first so name, the flags, command and the timestamps are applied. That
                // call also casts t to TScheduleTask, so TScheduleTaskInterval has to be one.
                super._modifyFromTransactional(t);
                // This cast is made on the same object that the super call has already cast to
                // TScheduleTask, so it succeeds whenever the session produced a
                // TScheduleTaskInterval.
                TScheduleTaskInterval _tt = (TScheduleTaskInterval) t;
                if (_tt.getIntervalMsModified()) this.intervalMs = _tt.getIntervalMs();
                if (_tt.getStartFromTsModified()) this.startFromTs = _tt.getStartFromTs();
                if (_tt.getIsRunningModified()) this.isRunning = _tt.getIsRunning();
                if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
                if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
        }

        public
        long getIntervalMs() {
                return this.intervalMs;
        }

        public
        DateTime getStartFromTs() {
                return this.startFromTs;
        }

        public
        boolean getIsRunning() {
                return this.isRunning;
        }

        /**
         * The setters write the fields directly and go around the transactional copy and its
         * modified flags.
         */
        public
        void setIntervalMs(long intervalMs) {
                this.intervalMs = intervalMs;
        }

        public
        void setStartFromTs(DateTime startFromTs) {
                this.startFromTs = startFromTs;
        }

        public
        void setIsRunning(boolean isRunning) {
                this.isRunning = isRunning;
        }

        @Override
        public Map<String, Object> fieldsAsMap() {
                // Only scalar columns go into the map. Command and arguments are not included, and
                // neither is the id.
                Map<String, Object> out = new HashMap<String, Object>();
                // Primitives are autoboxed. For example, intervalMs 60000 is stored as the Long
                // 60000L, so a reader that casts the value to Integer gets a ClassCastException.
                out.put("interval_ms", this.intervalMs);
                out.put("start_from_ts", this.startFromTs);
                out.put("is_running", this.isRunning);
                // name, isClosed and isInterrupted are inherited from ScheduleTask and are read as
                // fields, not through getters.
                out.put("name", this.name);
                out.put("is_closed", this.isClosed);
                out.put("is_interrupted", this.isInterrupted);
                out.put("created_at", this.createdAt);
                out.put("deleted_at", this.deletedAt);
                return out;
        }

        @Override
        public
        String toString() {
                // The command and the argument set are always expanded here with fixed flags,
                // whatever form the machine strings use.
                return "{" +
                       "id:" + id +
                       ", intervalMs:" + intervalMs +
                       ", startFromTs:" + Kit.timestampOrNull(startFromTs) +
                       ", isRunning:" + isRunning +
                       ", name:" + Kit.stringInQuotsOrNull(name) +
                       ", isClosed:" + isClosed +
                       ", isInterrupted:" + isInterrupted +
                       ", command:" + Kit.stringifyResourceOrNull(command, false, true, false, true) +
                       ", arguments:" + Kit.setToJSONArrayStringMachine(arguments, false, true, false, true) +
                       ", createdAt:" + Kit.timestampOrNull(createdAt) +
                       ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                       "}";
        }

        @Override
        public
        String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
                // The recursive flag chooses the command key and the third flag passed to Kit for
                // both command and arguments. For example, recursive=false with json=true yields
                // "command_id": followed by Kit's output with recursion off. The fourth flag
                // follows json, as it does in ScheduleTaskArgument.
                if (json) {
                        return  "{" +
                                "\"id\":" + id +
                                ", \"interval_ms\":" + intervalMs +
                                ", \"start_from_ts\":" + Kit.timestampOrNull(startFromTs) +
                                ", \"is_running\":" + isRunning +
                                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                                ", \"is_closed\":" + isClosed +
                                ", \"is_interrupted\":" + isInterrupted +
                                ", " + ( recursive ? "\"command\":" : "\"command_id\":" ) +
                                Kit.stringifyResourceOrNull(command, true, recursive, true, printDeletedAt) +
                                ", \"arguments_array\":" + Kit.setToJSONArrayStringMachine(arguments, true, recursive, true, printDeletedAt) +
                                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                                ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                                '}';
                } else {
                        // The keys are unquoted in this branch. arguments_array is still produced
                        // by setToJSONArrayStringMachine, with its fourth flag set to false.
                        return "{" +
                               "id:" + id +
                               ", interval_ms:" + intervalMs +
                               ", start_from_ts:" + Kit.timestampOrNull(startFromTs) +
                               ", is_running:" + isRunning +
                               ", name:" + Kit.stringInQuotsOrNull(name) +
                               ", is_closed:" + isClosed +
                               ", is_interrupted:" + isInterrupted +
                               ", " + ( recursive ? "command:" : "command_id:" ) +
                               Kit.stringifyResourceOrNull(command, true, recursive, false, printDeletedAt) +
                               ", arguments_array:" + Kit.setToJSONArrayStringMachine(arguments, true, recursive, false, printDeletedAt) +

                               ", created_at:" + Kit.timestampOrNull(createdAt) +
                               ( printDeletedAt ? ( ", deleted_at:" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                               '}';
                }
        }

        @Override
        public
        String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
                // Uses substring tests on recursiveFields, which must not be null. For example,
                // "command,arguments_array" sets both flags. "arguments" alone sets neither, and
                // "command_id" still sets command_rec.
                boolean
                        command_rec          = (recursiveFields.contains("command"       )),
                        arguments_array_rec  = (recursiveFields.contains("arguments_array"));
                // Unlike toMachineString, the key stays "command_id" even when command_rec is
                // true, so expanded output here does not match toMachineString(true, true, …) key
                // for key.
                return    "{" +
                          "\"id\":"               + id +
                          ", \"interval_ms\":"    + intervalMs +
                          ", \"start_from_ts\":"  + Kit.timestampOrNull(startFromTs) +
                          ", \"is_running\":"     + isRunning +
                          ", \"name\":"           + Kit.stringInQuotsOrNull(name) +
                          ", \"is_closed\":"      + isClosed +
                          ", \"is_interrupted\":" + isInterrupted +
                          ", " + "\"command_id\":"       + Kit.stringifyResourceOrNull(command, true, command_rec, true       , printDeletedAt) +
                          ", \"arguments_array\":" + Kit.setToJSONArrayStringMachine(arguments, true, arguments_array_rec, true, printDeletedAt) +
                          ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                          ( printDeletedAt ? ( ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) ) : "" ) +
                          '}';
        }

}
