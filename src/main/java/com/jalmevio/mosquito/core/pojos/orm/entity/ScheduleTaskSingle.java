/*
 * Holds a one-shot scheduled task with a single call time, callTs, built directly on ScheduleTask
 * without the interval fields. Edits pass through a TScheduleTaskSingle opened by the session, and
 * _modifyFromTransactional copies back callTs and the timestamps after the superclass has applied
 * the shared ScheduleTask fields. The serializers render callTs with the name, closed and
 * interrupted state, command and arguments, and can expand the command and arguments according to
 * the recursion options.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TScheduleTaskSingle;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class ScheduleTaskSingle extends ScheduleTask {

    /**
     * Protected, so subclasses can read and set the call time directly. It may be null, and then
     * the string forms print it through timestampOrNull.
     */
    protected DateTime callTs;

    public ScheduleTaskSingle() {}

    @Override
    public TErasableEntity _getTransactional() {
        // Binds a fresh TScheduleTaskSingle to this entity and returns it under its base type.
        TScheduleTaskSingle out = new TScheduleTaskSingle();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TScheduleTaskSingle transactionalModify(ISeamlessSession session) {
        // The cast holds only if the session returns the transactional that matches this entity's
        // class.
        return (TScheduleTaskSingle) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The ScheduleTask fields are applied before callTs. Passing another transactional type
        // makes the cast below throw ClassCastException.
        super._modifyFromTransactional(t);
        TScheduleTaskSingle _tt = (TScheduleTaskSingle) t;

        // callTs changes only when the copy marks it as modified, so a partial edit touching only
        // other fields keeps the existing call time.
        if (_tt.getCallTsModified())
            this.callTs = _tt.getCallTs();

        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();

        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public DateTime getCallTs() {
        return callTs;
    }

    public void setCallTs(DateTime callTs) {
        this.callTs = callTs;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Fewer entries than the interval variants, because a single task has no interval_ms,
        // start_from_ts or is_running. id, command and arguments are also absent.
        Map<String, Object> out = new HashMap<>();
        out.put("call_ts", callTs);
        out.put("name", name);
        out.put("is_closed", isClosed);
        out.put("is_interrupted", isInterrupted);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Always prints deletedAt and the fully expanded command and arguments, whatever their
        // state.
        return  "{id:"              + id +
            ", callTs:"         + Kit.timestampOrNull(callTs) +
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
        // Example: recursive=true, json=true gives the key "command" with the expanded resource,
        // and recursive=false gives "command_id". The deleted_at entry appears only when
        // printDeletedAt is true.
        if (json)
            return  "{\"id\":"                  + id +
                    ", \"call_ts\":"            + Kit.timestampOrNull(callTs) +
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
                    ", call_ts:"            + Kit.timestampOrNull(callTs) +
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
        // A substring test picks the recursion for each field. "arguments_array" turns on only the
        // arguments, and any string containing "command" turns on the command. A null
        // recursiveFields throws NullPointerException.
        final boolean   command_rec = recursiveFields.contains("command"),
                arguments_array_rec = recursiveFields.contains("arguments_array");
        return  "{\"id\":"              + id +
                ", \"call_ts\":"        + Kit.timestampOrNull(callTs) +
                ", \"name\":"           + Kit.stringInQuotsOrNull(name) +
                ", \"is_closed\":"      + isClosed +
                ", \"is_interrupted\":" + isInterrupted +
                ", " + "\"command_id\":" + Kit.stringifyResourceOrNull(command, true, command_rec, true, printDeletedAt) +
                ", \"arguments_array\":" + Kit.setToJSONArrayStringMachine(arguments, true, arguments_array_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "")
                + '}';
    }
}
