/*
 * Builds or updates PeriodType records, whose only input field is a name. verifyEntry converts
 * name to a string and passes it to flushEntry, which creates the entity and stamps the current
 * time. modifyErasableEntityByNativeObject rewrites the name only when the map contains that key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Натив-ориентированый модуль для {@link PeriodType}
 */
public final class PeriodTypeModule extends BaseModule<PeriodType> {

    /**
     * Binds the base module to PeriodType via its class token.
     */
    public PeriodTypeModule(TransactionalCommand toolbox) {
        super(toolbox, PeriodType.class);
    }

    @Override
    protected Resource verifyEntry(final DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        final VerifiedArguments arguments = new VerifiedArguments();

        // name is put with the flag false and converted with Kit.toStringOrNull, so the String
        // cast in flushEntry receives a string-converted value.
        arguments.put("name", Kit.toStringOrNull(nativeObject.get("name")), false);

        return flushEntry(arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        final PeriodType newPeriodType = new PeriodType();
        // createdAt is taken from the clock at creation, not from the input.
        newPeriodType.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newPeriodType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        // Passing any other entity type makes this cast throw ClassCastException.
        final PeriodType _periodType = (PeriodType) ee;

        // Without a name key the entity is left as it is, and no modify round is opened.
        if (nativeObject.contains("name")) {
            _periodType.transactionalModify(getSessShort())
                    .setName((String) tryForNull(nativeObject.get("name")))
                    .operativeCommit();
        }
    }
}
