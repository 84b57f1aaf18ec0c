/*
 * Maps loosely typed key-value input onto NotificationAttachment records for the shared BaseModule
 * machinery. verifyEntry copies the keys notification, attach_name, variable and variable_type
 * into a VerifiedArguments holder and hands it straight to flushEntry. flushEntry builds a new
 * entity and writes every field plus a creation time in one transactionalModify/operativeCommit
 * chain. modifyErasableEntityByNativeObject changes an existing entity, touching only the keys
 * present in the input. All writes use the session returned by getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationAttachment;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NotificationAttachmentModule
        extends BaseModule<NotificationAttachment> {

    /**
     * Gives the base class the running command and NotificationAttachment.class, the entity type
     * this module is bound to.
     */
    public NotificationAttachmentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NotificationAttachment.class);
    }

    protected Resource verifyEntry(DynStr<String, Object> nativeObject)
            throws CommandRuntimeException {
        // Values are added in a fixed order, each with a flag: true for notification, variable and
        // variable_type, false for attach_name.
        VerifiedArguments v_arguments = new VerifiedArguments();
        
        // notification is stored as given; it is narrowed to Notification only later, by
        // CastOrNull in flushEntry.
        v_arguments.put(
            "notification",
            nativeObject.get("notification"),
            true
        );
        
        // attach_name and variable_type pass through Kit.toStringOrNull here, because flushEntry
        // casts the stored values to String.
        v_arguments.put(
            "attach_name",
            Kit.toStringOrNull(nativeObject.get("attach_name")),
            false
        );
        
        // The value comes from castLongFromNativeObject because flushEntry casts it to Long; any
        // other type stored here would raise ClassCastException there.
        v_arguments.put(
            "variable",
            castLongFromNativeObject(nativeObject, "variable"),
            true
        );
        
        v_arguments.put(
            "variable_type",
            Kit.toStringOrNull(nativeObject.get("variable_type")),
            true
        );
        

        // No entity exists until this call, so creation always follows immediately after the
        // arguments are collected.
        return flushEntry(v_arguments);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments)
            throws Error {
        // A fresh entity is built each time and the same object is returned, so the caller gets
        // the instance whose fields were just committed.
        NotificationAttachment storageEntry = new NotificationAttachment();

        // Every setter is chained between one transactionalModify and one operativeCommit, so the
        // record is written in a single round; createdAt is the current system time in epoch
        // milliseconds and is set only here, never on modify.
        storageEntry.transactionalModify(getSessShort())
        
            .setNotification(CastOrNull.get(
                v_arguments.get("notification"),
                Notification.class
            ))
        
            .setAttachName((String)(
                v_arguments.get("attach_name")))
        
            .setVariable((Long)(
                v_arguments.get("variable")))
        
            .setVariableType((String)(
                v_arguments.get("variable_type")))
        
            .setCreatedAt(new DateTime(System.currentTimeMillis()))

            .operativeCommit();

        return storageEntry;
    }

    protected void modifyErasableEntityByNativeObject(
            ErasableEntity erasableEntity,
            DynStr<String, Object> nativeObject
    )
            throws CommandRuntimeException {
        // The cast throws ClassCastException if the base hands over an entity of another type.
        NotificationAttachment _notificationAttachment =
                (NotificationAttachment) erasableEntity;

        // Each present key gets its own modify-and-commit round, in the order notification,
        // attach_name, variable, variable_type; absent keys leave their fields untouched.
        // References go through tryForNullOrReturnResource before CastOrNull narrows them.
        if (nativeObject.contains("notification")) {            
            _notificationAttachment.transactionalModify(getSessShort())
            
                .setNotification(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("notification")),
                    Notification.class
                ))
            
                .operativeCommit();
        }

        if (nativeObject.contains("attach_name")) {            
            // As in verifyEntry, this value is passed through Kit.toStringOrNull after tryForNull.
            _notificationAttachment.transactionalModify(getSessShort())
            
                .setAttachName((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("attach_name")))))
            
                .operativeCommit();
        }

        // Here the Long conversion runs before tryForNull, the reverse of the string fields, where
        // tryForNull runs first.
        if (nativeObject.contains("variable")) {            
            _notificationAttachment.transactionalModify(getSessShort())
            
                .setVariable((Long)(
                    tryForNull(castLongFromNativeObject(nativeObject, "variable"))))
            
                .operativeCommit();
        }

        if (nativeObject.contains("variable_type")) {            
            _notificationAttachment.transactionalModify(getSessShort())
            
                .setVariableType((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("variable_type")))))
            
                .operativeCommit();
        }
    }
}
