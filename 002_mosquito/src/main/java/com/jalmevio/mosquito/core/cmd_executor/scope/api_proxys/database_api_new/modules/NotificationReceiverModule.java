/*
 * Builds or updates NotificationReceiver records, which link a node notification, a recipient type
 * and a client. verifyEntry gathers the three references into VerifiedArguments and hands them to
 * flushEntry. flushEntry sets them on a fresh entity together with the current time and finishes
 * with operativeCommit. modifyErasableEntityByNativeObject patches an existing receiver key by
 * key. Each write goes through the session from getSessShort, and values are matched between
 * methods by their string keys.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationReceiver;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Натив-ориентированый модуль для {@link NotificationReceiver}
 */
public final class NotificationReceiverModule extends BaseModule<NotificationReceiver> {

    /**
     * Binds the base module to NotificationReceiver through its class token.
     */
    public NotificationReceiverModule(TransactionalCommand toolbox) {
        super(toolbox, NotificationReceiver.class);
    }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        final VerifiedArguments arguments = new VerifiedArguments();

        // All three entries are references, so none goes through a string conversion, and each is
        // put with the flag true.
        arguments.put("node_notification", nativeObject.get("node_notification"), true);
        arguments.put("recipient_type", nativeObject.get("recipient_type"), true);
        arguments.put("client", nativeObject.get("client"), true);

        // The creation path is verifyEntry then flushEntry, with flushEntry reading back the same
        // three key names.
        return flushEntry(arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        final NotificationReceiver newNotificationReceiver = new NotificationReceiver();
        // Each reference goes through CastOrNull.get with its entity class before it reaches the
        // setter. createdAt is the clock time at insertion and is not taken from the map.
        newNotificationReceiver.transactionalModify(getSessShort())
                .setNodeNotification(CastOrNull.get(v_arguments.get("node_notification"), NodeNotification.class))
                .setRecipientType(CastOrNull.get(v_arguments.get("recipient_type"), RecipientType.class))
                .setClient(CastOrNull.get(v_arguments.get("client"), Client.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newNotificationReceiver;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        // Throws ClassCastException if the entity is not a NotificationReceiver.
        final NotificationReceiver _notificationReceiver = (NotificationReceiver) ee;

        // References use tryForNullOrReturnResource, not tryForNull, before the cast to the entity
        // class. Fields whose key is absent stay unchanged, because each key is checked and
        // applied in its own modify and commit round.
        if (nativeObject.contains("node_notification")) {
            _notificationReceiver.transactionalModify(getSessShort())
                    .setNodeNotification(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("node_notification")), NodeNotification.class))
                    .operativeCommit();
        }
        if (nativeObject.contains("recipient_type")) {
            _notificationReceiver.transactionalModify(getSessShort())
                    .setRecipientType(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("recipient_type")), RecipientType.class))
                    .operativeCommit();
        }
        if (nativeObject.contains("client")) {
            _notificationReceiver.transactionalModify(getSessShort())
                    .setClient(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("client")), Client.class))
                    .operativeCommit();
        }
    }
}
