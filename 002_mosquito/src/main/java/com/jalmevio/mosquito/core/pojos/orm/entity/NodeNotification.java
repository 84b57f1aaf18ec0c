/*
 * Holds one node's notification schedule as an erasable entity: start time, whether timing counts
 * from the first assignment, periodicity, type and default text. Edits go through a transactional
 * copy: _getTransactional or transactionalModify hand out a TNodeNotification tied to this entity,
 * and _modifyFromTransactional later copies back only the fields that copy marks as modified. The
 * other methods turn the same fields into a column map, a readable string, or machine strings
 * whose nested detail is steered by flags or by a visibility string. The id, createdAt and
 * deletedAt fields used here come from ErasableEntity.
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

public class NodeNotification extends ErasableEntity {

    /**
     * Node for which notification is to be made.
     */
    private Node node;

    /**
     * Time interval to start notification.
     */
    private TimeInfo startNotification;

    /**
     * Tells, whether timing of {@link #startNotification} is counted from
     * the first node assignment.
     */
    private boolean fromFirstAssignment;

    /**
     * Periodicity of notification.
     */
    private PeriodInfo periodicity;

    /**
     * Type of notification.
     */
    private NotificationType notificationType;

    /**
     * Default text message of notification.
     */
    private String message;

    /**
     * Each call creates a new TNodeNotification and binds this entity to it through
     * setAppropriateResource, so no wrapper is reused between calls.
     */
    public TErasableEntity _getTransactional() {
        TNodeNotification out = new TNodeNotification();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The session opens the modification; the cast expects it to return a TNodeNotification for
     * this entity and throws ClassCastException otherwise.
     */
    public TNodeNotification transactionalModify(ISeamlessSession session) {
        return (TNodeNotification)session.beginNewTransactionalModify(this);
    }

    /**
     * Applies a transactional edit field by field. A field is overwritten only when the wrapper's
     * matching Modified flag is true, so untouched fields keep their current values, while a
     * flagged field set to null on the wrapper does become null here. The id is never copied.
     * Passing a TResource that is not a TNodeNotification fails at the cast.
     */
    public void _modifyFromTransactional(TResource resource) {
        TNodeNotification _tt = (TNodeNotification)resource;
        if (_tt.getNodeModified()) {
            node = _tt.getNode();
        }
        if (_tt.getStartNotificationModified()) {
            startNotification = _tt.getStartNotification();
        }
        if (_tt.getFromFirstAssignmentModified()) {
            fromFirstAssignment = _tt.getFromFirstAssignment();
        }
        if (_tt.getPeriodicityModified()) {
            periodicity = _tt.getPeriodicity();
        }
        if (_tt.getNotificationTypeModified()) {
            notificationType = _tt.getNotificationType();
        }
        if (_tt.getMessageModified()) {
            message = _tt.getMessage();
        }
        // createdAt and deletedAt are inherited, but they follow the same flag rule, so a
        // deletedAt change made on the wrapper arrives here like any other field.
        if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public Node getNode() {
        return node;
    }

    public TimeInfo getStartNotification() {
        return startNotification;
    }

    /**
     * The field is a primitive, so it reads false until set and, unlike the relations, can never
     * be null.
     */
    public boolean getFromFirstAssignment() {
        return fromFirstAssignment;
    }

    public PeriodInfo getPeriodicity() {
        return periodicity;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public String getMessage() {
        return message;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public void setStartNotification(TimeInfo startNotification) {
        this.startNotification = startNotification;
    }

    public void setFromFirstAssignment(boolean fromFirstAssignment) {
        this.fromFirstAssignment = fromFirstAssignment;
    }

    public void setPeriodicity(PeriodInfo periodicity) {
        this.periodicity = periodicity;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Related entities become strings from Kit.stringifyResourceOrNull with the fixed flags true,
     * false, false, false, while the boolean, the message and the timestamps go in as they are.
     * deleted_at is always present here, even when null, unlike the machine strings where a flag
     * decides.
     */
    public Map<String, Object> fieldsAsMap() {
        Map<String,Object> out = new HashMap<>();
        out.put("node_id", Kit.stringifyResourceOrNull(node, true, false, false, false));
        out.put("start_notification_id", Kit.stringifyResourceOrNull(startNotification, true, false, false, false));
        out.put("from_first_assignment", fromFirstAssignment);
        out.put("periodicity_id", Kit.stringifyResourceOrNull(periodicity, true, false, false, false));
        out.put("notification_type_id", Kit.stringifyResourceOrNull(notificationType, true, false, false, false));
        out.put("message", message);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * Uses camelCase keys and passes the flags false, true, false, true to Kit for each relation;
     * deletedAt is always printed.
     */
    public String toString() {
        return "{id:" + id
                + ", node:" + Kit.stringifyResourceOrNull(node, false, true, false, true)
                + ", startNotification:" + Kit.stringifyResourceOrNull(startNotification, false, true, false, true)
                + ", fromFirstAssignment:" + fromFirstAssignment
                + ", periodicity:" + Kit.stringifyResourceOrNull(periodicity, false, true, false, true)
                + ", notificationType:" + Kit.stringifyResourceOrNull(notificationType, false, true, false, true)
                + ", message:" + Kit.stringInQuotsOrNull(message)
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    /**
     * The json flag picks quoted keys or bare keys. isRecursive renames each relation key (node or
     * node_id, and so on) and is also passed to Kit as its third argument; json is passed as the
     * fourth and showErased as the fifth. showErased also decides whether deleted_at is appended.
     * For example, isRecursive false, json true and showErased false give {"id":…, "node_id":…,
     * "start_notification_id":…, …, "created_at":…} with no deleted_at key.
     */
    public String toMachineString(boolean isRecursive, boolean json, boolean showErased) {
        if (json) {
            return "{\"id\":" + id
                    + ", " + (isRecursive ? "\"node\":" : "\"node_id\":") + Kit.stringifyResourceOrNull(node, true, isRecursive, true, showErased)
                    + ", " + (isRecursive ? "\"start_notification\":" : "\"start_notification_id\":") + Kit.stringifyResourceOrNull(startNotification, true, isRecursive, true, showErased)
                    + ", \"from_first_assignment\":" + fromFirstAssignment
                    + ", " + (isRecursive ? "\"periodicity\":" : "\"periodicity_id\":") + Kit.stringifyResourceOrNull(periodicity, true, isRecursive, true, showErased)
                    + ", " + (isRecursive ? "\"notification_type\":" : "\"notification_type_id\":") + Kit.stringifyResourceOrNull(notificationType, true, isRecursive, true, showErased)
                    + ", \"message\":" + Kit.stringInQuotsOrNull(message)
                    + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
        } else {
            // Same fields and order as the JSON branch, but the keys are unquoted, so the result
            // is not strict JSON.
            return "{id:" + id
                    + ", " + (isRecursive ? "node:" : "node_id:") + Kit.stringifyResourceOrNull(node, true, isRecursive, false, showErased)
                    + ", " + (isRecursive ? "start_notification:" : "start_notification_id:") + Kit.stringifyResourceOrNull(startNotification, true, isRecursive, false, showErased)
                    + ", from_first_assignment:" + fromFirstAssignment
                    + ", " + (isRecursive ? "periodicity:" : "periodicity_id:") + Kit.stringifyResourceOrNull(periodicity, true, isRecursive, false, showErased)
                    + ", " + (isRecursive ? "notification_type:" : "notification_type_id:") + Kit.stringifyResourceOrNull(notificationType, true, isRecursive, false, showErased)
                    + ", message:" + Kit.stringInQuotsOrNull(message)
                    + ", created_at:" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +"}";
        }
    }

    /**
     * Relation keys keep the _id suffix whatever is expanded. Each relation's visibility flag goes
     * to Kit in the third position, with json fixed to true. With resVisibility "periodicity" and
     * isErasedVisible false, only periodicity is flagged and deleted_at is left out.
     */
    @Override
    public String toMachineStringJson(String resVisibility, boolean isErasedVisible) {
        // Each flag is a plain substring test, so resVisibility must not be null, and any text
        // that contains "node" anywhere turns node expansion on.
        boolean node_rec = resVisibility.contains("node");
        boolean start_notification_rec = resVisibility.contains("start_notification");
        boolean periodicity_rec = resVisibility.contains("periodicity");
        boolean notification_type_rec = resVisibility.contains("notification_type");
        return "{\"id\":" + id
                + ", " + "\"node_id\":" + Kit.stringifyResourceOrNull(node, true, node_rec, true, isErasedVisible)
                + ", " + "\"start_notification_id\":" + Kit.stringifyResourceOrNull(startNotification, true, start_notification_rec, true, isErasedVisible)
                + ", \"from_first_assignment\":" + fromFirstAssignment
                + ", " + "\"periodicity_id\":" + Kit.stringifyResourceOrNull(periodicity, true, periodicity_rec, true, isErasedVisible)
                + ", " + "\"notification_type_id\":" + Kit.stringifyResourceOrNull(notificationType, true, notification_type_rec, true, isErasedVisible)
                + ", \"message\":" + Kit.stringInQuotsOrNull(message)
                + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                + (isErasedVisible ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
    }
}
