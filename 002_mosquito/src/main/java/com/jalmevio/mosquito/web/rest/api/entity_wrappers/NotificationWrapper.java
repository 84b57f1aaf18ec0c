/*
 * Handles Notification records for the REST layer: reading whole records or single fields,
 * physical or soft deletion, and create-or-update from JSON. Each public method takes an ORM
 * session from ModuleManager and commits it before returning, except when putEntity rejects input
 * through refusePut. getEntityDRY hides soft-deleted notifications from reads. putEntity sets the
 * notification type, the recipient client and the message, each only when given, and both links
 * must point at records that are not soft-deleted.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonNotification;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

/**
 * Binds the wrapper to the notifications catalog and the Notification entity in the constructor;
 * warnings about unused members are suppressed for the whole class.
 */
@SuppressWarnings("unused")
public final class NotificationWrapper extends EntityWrapperBase {

    public NotificationWrapper () {

        this.catalog = "notifications";
        this.ofClass = Notification.class;
    }

    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt) {

        // Returns null for a missing or soft-deleted notification; otherwise returns its
        // serialised form with the given recursion flag.
        Notification out = getEntityDRY(entityID);

        return out != null ? out.toMachineString(recursive, true, printDeletedAt) : null;
    }

    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt) {

        Notification out = getEntityDRY(entityID);

        return out != null ? out.toMachineStringJson(recursive, printDeletedAt) : null;
    }

    /**
     * Reads by primary key in a session that is committed straight away. A set deletedAt makes the
     * result null, as if the id were unknown.
     */
    private Notification getEntityDRY(long entityID) {

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        Notification _entity = CastOrNull.get(session.lookup(Notification.class).byID(entityID).get());

        session.commit();

        return _entity != null ? (_entity.getDeletedAt() != null ? null : _entity) : null;
    }

    /**
     * Names accepted by getFieldValue, matched exactly by valueOf.
     */
    enum SwitchFieldName {
        id, notification_type, notification_type_id, recipient_client, recipient_client_id, message, attachments_array, created_at, deleted_at
    }

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt) {

        Notification _entity = getEntityDRY(entityID);
        if ( _entity == null ) { return null; }

        // Any other name makes valueOf throw, and the request is answered with null.
        SwitchFieldName s; try { s = SwitchFieldName.valueOf(fieldName); } catch (IllegalArgumentException e) { return null; }

        if ( s == null) { return null; }

        switch ( s ) {
            case id : return Long.toString(_entity.getId());
            case notification_type : return Kit.stringifyResourceOrNull(_entity.getNotificationType(), true, true, true, printDeletedAt);
            case notification_type_id : return ( _entity.getNotificationType() == null ? "0" : Long.toString(_entity.getNotificationType().getId()) );
            case recipient_client : return Kit.stringifyResourceOrNull(_entity.getRecipientClient(), true, true, true, printDeletedAt);
            // Link ids read "0" when the link is empty, so a notification without a recipient
            // gives "0".
            case recipient_client_id : return ( _entity.getRecipientClient() == null ? "0" : Long.toString(_entity.getRecipientClient().getId()) );
            case message : return Kit.stringInQuotsOrNull(_entity.getMessage());
            // Only this case uses the recursive flag, serialising the attachment set as a JSON
            // array; putEntity never changes attachments.
            case attachments_array : return Kit.setToJSONArrayStringMachine(_entity.getAttachments(), true, recursive, true, printDeletedAt);
            case created_at : return Kit.timestampOrNull(_entity.getCreatedAt());
            case deleted_at : return Kit.timestampOrNull(_entity.getDeletedAt());
            default : return null;
        }
    }

    /**
     * Either removes the row physically or stamps deletedAt with the current time. Soft-deleted
     * notifications are still found here and get a new stamp. Returns false for an unknown id or a
     * failed commit.
     */
    @Override
    public boolean deleteEntity(long entityID, boolean physical) {

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        Notification _entity = CastOrNull.get(session.lookup(Notification.class).byID(entityID).get());
        if (_entity == null) {
            // Commit failures are ignored on this path because false is returned regardless.
            try { session.commit(); } catch (ORMSessionException e) {}
            return false;
        }

        if (physical) {
            session.delete(_entity);
        } else {
            _entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
        }

        try { session.commit(); } catch (ORMSessionException e) { return false; }

        return true;
    }

    /**
     * Creates or partially updates a notification, with the id argument overriding the JSON id.
     * Omitted fields keep their values, and bad JSON gives null.
     */
    @Override
    public Long putEntity(String json, Long id) {

        JsonNotification jsonEntity;
        try {
            jsonEntity = Kit.gson.fromJson(json, JsonNotification.class);
            // Gson returns null for empty input, which is rejected here before any session is
            // opened.
            if ( jsonEntity == null ) { return null; }
            if ( id != null ) { jsonEntity.setId(id); }
        } catch (JsonSyntaxException e) { return null; }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

        // recupero/creo di base una nuova entity
        Notification newEntity = null;
        // The lookup does not filter on deletedAt. A missing or unmatched id creates a new
        // Notification stamped with createdAt.
        if (jsonEntity.getId() != null) {
            newEntity = CastOrNull.get(session.lookup(Notification.class).byID(jsonEntity.getId()).get());
        }

        if ( newEntity == null ) {

            newEntity = new Notification();
            newEntity.transactionalModify(session)
                    .setCreatedAt(new DateTime(System.currentTimeMillis()))
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getNotification_type_id() != null ) {

            // An id of 0 or below clears the notification type. A positive id must match a type
            // whose deletedAt is null; otherwise refusePut ends the request.
            NotificationType _notificationType = null;
            if ( jsonEntity.getNotification_type_id() > 0 ) {
                _notificationType = CastOrNull.get(session.lookup(NotificationType.class).byProperty("id", "$eq", jsonEntity.getNotification_type_id()).byProperty("deletedAt", "$null").get());
                if ( _notificationType == null) {
                    return refusePut(session);
                }
                if ( _notificationType.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setNotificationType(_notificationType)
                    .operativeCommit();
        }

        // programmo i cambiamenti - LEFT ASSOCIATIONS
        if ( jsonEntity.getRecipient_client_id() != null ) {

            // The recipient follows the same rule, so recipient_client_id 0 removes the recipient
            // while 12 needs a client 12 that is not soft-deleted.
            Client _client = null;
            if ( jsonEntity.getRecipient_client_id() > 0 ) {
                _client = CastOrNull.get(session.lookup(Client.class).byProperty("id", "$eq", jsonEntity.getRecipient_client_id()).byProperty("deletedAt", "$null").get());
                if ( _client == null) {
                    return refusePut(session);
                }
                if ( _client.getDeletedAt() != null) {
                    return refusePut(session);
                }
            }

            newEntity.transactionalModify(session)
                    .setRecipientClient(_client)
                    .operativeCommit();
        }

        // programmo i cambiamenti - BASIC PROPERTIES
        if ( jsonEntity.getMessage() != null ) {
            // The message is set only when present, so it cannot be cleared by sending null.
            newEntity.transactionalModify(session)
                    .setMessage(jsonEntity.getMessage())
                    .operativeCommit();
        }

        // Commits all staged changes at once; a failure returns null instead of the id.
        try { session.commit(); } catch (ORMSessionException e) { return null; }

        return newEntity.getId();
    }

}
