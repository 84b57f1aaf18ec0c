/*
 * Builds or updates Notification records from a loosely typed key-value map. verifyEntry copies
 * the notification_type, recipient_client and message entries into VerifiedArguments and passes
 * them straight to flushEntry. flushEntry creates the entity, stamps its creation time and closes
 * one transactionalModify chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject instead patches an existing Notification, touching only the
 * keys present in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Натив-ориентированый модуль для {@link Notification}
 */
public final class NotificationModule extends BaseModule<Notification> {

    /**
     * Passes the Notification class token to the base module, which binds it to this entity type.
     */
    public NotificationModule(TransactionalCommand toolbox) {
        super(toolbox, Notification.class);
    }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        final VerifiedArguments arguments = new VerifiedArguments();

        // The two references are stored as received. message is first run through
        // Kit.toStringOrNull so that the String cast in flushEntry receives a compatible value.
        // The third argument is true for the references and false for message.
        arguments.put("notification_type", nativeObject.get("notification_type"), true);
        arguments.put("recipient_client", nativeObject.get("recipient_client"), true);
        arguments.put("message", Kit.toStringOrNull(nativeObject.get("message")), false);

        // flushEntry reads values back by these exact key strings, so renaming a key here without
        // renaming it there loses the value.
        return flushEntry(arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        final Notification newNotification = new Notification();
        // The creation time comes from the system clock at this moment, not from the input map.
        // operativeCommit is the last call of the chain that transactionalModify opened.
        newNotification.transactionalModify(getSessShort())
                .setNotificationType(CastOrNull.get(v_arguments.get("notification_type"), NotificationType.class))
                .setRecipientClient(CastOrNull.get(v_arguments.get("recipient_client"), Client.class))
                .setMessage((String) v_arguments.get("message"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newNotification;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        // The cast throws ClassCastException if any entity other than a Notification is passed in.
        final Notification _notification = (Notification) ee;

        // Each present key gets its own transactionalModify and operativeCommit round. A map
        // holding only message therefore changes only the message field and leaves the type and
        // recipient as they were.
        if (nativeObject.contains("notification_type")) {
            _notification.transactionalModify(getSessShort())
                    .setNotificationType(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("notification_type")), NotificationType.class))
                    .operativeCommit();
        }
        if (nativeObject.contains("recipient_client")) {
            _notification.transactionalModify(getSessShort())
                    .setRecipientClient(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("recipient_client")), Client.class))
                    .operativeCommit();
        }
        if (nativeObject.contains("message")) {
            _notification.transactionalModify(getSessShort())
                    .setMessage((String) tryForNull(nativeObject.get("message")))
                    .operativeCommit();
        }
    }
}
