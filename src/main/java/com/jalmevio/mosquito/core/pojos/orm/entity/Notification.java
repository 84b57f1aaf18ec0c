/*
 * Links a client, a document and a notification type, with a free-text description, on top of the
 * inherited id, createdAt and deletedAt. Edits pass through a TNotification. transactionalModify
 * asks the session to start one, _getTransactional builds one bound to this entity, and
 * _modifyFromTransactional writes back only the fields the transactional flags as modified. The
 * rest renders the fields as a snake_case map, a camelCase readable string and machine strings. In
 * those, the three references go through Kit and can be expanded either all at once or one by one.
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

public class Notification extends ErasableEntity {

    /**
     * None of the three references is printed directly. Each rendering passes them to
     * Kit.stringifyResourceOrNull with flags that depend on the output form.
     */
    private Client client;
    private Document document;
    private NotificationType notificationType;
    private String description;

	@Override
	public TErasableEntity _getTransactional() {
		TNotification out = new TNotification();
		out.setAppropriateResource(this);
		return out;
	}

	/**
	 * The cast assumes the session returns a TNotification for this entity; any other type throws
	 * ClassCastException.
	 */
	@Override
	public TNotification transactionalModify(ISeamlessSession session) {
		return (TNotification) session.beginNewTransactionalModify(this);
	}

	/**
	 * Each of the six fields is copied only when its Modified flag is set, so unflagged fields
	 * keep their values even if the transactional holds null. id is never copied.
	 */
	@Override
	public void _modifyFromTransactional(TResource resource) {
		TNotification transactional = (TNotification) resource;
		if (transactional.getClientModified()) {
			this.client = transactional.getClient();
		}
		if (transactional.getDocumentModified()) {
			this.document = transactional.getDocument();
		}
		if (transactional.getNotificationTypeModified()) {
			this.notificationType = transactional.getNotificationType();
		}
		if (transactional.getDescriptionModified()) {
			this.description = transactional.getDescription();
		}
		if (transactional.getCreatedAtModified()) {
			this.createdAt = transactional.getCreatedAt();
		}
		if (transactional.getDeletedAtModified()) {
			this.deletedAt = transactional.getDeletedAt();
		}
	}

    public Client getClient() {
        return client;
    }

    public Document getDocument() {
        return document;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public String getDescription() {
        return description;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * References are stored under keys with an _id suffix, turned into strings by Kit with only
     * its first flag set. description and the timestamps go in as raw values, and null fields give
     * null map values.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("client_id", Kit.stringifyResourceOrNull(this.client, true, false, false, false));
        out.put("document_id", Kit.stringifyResourceOrNull(this.document, true, false, false, false));
        out.put("notification_type_id", Kit.stringifyResourceOrNull(this.notificationType, true, false, false, false));
        out.put("description", this.description);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    /**
     * Always includes deletedAt, using camelCase keys.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", client:" + Kit.stringifyResourceOrNull(this.client, false, true, false, true) +
                ", document:" + Kit.stringifyResourceOrNull(this.document, false, true, false, true) +
                ", notificationType:" + Kit.stringifyResourceOrNull(this.notificationType, false, true, false, true) +
                ", description:" + Kit.stringInQuotsOrNull(this.description) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    /**
     * One recursive flag controls all three references at once. When true, it renames client_id,
     * document_id and notification_type_id to client, document and notification_type and passes
     * true to Kit. json only quotes keys and sets Kit's fourth argument, and printDeletedAt
     * appends deleted_at at the end.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", " + (recursive ? "\"client\":" : "\"client_id\":") + Kit.stringifyResourceOrNull(this.client, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(this.document, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"notification_type\":" : "\"notification_type_id\":") + Kit.stringifyResourceOrNull(this.notificationType, true, recursive, true, printDeletedAt) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(this.description) +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        } else {
            // The keys are unquoted, so this branch is not JSON, though its field order matches
            // the JSON branch.
            return "{" +
                    "id:" + this.id +
                    ", " + (recursive ? "client:" : "client_id:") + Kit.stringifyResourceOrNull(this.client, true, recursive, false, printDeletedAt) +
                    ", " + (recursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(this.document, true, recursive, false, printDeletedAt) +
                    ", " + (recursive ? "notification_type:" : "notification_type_id:") + Kit.stringifyResourceOrNull(this.notificationType, true, recursive, false, printDeletedAt) +
                    ", description:" + Kit.stringInQuotsOrNull(this.description) +
                    ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
		// recursiveFields must not be null. The flags are substring tests, so
		// "client,notification_type" turns on client_rec and notification_type_rec and leaves
		// document_rec false. Any text that merely contains a name, such as "documents", also
		// counts.
		boolean client_rec = recursiveFields.contains("client");
		boolean document_rec = recursiveFields.contains("document");
		boolean notification_type_rec = recursiveFields.contains("notification_type");
        // Reference keys keep their "_id" form whatever the flags are. Each flag is passed as
        // Kit's third argument, as in toMachineString.
        return "{" +
                "\"id\":" + this.id +
                ", " + "\"client_id\":" + Kit.stringifyResourceOrNull(this.client, true, client_rec, true, printDeletedAt) +
                ", " + "\"document_id\":" + Kit.stringifyResourceOrNull(this.document, true, document_rec, true, printDeletedAt) +
                ", " + "\"notification_type_id\":" + Kit.stringifyResourceOrNull(this.notificationType, true, notification_type_rec, true, printDeletedAt) +
                ", " + "\"description\":" + Kit.stringInQuotsOrNull(this.description) +
                ", " + "\"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

}
