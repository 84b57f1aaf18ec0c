/*
 * Creates and edits RecipientType entities from raw key-value command data. verifyEntry converts
 * code and name, then passes them to flushEntry, which builds a new entity and commits it.
 * modifyErasableEntityByNativeObject updates only the keys it is given. All writes use
 * transactionalModify on getSessShort() followed by operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RecipientTypeModule extends BaseModule<RecipientType>
{
    /**
     * Binds the module to its command and to RecipientType.class.
     */
    public RecipientTypeModule(TransactionalCommand command)
    {
        super(command, RecipientType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // code is read through castIntegerFromNativeObject and name through Kit.toStringOrNull,
        // and both are put with false as the last flag.
        args.put("code", castIntegerFromNativeObject(rawData, "code"), false);
        args.put("name", Kit.toStringOrNull(rawData.get("name")), false);
        return flushEntry(args);
    }

    /**
     * Sets code, name and a createdAt stamp from the current clock, then commits them together in
     * one chain.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        final RecipientType _recipientType = new RecipientType();
        _recipientType.transactionalModify(getSessShort())
                .setCode((Integer) v_arguments.get("code"))
                .setName((String) v_arguments.get("name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _recipientType;
    }

    /**
     * A field changes only if its key is present in attaches, even when the value is null. code
     * and name are each committed separately, code first.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Throws ClassCastException if ee is not a RecipientType.
        final RecipientType _recipientType = (RecipientType) ee;
        if (attaches.contains("code"))
        {
            // The result of tryForNull is cast to Integer, so a value of any other type throws
            // before this commit.
            _recipientType.transactionalModify(getSessShort())
                    .setCode((Integer) tryForNull(castIntegerFromNativeObject(attaches, "code")))
                    .operativeCommit();
        }
        if (attaches.contains("name"))
        {
            _recipientType.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(attaches.get("name"))))
                    .operativeCommit();
        }
    }
}
