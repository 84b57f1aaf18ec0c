/*
 * Maps a loosely typed DynStr map onto NotificationType entities through the hooks of BaseModule.
 * On creation, verifyEntry copies four keys into a VerifiedArguments and hands it straight to
 * flushEntry. flushEntry builds a new NotificationType and writes every field plus a creation
 * timestamp in one transactionalModify chain that ends in operativeCommit. On update,
 * modifyErasableEntityByNativeObject casts the given entity and applies only the keys the map
 * contains, in one commit round per key. The key strings must stay identical across all three
 * methods. Every round takes its session from getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and updates NotificationType rows: name, machine_name, description and a linked Command.
 */
public final class NotificationTypeModule
        extends BaseModule<NotificationType> {

    /**
     * The class literal must agree with the BaseModule type argument and with the NotificationType
     * cast done on update.
     */
    public NotificationTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, NotificationType.class);
    }

    /**
     * name is put with false while the other three fields use true. The text fields are normalised
     * with Kit.toStringOrNull to match the (String) casts in flushEntry.
     */
    protected Resource verifyEntry(DynStr<String, Object> nativeObject)
            throws CommandRuntimeException {
        // A new VerifiedArguments is made on each call, so no values carry over between entries.
        VerifiedArguments v_arguments = new VerifiedArguments();
        
        // A key missing from nativeObject still gets an entry here, holding whatever
        // nativeObject.get and Kit.toStringOrNull return for it.
        v_arguments.put(
            "name",
            Kit.toStringOrNull(nativeObject.get("name")),
            false
        );
        
        v_arguments.put(
            "machine_name",
            Kit.toStringOrNull(nativeObject.get("machine_name")),
            true
        );
        
        v_arguments.put(
            "description",
            Kit.toStringOrNull(nativeObject.get("description")),
            true
        );
        
        // command is stored unconverted and becomes a Command only through CastOrNull in
        // flushEntry.
        v_arguments.put(
            "command",
            nativeObject.get("command"),
            true
        );
        

        return flushEntry(v_arguments);
    }

    /**
     * createdAt is taken from System.currentTimeMillis at creation. No update path changes it.
     */
    protected Resource flushEntry(VerifiedArguments v_arguments)
            throws Error {
        // The entity starts empty, so any field the chain below does not set keeps the default
        // value of NotificationType.
        NotificationType storageEntry = new NotificationType();

        storageEntry.transactionalModify(getSessShort())
        
            .setName((String)(
                v_arguments.get("name")))
        
            .setMachineName((String)(
                v_arguments.get("machine_name")))
        
            .setDescription((String)(
                v_arguments.get("description")))
        
            .setCommand(CastOrNull.get(
                v_arguments.get("command"),
                Command.class
            ))
        
            .setCreatedAt(new DateTime(System.currentTimeMillis()))

            .operativeCommit();

        // The caller gets the same instance the chain committed, with all five fields already set.
        return storageEntry;
    }

    /**
     * Fields change only for keys present in nativeObject, each in its own commit round. Text
     * fields go through tryForNull and then Kit.toStringOrNull, as on creation. command goes
     * through tryForNullOrReturnResource instead.
     */
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity erasableEntity,
            DynStr<String, Object> nativeObject
    )
            throws CommandRuntimeException {
        // If the entity passed in is not a NotificationType, this cast throws ClassCastException
        // before any field changes.
        NotificationType _notificationType =
                (NotificationType) erasableEntity;

        // Example: a map holding only "description" skips this block and the next one and runs one
        // commit round, so name, machine_name and command stay as stored.
        if (nativeObject.contains("name")) {            
            _notificationType.transactionalModify(getSessShort())
            
                .setName((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("name")))))
            
                .operativeCommit();
        }

        if (nativeObject.contains("machine_name")) {            
            _notificationType.transactionalModify(getSessShort())
            
                .setMachineName((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("machine_name")))))
            
                .operativeCommit();
        }

        if (nativeObject.contains("description")) {            
            _notificationType.transactionalModify(getSessShort())
            
                .setDescription((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("description")))))
            
                .operativeCommit();
        }

        // This block is checked last, so when several keys are present the command round commits
        // after the three text rounds.
        if (nativeObject.contains("command")) {            
            _notificationType.transactionalModify(getSessShort())
            
                .setCommand(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("command")),
                    Command.class
                ))
            
                .operativeCommit();
        }
    }
}
