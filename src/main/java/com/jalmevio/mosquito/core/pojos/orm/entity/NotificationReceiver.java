/*
 * Holds one notification receiver, which links a NodeNotification, a RecipientType and a Client,
 * plus the createdAt and deletedAt fields inherited from ErasableEntity. Edits go through a
 * transactional copy. transactionalModify asks the session for a TNotificationReceiver, callers
 * change that copy, and _modifyFromTransactional later writes back only the fields the copy marks
 * as modified. The read side renders the same data three ways: as a column-keyed map, as a
 * camelCase debug string, and as snake_case machine strings whose relation keys depend on the
 * recursion flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNotificationReceiver;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NotificationReceiver extends ErasableEntity {

    private NodeNotification nodeNotification;
    private RecipientType recipientType;
    private Client client;

    /**
     * Returns a new TNotificationReceiver bound to this entity through setAppropriateResource;
     * each call yields a separate copy object.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNotificationReceiver out = new TNotificationReceiver();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Delegates to the session and casts the result, so a session that returns any other
     * transactional type makes this throw ClassCastException.
     */
    @Override
    public TNotificationReceiver transactionalModify(ISeamlessSession session) {
        return (TNotificationReceiver)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException for any other TResource subtype before any field is
        // touched.
        TNotificationReceiver _tt = (TNotificationReceiver)t;

        // Each field is copied only when its modified flag is set. A field left untouched on the
        // copy keeps its current value here, whatever the copy's getter would return.
        if (_tt.getNodeNotificationModified()) this.nodeNotification = _tt.getNodeNotification();
        if (_tt.getRecipientTypeModified()) this.recipientType = _tt.getRecipientType();
        if (_tt.getClientModified()) this.client = _tt.getClient();

        // createdAt and deletedAt are inherited fields, and they follow the same flag rule.
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    //getters

    public NodeNotification getNodeNotification() {
        return nodeNotification;
    }

    public RecipientType getRecipientType() {
        return recipientType;
    }

    public Client getClient() {
        return client;
    }

    //setters

    public void setNodeNotification(NodeNotification nodeNotification) {
        this.nodeNotification = nodeNotification;
    }

    public void setRecipientType(RecipientType recipientType) {
        this.recipientType = recipientType;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    //MapApplicable overriding

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Related entities are reduced to the string Kit builds with flags true, false, false,
        // false, while created_at and deleted_at go in as the raw field values. deleted_at is
        // always present in the map, unlike in the machine strings.
        Map<String, Object> out = new HashMap<>();
        out.put("node_notification_id", Kit.stringifyResourceOrNull(nodeNotification, true, false, false, false));
        out.put("recipient_type_id", Kit.stringifyResourceOrNull(recipientType, true, false, false, false));
        out.put("client_id", Kit.stringifyResourceOrNull(client, true, false, false, false));
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    //Stringifyable overriding

    @Override
    public String toString() {
        return "{id:" + this.id + ", nodeNotification:" + Kit.stringifyResourceOrNull(nodeNotification, false, true, false, true) + ", recipientType:" + Kit.stringifyResourceOrNull(recipientType, false, true, false, true) + ", client:" + Kit.stringifyResourceOrNull(client, false, true, false, true) + ", createdAt:" + Kit.timestampOrNull(this.createdAt) + ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json only decides whether keys are double-quoted. recursive picks the key name
        // (node_notification versus node_notification_id) and is also passed to Kit.
        // printDeletedAt both drops the trailing deleted_at pair and is forwarded to Kit for each
        // related entity.
        if (json) {
            return "{\"id\":" + this.id + ", " + (recursive ? "\"node_notification\":" : "\"node_notification_id\":") + Kit.stringifyResourceOrNull(nodeNotification, true, recursive, true, printDeletedAt) + ", " + (recursive ? "\"recipient_type\":" : "\"recipient_type_id\":") + Kit.stringifyResourceOrNull(recipientType, true, recursive, true, printDeletedAt) + ", " + (recursive ? "\"client\":" : "\"client_id\":") + Kit.stringifyResourceOrNull(client, true, recursive, true, printDeletedAt) + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
        return "{id:" + this.id + ", " + (recursive ? "node_notification:" : "node_notification_id:") + Kit.stringifyResourceOrNull(nodeNotification, true, recursive, false, printDeletedAt) + ", " + (recursive ? "recipient_type:" : "recipient_type_id:") + Kit.stringifyResourceOrNull(recipientType, true, recursive, false, printDeletedAt) + ", " + (recursive ? "client:" : "client_id:") + Kit.stringifyResourceOrNull(client, true, recursive, false, printDeletedAt) + ", created_at:" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // contains is a substring test. For example, "client,recipient_type" sets client_rec and
        // recipient_type_rec but not node_notification_rec. A null recursiveFields throws
        // NullPointerException.
        boolean node_notification_rec = recursiveFields.contains("node_notification");
        boolean recipient_type_rec = recursiveFields.contains("recipient_type");
        boolean client_rec = recursiveFields.contains("client");
        // Unlike toMachineString, the keys keep the _id suffix whatever the per-field flags are;
        // only the flag passed to Kit changes.
        return "{\"id\":" + this.id + ", " + "\"node_notification_id\":" + Kit.stringifyResourceOrNull(nodeNotification, true, node_notification_rec, true, printDeletedAt) + ", " + "\"recipient_type_id\":" + Kit.stringifyResourceOrNull(recipientType, true, recipient_type_rec, true, printDeletedAt) + ", " + "\"client_id\":" + Kit.stringifyResourceOrNull(client, true, client_rec, true, printDeletedAt) + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }
}
