/*
 * Holds a scheduled interval task that is bounded by a single DateTime, beforeTs, on top of the
 * fields it inherits from ScheduleTaskInterval. Changes are staged in a
 * TScheduleTaskIntervalLimited that the session opens in transactionalModify.
 * _modifyFromTransactional then runs the superclass write-back and copies beforeTs and the two
 * timestamps, each only when the copy flags it as modified. The map and string renderers expose
 * beforeTs next to the interval fields, using snake_case in the map and machine forms and
 * camelCase in toString.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TScheduleTaskIntervalLimited;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class ScheduleTaskIntervalLimited extends ScheduleTaskInterval {

    /**
     * beforeTs may be null. The string forms print it through Kit.timestampOrNull, while
     * fieldsAsMap stores the DateTime object itself.
     */
    private DateTime beforeTs;

    public ScheduleTaskIntervalLimited() {}

    @Override
    public TErasableEntity _getTransactional() {
        // A new transactional bound to this entity. It is returned as the base type, so callers
        // cast to TScheduleTaskIntervalLimited to reach beforeTs.
        TScheduleTaskIntervalLimited out = new TScheduleTaskIntervalLimited();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TScheduleTaskIntervalLimited transactionalModify(ISeamlessSession session) {
        // Relies on the session producing a TScheduleTaskIntervalLimited for this entity; any
        // other subtype fails the cast.
        return (TScheduleTaskIntervalLimited) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The inherited fields are written first. A transactional of another type throws
        // ClassCastException at the cast that follows.
        super._modifyFromTransactional(t);
        TScheduleTaskIntervalLimited _tt = (TScheduleTaskIntervalLimited) t;

        // Only a flagged beforeTs is copied, so a flagged null clears the bound, while an
        // unflagged field leaves the current value in place.
        if (_tt.getBeforeTsModified())
            this.beforeTs = _tt.getBeforeTs();

        // Run after the super call, so these assignments override any timestamps the superclass
        // may have set from the same copy.
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();

        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public DateTime getBeforeTs() {
        return beforeTs;
    }


    public void setBeforeTs(DateTime beforeTs) {
        this.beforeTs = beforeTs;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // The map has no id, command or arguments. before_ts and the other timestamps are stored
        // as raw objects, not formatted strings.
        Map<String, Object> out = new HashMap<>();
        out.put("before_ts", beforeTs);
        out.put("interval_ms", intervalMs);
        out.put("start_from_ts", startFromTs);
        out.put("is_running", isRunning);
        out.put("name", name);
        out.put("is_closed", isClosed);
        out.put("is_interrupted", isInterrupted);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Human-readable form: both timestamps are always printed, and command and arguments are
        // always expanded.
        return  "{id:"              + id +
                ", beforeTs:"       + Kit.timestampOrNull(beforeTs) +
                ", intervalMs:"     + intervalMs +
                ", startFromTs:"    + Kit.timestampOrNull(startFromTs) +
                ", isRunning:"      + isRunning +
                ", name:"           + Kit.stringInQuotsOrNull(name) +
                ", isClosed:"       + isClosed +
                ", isInterrupted:"  + isInterrupted +
                ", command:"        + Kit.stringifyResourceOrNull(command, false, true, false, true) +
                ", arguments:"      + Kit.setToJSONArrayStringMachine(arguments, false, true, false, true) +
                ", createdAt:"      + Kit.timestampOrNull(createdAt) +
                ", deletedAt:"      + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // The json flag only changes the key quoting and the format passed down to Kit; the field
        // order is the same in both branches. The recursive flag renames the command key and
        // controls how deep the command and arguments are rendered. With printDeletedAt false,
        // deleted_at is omitted entirely.
        if (json)
            return  "{\"id\":"                  + id +
                    ", \"before_ts\":"          + Kit.timestampOrNull(beforeTs) +
                    ", \"interval_ms\":"        + intervalMs +
                    ", \"start_from_ts\":"      + Kit.timestampOrNull(startFromTs) +
                    ", \"is_running\":"         + isRunning +
                    ", \"name\":"               + Kit.stringInQuotsOrNull(name) +
                    ", \"is_closed\":"          + isClosed +
                    ", \"is_interrupted\":"     + isInterrupted +
                    ", " + (recursive ? "\"command\":" : "\"command_id\":") + Kit.stringifyResourceOrNull(command, true, recursive, true, printDeletedAt) +
                    ", \"arguments_array\":"    + Kit.setToJSONArrayStringMachine(arguments, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":"         + Kit.timestampOrNull(createdAt)
                    + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "")
                    + '}';
        else
            return  "{id:"                  + id +
                    ", before_ts:"          + Kit.timestampOrNull(beforeTs) +
                    ", interval_ms:"        + intervalMs +
                    ", start_from_ts:"      + Kit.timestampOrNull(startFromTs) +
                    ", is_running:"         + isRunning +
                    ", name:"               + Kit.stringInQuotsOrNull(name) +
                    ", is_closed:"          + isClosed +
                    ", is_interrupted:"     + isInterrupted +
                    ", " + (recursive ? "command:" : "command_id:") + Kit.stringifyResourceOrNull(command, true, recursive, false, printDeletedAt) +
                    ", arguments_array:"    + Kit.setToJSONArrayStringMachine(arguments, true, recursive, false, printDeletedAt) +
                    ", created_at:"         + Kit.timestampOrNull(createdAt)
                    + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "")
                    + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt){
        // Each flag is true when its field name appears anywhere in recursiveFields, so "command"
        // alone expands only the command. recursiveFields must not be null, because contains is
        // called on it.
        boolean         command_rec = recursiveFields.contains("command"),
                        arguments_array_rec = recursiveFields.contains("arguments_array");
        return  "{\"id\":"                  + id +
                ", \"before_ts\":"          + Kit.timestampOrNull(beforeTs) +
                ", \"interval_ms\":"        + intervalMs +
                ", \"start_from_ts\":"      + Kit.timestampOrNull(startFromTs) +
                ", \"is_running\":"         + isRunning +
                ", \"name\":"               + Kit.stringInQuotsOrNull(name) +
                ", \"is_closed\":"          + isClosed +
                ", \"is_interrupted\":"     + isInterrupted +
                ", " + "\"command_id\":" + Kit.stringifyResourceOrNull(command, true, command_rec, true, printDeletedAt) +
                ", \"arguments_array\":"    + Kit.setToJSONArrayStringMachine(arguments, true, arguments_array_rec, true, printDeletedAt) +
                ", \"created_at\":"         + Kit.timestampOrNull(createdAt)
                + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "")
                + '}';
    }
}
