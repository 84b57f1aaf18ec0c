/*
 * Holds a scheduled interval task that also carries an int call counter and an int call limit, on
 * top of the interval, name and state fields it inherits from ScheduleTaskInterval. Edits go
 * through a TScheduleTaskIntervalFixed copy: transactionalModify asks the session to open one, and
 * _modifyFromTransactional later writes back only the fields that copy marks as modified. The
 * other methods render the same state four ways: a snake_case map, a camelCase debug string, and
 * JSON or unquoted machine strings whose command and arguments parts are expanded or reduced by
 * the recursion flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TScheduleTaskIntervalFixed;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class ScheduleTaskIntervalFixed extends ScheduleTaskInterval {

    /**
     * Both counters start at 0. Nothing in this class keeps calls at or below callsMax; the
     * setters and the transactional write-back store any int as given.
     */
    private int  calls,
                 callsMax;

    public ScheduleTaskIntervalFixed() {}

    @Override
    public TErasableEntity _getTransactional() {
        // Creates an empty transactional copy and binds it to this entity through
        // setAppropriateResource. The declared return type is the base TErasableEntity, so a
        // caller that needs the subtype must cast.
        TScheduleTaskIntervalFixed out = new TScheduleTaskIntervalFixed();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TScheduleTaskIntervalFixed transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns the transactional subtype that matches this entity;
        // any other type throws a ClassCastException.
        return (TScheduleTaskIntervalFixed) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The superclass applies its own fields first, then this method adds the subclass fields
        // on top. The cast below throws ClassCastException if t is a different transactional type.
        super._modifyFromTransactional(t);
        TScheduleTaskIntervalFixed _tt = (TScheduleTaskIntervalFixed) t;

        // A field is copied only when its modified flag is set, so untouched fields keep their
        // current values; a copy with no flags set leaves the entity unchanged.
        if (_tt.getCallsModified())
            this.calls = _tt.getCalls();

        if (_tt.getCallsMaxModified())
            this.callsMax = _tt.getCallsMax();

        // The timestamps are applied after the super call, so if the superclass also copies them,
        // the values set here are the ones that remain.
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();

        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public int getCalls() {
        return calls;
    }

    public int getCallsMax() {
        return callsMax;
    }

    public void setCalls(int calls) {
        this.calls = calls;
    }

    public void setCallsMax(int callsMax) {
        this.callsMax = callsMax;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // The map leaves out id, command and arguments. The ints are boxed, and a null name or
        // timestamp is stored as a null entry, which HashMap accepts.
        Map<String, Object> out = new HashMap<>();
        out.put("calls", calls);
        out.put("calls_max", callsMax);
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
        // Debug form with camelCase keys. Command and arguments are always rendered recursively,
        // in non-JSON form and with deleted-at shown, and deletedAt is always printed even when
        // null.
        return  "{id:"                  + id +
                ", calls:"              + calls +
                ", callsMax:"           + callsMax +
                ", intervalMs:"         + intervalMs +
                ", startFromTs:"        + Kit.timestampOrNull(startFromTs) +
                ", isRunning:"          + isRunning +
                ", name:"               + Kit.stringInQuotsOrNull(name) +
                ", isClosed:"           + isClosed +
                ", isInterrupted:"      + isInterrupted +
                ", command:"           + Kit.stringifyResourceOrNull(command, false, true, false, true) +
                ", arguments:"          + Kit.setToJSONArrayStringMachine(arguments, false, true, false, true) +
                ", createdAt:"          + Kit.timestampOrNull(createdAt) +
                ", deletedAt:"          + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // When json is true every key is quoted. The recursive flag picks the command key (command
        // when expanded, command_id otherwise) and is also passed to the command and arguments
        // renderers. For example, recursive=false and printDeletedAt=false give a string that ends
        // with "created_at" and has no deleted_at entry.
        if (json)
            return  "{\"id\":"                  + id +
                    ", \"calls\":"              + calls +
                    ", \"calls_max\":"              + callsMax +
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
                    ", calls:"              + calls +
                    ", calls_max:"          + callsMax +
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
        // Recursion is chosen per field by substring match on recursiveFields:
        // "command,arguments_array" turns both on, "arguments_array" alone turns only arguments
        // on, and "" turns both off. A null recursiveFields throws NullPointerException. The key
        // stays command_id whatever command_rec is.
        final boolean   command_rec = recursiveFields.contains("command"),
                        arguments_array_rec = recursiveFields.contains("arguments_array");
        return  "{\"id\":"                  + id +
                ", \"calls\":"              + calls +
                ", \"calls_max\":"              + callsMax +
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
