/*
 * Erasable entity that holds a node reference, a start TimeInfo, a command, a message, a period
 * type, a timestamp and three int counters, and turns them into several output forms. Its state
 * changes in two ways: plain setters, or a transactional that transactionalModify gets from the
 * session, whose flagged fields _modifyFromTransactional later copies back. id, createdAt and
 * deletedAt come from ErasableEntity and show up in every output. fieldsAsMap gives column-keyed
 * values, toString gives camelCase debug text, and toMachineString and toMachineStringJson build
 * JSON or plain text, with references expanded through Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Erasable entity holding a Node reference, a start TimeInfo, a command, a message, a period type,
 * a timestamp and three int counters. Unset ints read as 0, and an unset fromFirstAssignment reads
 * as false.
 */
public class NodeNotification extends ErasableEntity {
    /**
     * Each reference field here (node, startNotification, notificationCommand, periodType) appears
     * in output only as a Kit.stringifyResourceOrNull result, never as the object itself.
     */
    private Node node;
    private TimeInfo startNotification;
    private boolean fromFirstAssignment;
    private Command notificationCommand;
    /**
     * The only free-text field: the string outputs pass it through Kit.stringInQuotsOrNull, while
     * fieldsAsMap stores it raw.
     */
    private String message;
    private PeriodType periodType;
    /**
     * A Joda DateTime separate from the inherited createdAt and deletedAt; it is printed through
     * Kit.timestampOrNull like them.
     */
    private DateTime timestamp;

    /**
     * The three counters are primitives, so they default to 0 and are written as bare numbers,
     * e.g. period=3 prints as "period:3". No setter checks their range, so negative values are
     * stored and printed unchanged.
     */
    private int period;
    private int repeateAmount;
    private int repeateCount;

    /**
     * Builds a fresh transactional and binds it to this entity through setAppropriateResource.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNodeNotification out = new TNodeNotification();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast assumes the session returns a TNodeNotification for this entity. Any other type
     * throws ClassCastException.
     */
    @Override
    public TNodeNotification transactionalModify(ISeamlessSession session) {
        return (TNodeNotification) session.beginNewTransactionalModify(this);
    }

    /**
     * Each field is replaced only when its modified flag is set, so untouched fields survive a
     * partial edit. The int counters are copied as primitives and can never become null.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast runs before any assignment, so a wrong argument type throws before any field
        // has changed and leaves the entity as it was.
        TNodeNotification _tt = (TNodeNotification) t;
        if (_tt.getNodeModified()) this.node = _tt.getNode();
        if (_tt.getStartNotificationModified()) this.startNotification = _tt.getStartNotification();
        if (_tt.getFromFirstAssignmentModified()) this.fromFirstAssignment = _tt.getFromFirstAssignment();
        if (_tt.getNotificationCommandModified()) this.notificationCommand = _tt.getNotificationCommand();
        if (_tt.getMessageModified()) this.message = _tt.getMessage();
        if (_tt.getPeriodTypeModified()) this.periodType = _tt.getPeriodType();
        // Joda DateTime is immutable, so sharing the reference with the transactional cannot let
        // later edits on either side leak into the other.
        if (_tt.getTimestampModified()) this.timestamp = _tt.getTimestamp();
        if (_tt.getPeriodModified()) this.period = _tt.getPeriod();
        if (_tt.getRepeateAmountModified()) this.repeateAmount = _tt.getRepeateAmount();
        if (_tt.getRepeateCountModified()) this.repeateCount = _tt.getRepeateCount();
        // createdAt and deletedAt are inherited fields, assigned directly under the same flag rule
        // as this class's own fields. Each flag guards exactly one field, so the order of these
        // checks does not matter.
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public Node getNode() {
        return node;
    }

    public TimeInfo getStartNotification() {
        return startNotification;
    }

    public boolean getFromFirstAssignment() {
        return fromFirstAssignment;
    }

    public Command getNotificationCommand() {
        return notificationCommand;
    }

    public String getMessage() {
        return message;
    }

    public PeriodType getPeriodType() {
        return periodType;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public int getPeriod() {
        return period;
    }

    public int getRepeateAmount() {
        return repeateAmount;
    }

    public int getRepeateCount() {
        return repeateCount;
    }

    /**
     * Setters write the field at once and set no modified flag. That path bypasses the
     * transactional route used by transactionalModify and _modifyFromTransactional.
     */
    public void setNode(Node node) {
        this.node = node;
    }

