/*
 * Holds a reference to a Notification together with attachName, a long variable and variableType,
 * alongside the inherited id, createdAt and deletedAt. Edits go through a TNotificationAttachment,
 * which transactionalModify obtains from the session and _getTransactional builds bound to this
 * entity. _modifyFromTransactional then writes back only the fields it flags as modified. The
 * remaining methods render the fields as a map, a readable string and machine strings, with the
 * single notification reference routed through Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNotificationAttachment;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NotificationAttachment extends ErasableEntity {

    private Notification notification;
    private String attachName;
    /**
     * A primitive long, so it defaults to 0 and can never be null. Every rendering writes it as a
     * bare number, without Kit or quotes.
     */
    private long variable;
    private String variableType;

	@Override
	public TErasableEntity _getTransactional() {
		TNotificationAttachment out = new TNotificationAttachment();
		out.setAppropriateResource(this);
		return out;
	}

	/**
	 * The cast expects the session to return a TNotificationAttachment for this entity; any other
	 * type throws ClassCastException.
	 */
	@Override
	public TNotificationAttachment transactionalModify(ISeamlessSession session) {
		return (TNotificationAttachment) session.beginNewTransactionalModify(this);
	}

	/**
	 * Fields are overwritten only when their Modified flag is true, so an unflagged variable keeps
	 * its current value instead of reverting to 0. Any other TResource subtype fails the cast with
	 * ClassCastException.
	 */
	@Override
	public void _modifyFromTransactional(TResource resource) {
		TNotificationAttachment transactional = (TNotificationAttachment) resource;
		if (transactional.getNotificationModified()) {
			this.notification = transactional.getNotification();
		}
		if (transactional.getAttachNameModified()) {
			this.attachName = transactional.getAttachName();
		}
		if (transactional.getVariableModified()) {
			this.variable = transactional.getVariable();
		}
		if (transactional.getVariableTypeModified()) {
			this.variableType = transactional.getVariableType();
		}
		if (transactional.getCreatedAtModified()) {
			this.createdAt = transactional.getCreatedAt();
		}
		if (transactional.getDeletedAtModified()) {
			this.deletedAt = transactional.getDeletedAt();
		}
	}

    public Notification getNotification() {
        return notification;
    }

    public String getAttachName() {
        return attachName;
    }

    public long getVariable() {
        return variable;
    }

    public String getVariableType() {
        return variableType;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public void setAttachName(String attachName) {
        this.attachName = attachName;
    }

    public void setVariable(long variable) {
        this.variable = variable;
    }

    public void setVariableType(String variableType) {
        this.variableType = variableType;
    }

    /**
     * variable is autoboxed to a Long in the map. The notification reference becomes a string
     * through Kit with only the first flag set.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("notification_id", Kit.stringifyResourceOrNull(this.notification, true, false, false, false));
        out.put("attach_name", this.attachName);
        out.put("variable", this.variable);
        out.put("variable_type", this.variableType);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    /**
     * deletedAt is always printed here, under camelCase keys.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", notification:" + Kit.stringifyResourceOrNull(this.notification, false, true, false, true) +
                ", attachName:" + Kit.stringInQuotsOrNull(this.attachName) +
                ", variable:" + this.variable +
                ", variableType:" + Kit.stringInQuotsOrNull(this.variableType) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    /**
     * recursive switches the key between notification_id and notification and is passed to Kit as
     * the third argument. json quotes the keys and sets Kit's fourth argument. With printDeletedAt
     * false, the output ends after created_at.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", " + (recursive ? "\"notification\":" : "\"notification_id\":") + Kit.stringifyResourceOrNull(this.notification, true, recursive, true, printDeletedAt) +
                    ", \"attach_name\":" + Kit.stringInQuotsOrNull(this.attachName) +
                    ", \"variable\":" + this.variable +
                    ", \"variable_type\":" + Kit.stringInQuotsOrNull(this.variableType) +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        } else {
            // Has the same field order as the JSON branch, but with unquoted keys.
            return "{" +
                    "id:" + this.id +
                    ", " + (recursive ? "notification:" : "notification_id:") + Kit.stringifyResourceOrNull(this.notification, true, recursive, false, printDeletedAt) +
                    ", attach_name:" + Kit.stringInQuotsOrNull(this.attachName) +
                    ", variable:" + this.variable +
                    ", variable_type:" + Kit.stringInQuotsOrNull(this.variableType) +
                    ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		// recursiveFields must not be null. Because this is a substring test, "notification_type"
		// or any other text containing "notification" also sets the flag.
		boolean notification_rec = recursiveFields.contains("notification");
        // The key stays "notification_id" whatever the flag is. The flag goes into Kit's third
        // argument.
        return "{" +
                "\"id\":" + this.id +
                ", " + "\"notification_id\":" + Kit.stringifyResourceOrNull(this.notification, true, notification_rec, true, printDeletedAt) +
                ", " + "\"attach_name\":" + Kit.stringInQuotsOrNull(this.attachName) +
                ", " + "\"variable\":" + this.variable +
                ", " + "\"variable_type\":" + Kit.stringInQuotsOrNull(this.variableType) +
                ", " + "\"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

}
