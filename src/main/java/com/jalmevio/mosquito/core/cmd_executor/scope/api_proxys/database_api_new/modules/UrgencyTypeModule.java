/*
 * Creates and updates UrgencyType records holding a name, a short name and a numeric level.
 * verifyEntry converts the map values to text or an integer and hands them to flushEntry, which
 * stamps the creation time and commits the new record in one transactional chain.
 * modifyErasableEntityByNativeObject updates only the keys present, committing each key
 * separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UrgencyTypeModule extends BaseModule<UrgencyType> {
    public UrgencyTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, UrgencyType.class);
    }

    protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // name is the only argument here put with false as its third argument. short_name and
        // level pass true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);
        // level comes from castIntegerFromNativeObject. For example, 3.0 gives 3, 2.5 gives null,
        // and "7" gives 7 if it passes the digits-only check.
        args.put("level", castIntegerFromNativeObject(dynamic, "level"), true);

        return flushEntry(args);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final UrgencyType newUrgencyType = new UrgencyType();
        
        newUrgencyType.transactionalModify(this.getSessShort())
            .setName((String) v_arguments.get("name"))
            .setShortName((String) v_arguments.get("short_name"))
            .setLevel((Integer) v_arguments.get("level"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newUrgencyType;
    }

    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final UrgencyType _urgencyType = (UrgencyType) ee;
        
        // Here tryForNull checks the raw value before Kit.toStringOrNull runs. A null therefore
        // throws code 668, and a non-String value such as a number is stored as its string form.
        if (dynamic.contains("name")) {
            _urgencyType.transactionalModify(this.getSessShort())
                .setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
                .operativeCommit();
        }
        if (dynamic.contains("short_name")) {
            _urgencyType.transactionalModify(this.getSessShort())
                .setShortName(Kit.toStringOrNull(tryForNull(dynamic.get("short_name"))))
                .operativeCommit();
        }
        // A value that is not a whole number, such as 2.5, converts to null, so tryForNull throws
        // code 668.
        if (dynamic.contains("level")) {
            _urgencyType.transactionalModify(this.getSessShort())
                .setLevel((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "level")))
                .operativeCommit();
        }
    }
}
