/*
 * Builds AddressType entities from a loosely typed key-value map and applies partial updates to
 * existing ones. For creation, verifyEntry converts the name and priority values into a
 * VerifiedArguments bag and passes it straight to flushEntry. flushEntry sets those values in one
 * modify-and-commit chain stamped with the current time. For updates,
 * modifyErasableEntityByNativeObject touches only the keys present in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AddressType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Модуль по обработке AddressType обьектов.
 */
public final class AddressTypeModule extends BaseModule<AddressType> {
    /**
     * Hands the command and the AddressType class literal to BaseModule, which declares the hooks
     * overridden below.
     */
    public AddressTypeModule(TransactionalCommand command) {
        super(command, AddressType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // Name is the only argument in this module registered with the flag false.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("priority", castIntegerFromNativeObject(dynamic, "priority"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AddressType newAddressType = new AddressType();

        // The casts rely on the conversions chosen in verifyEntry, so a value of another type
        // under these keys throws ClassCastException. createdAt takes the current system time as a
        // Joda DateTime in the default time zone.
        newAddressType.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setPriority((Integer) v_arguments.get("priority"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAddressType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AddressType _addressType = (AddressType) ee;

        // Each present key gets its own modification and operativeCommit. If converting priority
        // throws, operativeCommit has already run for the name change. Absent keys leave the
        // stored field as it is.
        if (dynamic.contains("name")) {
            _addressType.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
                    .operativeCommit();
        }

        if (dynamic.contains("priority")) {
            _addressType.transactionalModify(getSessShort())
                    .setPriority((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "priority")))
                    .operativeCommit();
        }
    }
}
