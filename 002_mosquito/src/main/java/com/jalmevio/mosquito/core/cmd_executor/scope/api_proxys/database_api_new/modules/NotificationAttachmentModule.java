/*
 * Creates and edits NotificationAttachment records from a DynStr of named values. verifyEntry
 * keeps notification raw, converts attach_name and variable_type with Kit.toStringOrNull and
 * variable with castLongFromNativeObject, then calls flushEntry. flushEntry builds a new
 * attachment and commits the four fields plus a creation time in one
 * transactionalModify/operativeCommit chain. modifyErasableEntityByNativeObject applies a partial
 * update with one commit per key present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationAttachment;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NotificationAttachmentModule extends BaseModule<NotificationAttachment> {

    public NotificationAttachmentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NotificationAttachment.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        
        args.put("notification", dynamic.get("notification"), true);
        // attach_name is the only field in this method put with the flag false; the other three
        // pass true.
        args.put("attach_name", Kit.toStringOrNull(dynamic.get("attach_name")), false);
        args.put("variable", castLongFromNativeObject(dynamic, "variable"), true);
        args.put("variable_type", Kit.toStringOrNull(dynamic.get("variable_type")), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        NotificationAttachment newNotificationAttachment = new NotificationAttachment();
        
        // variable is cast directly to Long and the two text fields to String; a different type in
        // VerifiedArguments throws ClassCastException while the chain is evaluated, before
        // operativeCommit is reached.
        newNotificationAttachment.transactionalModify(this.getSessShort())
            .setNotification((Notification) CastOrNull.get(v_arguments.get("notification"), Notification.class))
            .setAttachName((String) v_arguments.get("attach_name"))
            .setVariable((Long) v_arguments.get("variable"))
            .setVariableType((String) v_arguments.get("variable_type"))
            .setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();

        return newNotificationAttachment;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity that is not a NotificationAttachment raises ClassCastException at
        // this cast.
        NotificationAttachment _notificationAttachment = (NotificationAttachment) ee;
        
        //Verify for notification
        if(dynamic.contains("notification")) {
            // Keys are applied in the order notification, attach_name, variable, variable_type,
            // each in its own commit; absent keys leave their fields as they are.
            _notificationAttachment.transactionalModify(this.getSessShort())
                .setNotification((Notification) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("notification")), Notification.class))
            .operativeCommit();
        }

        //Verify for attach_name
        if(dynamic.contains("attach_name")) {
            _notificationAttachment.transactionalModify(this.getSessShort())
                .setAttachName((String) tryForNull(dynamic.get("attach_name")))
            .operativeCommit();
        }

        //Verify for variable
        if(dynamic.contains("variable")) {
            // variable is converted with castLongFromNativeObject before tryForNull, the same
            // conversion used on creation.
            _notificationAttachment.transactionalModify(this.getSessShort())
                .setVariable((Long) tryForNull(castLongFromNativeObject(dynamic, "variable")))
            .operativeCommit();
        }

        //Verify for variable_type
        if(dynamic.contains("variable_type")) {
            // variable_type skips the Kit.toStringOrNull conversion used on creation; the
            // tryForNull result is cast to String directly.
            _notificationAttachment.transactionalModify(this.getSessShort())
                .setVariableType((String) tryForNull(dynamic.get("variable_type")))
            .operativeCommit();
        }
    }
}
