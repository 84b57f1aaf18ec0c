/*
 * Creates and updates UrgencyType entities, which carry only a name and a short name. verifyEntry
 * turns both values into text with Kit.toStringOrNull and calls flushEntry. flushEntry sets them
 * and createdAt on a new UrgencyType inside one transactionalModify/operativeCommit block.
 * modifyErasableEntityByNativeObject rewrites whichever of the two keys the map contains.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UrgencyTypeModule extends BaseModule<UrgencyType> {

    public UrgencyTypeModule(TransactionalCommand controller) {
        super(controller, UrgencyType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();

        // name is registered with false as the third flag and short_name with true; this is the
        // only difference in how the two are recorded.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        UrgencyType newUrgencyType = new UrgencyType();
        newUrgencyType
                .transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newUrgencyType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // ee must be an UrgencyType, or this cast throws ClassCastException.
        UrgencyType _urgencyType = (UrgencyType) ee;

        // The update path casts the value from tryForNull straight to String without
        // Kit.toStringOrNull. A non-text value that creation would accept therefore raises
        // ClassCastException here.
        if (dynamic.contains("name"))
            _urgencyType.transactionalModify(getSessShort())
                    .setName((String)tryForNull(dynamic.get("name")))
                    .operativeCommit();

        if (dynamic.contains("short_name"))
            _urgencyType.transactionalModify(getSessShort())
                    .setShortName((String)tryForNull(dynamic.get("short_name")))
                    .operativeCommit();
    }
}
