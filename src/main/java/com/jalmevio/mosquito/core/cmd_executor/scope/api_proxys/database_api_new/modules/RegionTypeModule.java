/*
 * Creates and edits RegionType entities from raw key-value command data. verifyEntry converts name
 * and short_name to text and passes them to flushEntry, which builds the entity and commits it.
 * modifyErasableEntityByNativeObject updates only the keys supplied. All writes use
 * transactionalModify on getSessShort() and end with operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RegionTypeModule extends BaseModule<RegionType>
{
    /**
     * Binds the module to its command and to RegionType.class.
     */
    public RegionTypeModule(TransactionalCommand command)
    {
        super(command, RegionType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // Both values go through Kit.toStringOrNull. name is put with false as the last flag and
        // short_name with true.
        args.put("name", Kit.toStringOrNull(rawData.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(rawData.get("short_name")), true);
        return flushEntry(args);
    }

    /**
     * Sets both names plus createdAt from the current clock, and one operativeCommit covers all
     * three.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        final RegionType _regionType = new RegionType();
        _regionType.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _regionType;
    }

    /**
     * Only keys present in attaches are applied, and an absent key leaves its field untouched.
     * name is committed before short_name, each in its own transaction.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Throws ClassCastException if ee is not a RegionType.
        final RegionType _regionType = (RegionType) ee;
        if (attaches.contains("name"))
        {
            // Text edits pass the value through tryForNull and then through Kit.toStringOrNull,
            // the same conversion used on creation.
            _regionType.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(attaches.get("name"))))
                    .operativeCommit();
        }
        if (attaches.contains("short_name"))
        {
            _regionType.transactionalModify(getSessShort())
                    .setShortName(Kit.toStringOrNull(tryForNull(attaches.get("short_name"))))
                    .operativeCommit();
        }
    }
}
