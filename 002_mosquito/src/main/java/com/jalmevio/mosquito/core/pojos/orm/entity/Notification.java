/*
 * Records one notification actually sent: its type, the recipient client, the concrete message and
 * a set of attachments. Edits pass through a TNotification wrapper from _getTransactional or
 * transactionalModify. _modifyFromTransactional copies back the flagged type, recipient, message
 * and timestamps, and leaves attachments as they are, so attachments change only through
 * setAttachments. The other methods render the fields, with the attachment set passed to
 * Kit.setToJSONArrayStringMachine, as a column map, a readable string or machine strings.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNotification;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Notification represents real event of notification.
 */
public class Notification extends ErasableEntity {

    /**
     * Represents kind of notification, the same kind of notification
     * can be referenced by {@link NodeNotification}s.
     */
    private NotificationType notificationType;

    /**
     * Recipient of medium with notification.
     */
    private Client recipientClient;

    /**
     * A concrete sent message.
     */
    private String message;

    /**
     * Attachments of the notification.
     */
    private Set<NotificationAttachment> attachments;

    /**
     * Each call builds a new TNotification bound to this entity through setAppropriateResource.
     */
    public TErasableEntity _getTransactional() {
        TNotification out = new TNotification();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * The cast expects the session to return a TNotification for this entity and throws
     * ClassCastException otherwise.
     */
    public TNotification transactionalModify(ISeamlessSession session) {
        return (TNotification)session.beginNewTransactionalModify(this);
    }

    /**
     * Copies a field only when its Modified flag on the wrapper is true; the id and the
     * attachments set are not touched. A resource of another transactional type fails at the cast.
     */
    public void _modifyFromTransactional(TResource resource) {
        TNotification _tt = (TNotification)resource;
        if (_tt.getNotificationTypeModified()) {
            notificationType = _tt.getNotificationType();
        }
        if (_tt.getRecipientClientModified()) {
            recipientClient = _tt.getRecipientClient();
        }
        if (_tt.getMessageModified()) {
            message = _tt.getMessage();
        }
        if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public Client getRecipientClient() {
        return recipientClient;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored set itself, so a caller that changes it changes this entity's
     * attachments. It is null until setAttachments is called.
     */
    public Set<NotificationAttachment> getAttachments() {
        return attachments;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setRecipientClient(Client recipientClient) {
        this.recipientClient = recipientClient;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the reference it is given, so later changes to that set by the caller show up here.
     */
    public void setAttachments(Set<NotificationAttachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * The whole attachment set is turned into one string by Kit.setToJSONArrayStringMachine, using
     * the same fixed flags as the single relations. deleted_at is always present.
     */
    public Map<String, Object> fieldsAsMap() {
        Map<String,Object> out = new HashMap<>();
        out.put("notification_type_id", Kit.stringifyResourceOrNull(notificationType, true, false, false, false));
        out.put("recipient_client_id", Kit.stringifyResourceOrNull(recipientClient, true, false, false, false));
        out.put("message", message);
        out.put("attachments", Kit.setToJSONArrayStringMachine(attachments, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * Readable form with camelCase keys; relations and attachments are passed to Kit with the
     * flags false, true, false, true.
     */
    public String toString() {
        return "{id:" + id
                + ", notificationType:" + Kit.stringifyResourceOrNull(notificationType, false, true, false, true)
                + ", recipientClient:" + Kit.stringifyResourceOrNull(recipientClient, false, true, false, true)
                + ", message:" + Kit.stringInQuotsOrNull(message)
                + ", attachments:" + Kit.setToJSONArrayStringMachine(attachments, false, true, false, true)
                + ", createdAt:" + Kit.timestampOrNull(createdAt)
                + ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    /**
     * json picks quoted or bare keys, and isRecursive renames the type and recipient keys. The
     * attachments key stays attachments_array in every case, and isRecursive is only passed on to
     * the set helper. showErased decides whether deleted_at is appended.
     */
    public String toMachineString(boolean isRecursive, boolean json, boolean showErased) {
        if (json) {
            return "{\"id\":" + id
                    + ", "  + (isRecursive ? "\"notification_type\":" : "\"notification_type_id\":") + Kit.stringifyResourceOrNull(notificationType, true, isRecursive, true, showErased)
                    + ", "  + (isRecursive ? "\"recipient_client\":" : "\"recipient_client_id\":") + Kit.stringifyResourceOrNull(recipientClient, true, isRecursive, true, showErased)
                    + ", \"message\":" + Kit.stringInQuotsOrNull(message)
                    + ", \"attachments_array\":" + Kit.setToJSONArrayStringMachine(attachments, true, isRecursive, true, showErased)
                    + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
        } else {
            // Same layout as the JSON branch, with unquoted keys.
            return "{id:" + id
                    + ", "  + (isRecursive ? "notification_type:" : "notification_type_id:") + Kit.stringifyResourceOrNull(notificationType, true, isRecursive, false, showErased)
                    + ", "  + (isRecursive ? "recipient_client:" : "recipient_client_id:") + Kit.stringifyResourceOrNull(recipientClient, true, isRecursive, false, showErased)
                    + ", message:" + Kit.stringInQuotsOrNull(message)
                    + ", attachments_array:" + Kit.setToJSONArrayStringMachine(attachments, true, isRecursive, false, showErased)
                    + ", created_at:" + Kit.timestampOrNull(createdAt)
                    + (showErased ? ", " + "deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +"}";
        }
    }

    /**
     * The flags come from substring tests on resVisibility, which must not be null. For example,
     * "recipient_client" sets only recipient_client_rec, and attachments are expanded only when
     * the exact text "attachments_array" appears. deleted_at is added only when isErasedVisible is
     * true.
     */
    @Override
    public String toMachineStringJson(String resVisibility, boolean isErasedVisible) {
        boolean notification_type_rec = resVisibility.contains("notification_type");
        boolean recipient_client_rec = resVisibility.contains("recipient_client");
        boolean attachments_array_rec = resVisibility.contains("attachments_array");
        return "{\"id\":" + id
                + ", " + "\"notification_type_id\":" + Kit.stringifyResourceOrNull(notificationType, true, false, notification_type_rec, isErasedVisible)
                + ", " + "\"recipient_client_id\":" + Kit.stringifyResourceOrNull(recipientClient, true, false, recipient_client_rec, isErasedVisible)
                + ", \"message\":" + Kit.stringInQuotsOrNull(message)
                + ", \"attachments_array\":" + Kit.setToJSONArrayStringMachine(attachments, true, attachments_array_rec, true, isErasedVisible)
                + ", \"created_at\":" + Kit.timestampOrNull(createdAt)
                + (isErasedVisible ? ", " + "\"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + "}";
    }

}
