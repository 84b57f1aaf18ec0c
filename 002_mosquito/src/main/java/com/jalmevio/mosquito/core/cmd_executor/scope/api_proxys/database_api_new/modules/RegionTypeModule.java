/*
 * Creates and updates RegionType entities from a loose key-value input. verifyEntry takes name and
 * short_name as strings and passes them to flushEntry. flushEntry commits them together with a
 * creation timestamp on a new RegionType. modifyErasableEntityByNativeObject rewrites only the
 * keys that are present in the input.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RegionTypeModule extends BaseModule<RegionType> {
    public RegionTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, RegionType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // Both values are converted with Kit.toStringOrNull, and name is the only one put with
        // false as the third argument.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);

        // The Resource returned is the RegionType built by flushEntry.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final RegionType newRegionType = new RegionType();

        // Both fields and createdAt are set on one transactionalModify chain and committed
        // together. createdAt is stamped with the current time and is not touched on update.
        newRegionType.transactionalModify(getSessShort())
            .setName((java.lang.String) v_arguments.get("name"))
            .setShortName((java.lang.String) v_arguments.get("short_name"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newRegionType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final RegionType _regionType = (RegionType) ee;
        
        // A key that is missing from the input leaves its field unchanged, and each present key is
        // committed in its own transactionalModify round.
        if (dynamic.contains("name"))
            _regionType
                .transactionalModify(getSessShort())
                .setName((java.lang.String) tryForNull(dynamic.get("name")))
                .operativeCommit();
        if (dynamic.contains("short_name"))
            _regionType
                .transactionalModify(getSessShort())
                .setShortName((java.lang.String) tryForNull(dynamic.get("short_name")))
                .operativeCommit();

    }
}
