/*
 * Creates and updates NotificationReceiver records, which link a node notification, a recipient
 * type and a client. Every field is a reference: values are kept unconverted in VerifiedArguments
 * and narrowed to their entity classes by CastOrNull only when written. verifyEntry collects the
 * three keys and calls flushEntry, which creates, stamps and commits a new entity in one chain.
 * modifyErasableEntityByNativeObject updates only the references whose keys are present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeNotification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationReceiver;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NotificationReceiverModule
        extends BaseModule<NotificationReceiver> {

    public NotificationReceiverModule(TransactionalCommand transactionalCommand) {
        // Binds this module to NotificationReceiver.class through the base constructor.
        super(transactionalCommand, NotificationReceiver.class);
    }

    protected Resource verifyEntry(DynStr<String, Object> nativeObject)
            throws CommandRuntimeException {
        // All three values go in as given, with flag true; unlike the other modules, none needs
        // string or number conversion.
        VerifiedArguments v_arguments = new VerifiedArguments();
        
        v_arguments.put(
            "node_notification",
            nativeObject.get("node_notification"),
            true
        );
        
        v_arguments.put(
            "recipient_type",
            nativeObject.get("recipient_type"),
            true
        );
        
        v_arguments.put(
            "client",
            nativeObject.get("client"),
            true
        );
        

        // Creation follows immediately, so the returned Resource is the new NotificationReceiver.
        return flushEntry(v_arguments);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments)
            throws Error {
        // A fresh entity per call; the three CastOrNull calls take NodeNotification, RecipientType
        // and Client as targets.
        NotificationReceiver storageEntry = new NotificationReceiver();

        // All fields and createdAt, the current time in epoch milliseconds, are set in one
        // transactionalModify/operativeCommit round.
        storageEntry.transactionalModify(getSessShort())
        
            .setNodeNotification(CastOrNull.get(
                v_arguments.get("node_notification"),
                NodeNotification.class
            ))
        
            .setRecipientType(CastOrNull.get(
                v_arguments.get("recipient_type"),
                RecipientType.class
            ))
        
            .setClient(CastOrNull.get(
                v_arguments.get("client"),
                Client.class
            ))
        
            .setCreatedAt(new DateTime(System.currentTimeMillis()))

            .operativeCommit();

        return storageEntry;
    }

    protected void modifyErasableEntityByNativeObject(
            ErasableEntity erasableEntity,
            DynStr<String, Object> nativeObject
    )
            throws CommandRuntimeException {
        // The base must pass a NotificationReceiver here; any other entity type makes this cast
        // throw ClassCastException.
        NotificationReceiver _notificationReceiver =
                (NotificationReceiver) erasableEntity;

        // Each present key is written in its own commit round, in the order node_notification,
        // recipient_type, client; each value passes through tryForNullOrReturnResource before
        // CastOrNull.
        if (nativeObject.contains("node_notification")) {            
            _notificationReceiver.transactionalModify(getSessShort())
            
                .setNodeNotification(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("node_notification")),
                    NodeNotification.class
                ))
            
                .operativeCommit();
        }

        if (nativeObject.contains("recipient_type")) {            
            _notificationReceiver.transactionalModify(getSessShort())
            
                .setRecipientType(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("recipient_type")),
                    RecipientType.class
                ))
            
                .operativeCommit();
        }

        // client is the last round; when it is absent the client reference stays as it was.
        if (nativeObject.contains("client")) {            
            _notificationReceiver.transactionalModify(getSessShort())
            
                .setClient(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("client")),
                    Client.class
                ))
            
                .operativeCommit();
        }
    }
}
