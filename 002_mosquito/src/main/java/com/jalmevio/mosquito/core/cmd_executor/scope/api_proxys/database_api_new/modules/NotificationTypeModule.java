/*
 * Builds or updates NotificationType records, which carry a name, machine name, description and an
 * optional Command reference. verifyEntry converts the three text fields with Kit.toStringOrNull
 * and keeps command as received, then calls flushEntry to create the entity with the current time.
 * modifyErasableEntityByNativeObject applies only the keys present in the map, one
 * transactionalModify and operativeCommit round per key, on the session from getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Натив-ориентированый модуль для {@link NotificationType}
 */
public final class NotificationTypeModule extends BaseModule<NotificationType> {

    /**
     * Binds the base module to NotificationType via its class token.
     */
    public NotificationTypeModule(TransactionalCommand toolbox) {
        super(toolbox, NotificationType.class);
    }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        final VerifiedArguments arguments = new VerifiedArguments();

        // name is the only entry put with the flag false; machine_name, description and command
        // use true. Keep that distinction when adding fields.
        arguments.put("name", Kit.toStringOrNull(nativeObject.get("name")), false);
        arguments.put("machine_name", Kit.toStringOrNull(nativeObject.get("machine_name")), true);
        arguments.put("description", Kit.toStringOrNull(nativeObject.get("description")), true);
        // command is not converted to a string because flushEntry passes it through CastOrNull.get
        // with the Command class.
        arguments.put("command", nativeObject.get("command"), true);

        return flushEntry(arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        final NotificationType newNotificationType = new NotificationType();
        // The three String casts depend on verifyEntry having stored string-converted values under
        // the same keys. A non-String value under one of these keys would throw ClassCastException
        // here.
        newNotificationType.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setMachineName((String) v_arguments.get("machine_name"))
                .setDescription((String) v_arguments.get("description"))
                .setCommand(CastOrNull.get(v_arguments.get("command"), Command.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newNotificationType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        // Any entity that is not a NotificationType makes this cast throw.
        final NotificationType _notificationType = (NotificationType) ee;

        // Text fields pass through tryForNull and a String cast. Only command, the one reference,
        // uses tryForNullOrReturnResource. Updating only description leaves name, machine_name and
        // command untouched.
        if (nativeObject.contains("name")) {
            _notificationType.transactionalModify(getSessShort())
                    .setName((String) tryForNull(nativeObject.get("name")))
                    .operativeCommit();
        }
        if (nativeObject.contains("machine_name")) {
            _notificationType.transactionalModify(getSessShort())
                    .setMachineName((String) tryForNull(nativeObject.get("machine_name")))
                    .operativeCommit();
        }
        if (nativeObject.contains("description")) {
            _notificationType.transactionalModify(getSessShort())
                    .setDescription((String) tryForNull(nativeObject.get("description")))
                    .operativeCommit();
        }
        if (nativeObject.contains("command")) {
            _notificationType.transactionalModify(getSessShort())
                    .setCommand(CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("command")), Command.class))
                    .operativeCommit();
        }
    }
}
