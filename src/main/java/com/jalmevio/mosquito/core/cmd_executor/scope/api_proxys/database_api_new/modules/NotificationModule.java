/*
 * Creates and updates Notification records from loosely typed key-value input for BaseModule.
 * verifyEntry gathers client, document, notification_type and description into VerifiedArguments
 * and passes them at once to flushEntry. flushEntry builds a new entity, sets the three references
 * and the description, stamps a creation time and commits in one chain.
 * modifyErasableEntityByNativeObject rewrites only the fields whose keys appear, each in its own
 * commit round, on the session from getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NotificationModule
        extends BaseModule<Notification> {

    public NotificationModule(TransactionalCommand transactionalCommand) {
        // Binds this module to Notification.class through the base constructor.
        super(transactionalCommand, Notification.class);
    }

    protected Resource verifyEntry(DynStr<String, Object> nativeObject)
            throws CommandRuntimeException {
        VerifiedArguments v_arguments = new VerifiedArguments();
        
        // The three references client, document and notification_type are stored unconverted with
        // flag true; their types are checked only when flushEntry narrows them with CastOrNull.
        v_arguments.put(
            "client",
            nativeObject.get("client"),
            true
        );
        
        v_arguments.put(
            "document",
            nativeObject.get("document"),
            true
        );
        
        v_arguments.put(
            "notification_type",
            nativeObject.get("notification_type"),
            true
        );
        
        // description is the only converted value here, turned by Kit.toStringOrNull into the form
        // flushEntry casts to String, and the only one added with flag false.
        v_arguments.put(
            "description",
            Kit.toStringOrNull(nativeObject.get("description")),
            false
        );
        

        // The entity is built right after the arguments are gathered, so each call creates exactly
        // one new Notification.
        return flushEntry(v_arguments);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments)
            throws Error {
        // A new instance per call, returned after its single commit round.
        Notification storageEntry = new Notification();

        // Each reference is passed through CastOrNull with its expected class, and the description
        // is cast to String, which throws ClassCastException if anything other than a String or
        // null was stored; createdAt comes from the system clock, for example 1000 ms becomes one
        // second after the epoch.
        storageEntry.transactionalModify(getSessShort())
        
            .setClient(CastOrNull.get(
                v_arguments.get("client"),
                Client.class
            ))
        
            .setDocument(CastOrNull.get(
                v_arguments.get("document"),
                Document.class
            ))
        
            .setNotificationType(CastOrNull.get(
                v_arguments.get("notification_type"),
                NotificationType.class
            ))
        
            .setDescription((String)(
                v_arguments.get("description")))
        
            .setCreatedAt(new DateTime(System.currentTimeMillis()))

            .operativeCommit();

        return storageEntry;
    }

    protected void modifyErasableEntityByNativeObject(
            ErasableEntity erasableEntity,
            DynStr<String, Object> nativeObject
    )
            throws CommandRuntimeException {
        // The incoming entity must be a Notification, or this cast throws ClassCastException.
        Notification _notification =
                (Notification) erasableEntity;

        // Present keys are applied one at a time in the order client, document, notification_type,
        // description, each with its own transactionalModify and operativeCommit; missing keys
        // keep their current values.
        if (nativeObject.contains("client")) {            
            _notification.transactionalModify(getSessShort())
            
                .setClient(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("client")),
                    Client.class
                ))
            
                .operativeCommit();
        }

        // document, like client, goes through tryForNullOrReturnResource before being narrowed to
        // Document.
        if (nativeObject.contains("document")) {            
            _notification.transactionalModify(getSessShort())
            
                .setDocument(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("document")),
                    Document.class
                ))
            
                .operativeCommit();
        }

        // notification_type is handled the same way and narrowed to NotificationType.
        if (nativeObject.contains("notification_type")) {            
            _notification.transactionalModify(getSessShort())
            
                .setNotificationType(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("notification_type")),
                    NotificationType.class
                ))
            
                .operativeCommit();
        }

        if (nativeObject.contains("description")) {            
            // The value goes through tryForNull and then the Kit.toStringOrNull step used on
            // creation.
            _notification.transactionalModify(getSessShort())
            
                .setDescription((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("description")))))
            
                .operativeCommit();
        }
    }
}