    public void setStartNotification(TimeInfo startNotification) {
        this.startNotification = startNotification;
    }

    public void setFromFirstAssignment(boolean fromFirstAssignment) {
        this.fromFirstAssignment = fromFirstAssignment;
    }

    public void setNotificationCommand(Command notificationCommand) {
        this.notificationCommand = notificationCommand;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPeriodType(PeriodType periodType) {
        this.periodType = periodType;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Any int is accepted, including 0 and negatives; nothing here ties period to periodType or
     * the repeat counters.
     */
    public void setPeriod(int period) {
        this.period = period;
    }

    public void setRepeateAmount(int repeateAmount) {
        this.repeateAmount = repeateAmount;
    }

    public void setRepeateCount(int repeateCount) {
        this.repeateCount = repeateCount;
    }

    /**
     * message goes in unquoted and timestamp as its DateTime object. The string outputs instead
     * pass both through Kit helpers. References are reduced to Kit.stringifyResourceOrNull
     * results.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        // HashMap accepts null values, so a null message, timestamp or deletedAt is stored as a
        // key mapped to null instead of being left out.
        Map<String, Object> out = new HashMap<>();
        // Reference keys carry the "_id" suffix, the same names the non-recursive toMachineString
        // uses. Kit gets (true, false, false, false), which differs from every string output's
        // arguments.
        out.put("node_id", Kit.stringifyResourceOrNull(node, true, false, false, false));
        out.put("start_notification_id", Kit.stringifyResourceOrNull(startNotification, true, false, false, false));
        out.put("from_first_assignment", fromFirstAssignment);
        out.put("notification_command_id", Kit.stringifyResourceOrNull(notificationCommand, true, false, false, false));
        out.put("message", message);
        out.put("period_type_id", Kit.stringifyResourceOrNull(periodType, true, false, false, false));
        out.put("timestamp", timestamp);
        // The ints are autoboxed to Integer, and the boolean to Boolean, so map readers get
        // wrapper objects, never null, for these keys.
        out.put("period", period);
        out.put("repeate_amount", repeateAmount);
        out.put("repeate_count", repeateCount);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * camelCase keys, and deletedAt is always printed here, unlike toMachineString where
     * printDeletedAt controls it.
     */
    @Override
    public String toString() {
        // Kit is called with (false, true, false, true) here, so references print with recursion
        // and deleted fields on whatever toMachineString's flags would be. Counters print raw,
        // e.g. repeateCount=2 gives ", repeateCount:2".
        return "{" +
                "id:" + id +
                ", node:" + Kit.stringifyResourceOrNull(node, false, true, false, true) +
                ", startNotification:" + Kit.stringifyResourceOrNull(startNotification, false, true, false, true) +
                ", fromFirstAssignment:" + fromFirstAssignment +
                ", notificationCommand:" + Kit.stringifyResourceOrNull(notificationCommand, false, true, false, true) +
                ", message:" + Kit.stringInQuotsOrNull(message) +
                ", periodType:" + Kit.stringifyResourceOrNull(periodType, false, true, false, true) +
                ", timestamp:" + Kit.timestampOrNull(timestamp) +
                ", period:" + period +
                ", repeateAmount:" + repeateAmount +
                ", repeateCount:" + repeateCount +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * Every segment ends with ", " except repeate_count, because the created_at segment brings its
     * own leading comma. Reordering fields has to keep that pairing or the output gets a doubled
     * or missing comma. recursive switches reference keys, e.g. "period_type_id" becomes
     * "period_type".
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json picks quoted keys and passes true as Kit's fourth argument; the else branch differs
        // in those two ways only. Example: recursive=false, printDeletedAt=false gives
        // "\"node_id\":" ... "\"created_at\":" ...} with no deleted_at key at all.
        if (json) {
            // printDeletedAt is also handed to Kit for each reference, so the same flag decides
            // whether nested deleted_at values appear when recursive is true.
            return "{" +
                    "\"id\":" + id + ", " +

                    (recursive ? "\"node\":" : "\"node_id\":") +
                    Kit.stringifyResourceOrNull(node, true, recursive, true, printDeletedAt) + ", " +

                    (recursive ? "\"start_notification\":" : "\"start_notification_id\":") +
                    Kit.stringifyResourceOrNull(startNotification, true, recursive, true, printDeletedAt) + ", " +

                    "\"from_first_assignment\":" + fromFirstAssignment + ", " +

                    (recursive ? "\"notification_command\":" : "\"notification_command_id\":") +
                    Kit.stringifyResourceOrNull(notificationCommand, true, recursive, true, printDeletedAt) + ", " +

                    "\"message\":" + Kit.stringInQuotsOrNull(message) + ", " +

                    (recursive ? "\"period_type\":" : "\"period_type_id\":") +
                    Kit.stringifyResourceOrNull(periodType, true, recursive, true, printDeletedAt) + ", " +

                    "\"timestamp\":" + Kit.timestampOrNull(timestamp) + ", " +
                    "\"period\":" + period + ", " +
                    "\"repeate_amount\":" + repeateAmount + ", " +
                    "\"repeate_count\":" + repeateCount +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            // Same fields in the same order as the JSON branch, with unquoted keys. Kit gets false
            // as its fourth argument here instead of true.
            return "{" +
                    "id:" + id + ", " +

                    (recursive ? "node:" : "node_id:") +
                    Kit.stringifyResourceOrNull(node, true, recursive, false, printDeletedAt) + ", " +

                    (recursive ? "start_notification:" : "start_notification_id:") +
                    Kit.stringifyResourceOrNull(startNotification, true, recursive, false, printDeletedAt) + ", " +

                    "from_first_assignment:" + fromFirstAssignment + ", " +

                    (recursive ? "notification_command:" : "notification_command_id:") +
                    Kit.stringifyResourceOrNull(notificationCommand, true, recursive, false, printDeletedAt) + ", " +

                    "message:" + Kit.stringInQuotsOrNull(message) + ", " +

                    (recursive ? "period_type:" : "period_type_id:") +
                    Kit.stringifyResourceOrNull(periodType, true, recursive, false, printDeletedAt) + ", " +

                    "timestamp:" + Kit.timestampOrNull(timestamp) + ", " +
                    "period:" + period + ", " +
                    "repeate_amount:" + repeateAmount + ", " +
                    "repeate_count:" + repeateCount +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    /**
     * Reference keys always keep "_id"; recursiveFields only sets the per-field flag passed to
     * Kit. A null recursiveFields throws NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Substring test: any recursiveFields text containing "node" anywhere sets node_rec.
        boolean node_rec = recursiveFields.contains("node");
        // Each test is a plain substring check. Example: "start_notification,period_type" sets
        // start_notification_rec and period_type_rec and leaves node_rec and
        // notification_command_rec false. An empty string sets all four false.
        boolean start_notification_rec = recursiveFields.contains("start_notification");
        boolean notification_command_rec = recursiveFields.contains("notification_command");
        boolean period_type_rec = recursiveFields.contains("period_type");

        // Unlike toMachineString, the per-field flags change only what Kit prints for each value,
        // never the key names. The output is always JSON, with Kit's fourth argument fixed at
        // true.
        return "{" +
                "\"id\":" + id + ", " +

                "\"node_id\":" +
                Kit.stringifyResourceOrNull(node, true, node_rec, true, printDeletedAt) + ", " +

                "\"start_notification_id\":" +
                Kit.stringifyResourceOrNull(startNotification, true, start_notification_rec, true, printDeletedAt) + ", " +

                "\"from_first_assignment\":" + fromFirstAssignment + ", " +

                "\"notification_command_id\":" +
                Kit.stringifyResourceOrNull(notificationCommand, true, notification_command_rec, true, printDeletedAt) + ", " +

                "\"message\":" + Kit.stringInQuotsOrNull(message) + ", " +

                "\"period_type_id\":" +
                Kit.stringifyResourceOrNull(periodType, true, period_type_rec, true, printDeletedAt) + ", " +

                "\"timestamp\":" + Kit.timestampOrNull(timestamp) + ", " +
                "\"period\":" + period + ", " +
                "\"repeate_amount\":" + repeateAmount + ", " +
                "\"repeate_count\":" + repeateCount +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
