/*
 * Creates and updates PeriodType records, which hold a numeric code and a name. verifyEntry
 * converts code with castIntegerFromNativeObject and name with Kit.toStringOrNull, stores both in
 * VerifiedArguments and hands them to flushEntry. flushEntry creates the entity, sets both fields
 * and a creation time, and commits in one chain. modifyErasableEntityByNativeObject updates only
 * the keys present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PeriodTypeModule
        extends BaseModule<PeriodType> {

    public PeriodTypeModule(TransactionalCommand transactionalCommand) {
        // Binds this module to PeriodType.class through the base constructor.
        super(transactionalCommand, PeriodType.class);
    }

    protected Resource verifyEntry(DynStr<String, Object> nativeObject)
            throws CommandRuntimeException {
        VerifiedArguments v_arguments = new VerifiedArguments();
        
        // Both values are added with flag false, the only module here where no value uses true.
        v_arguments.put(
            "code",
            castIntegerFromNativeObject(nativeObject, "code"),
            false
        );
        
        v_arguments.put(
            "name",
            Kit.toStringOrNull(nativeObject.get("name")),
            false
        );
        

        // Creation follows immediately, returning the new PeriodType.
        return flushEntry(v_arguments);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments)
            throws Error {
        PeriodType storageEntry = new PeriodType();

        // code is cast to Integer and name to String, so any other stored type throws
        // ClassCastException; createdAt is the system time in milliseconds and is never changed by
        // modify.
        storageEntry.transactionalModify(getSessShort())
        
            .setCode((Integer)(
                v_arguments.get("code")))
        
            .setName((String)(
                v_arguments.get("name")))
        
            .setCreatedAt(new DateTime(System.currentTimeMillis()))

            .operativeCommit();

        return storageEntry;
    }

    /**
     * Changes only the keys present, each in a separate commit round. name goes through
     * tryForNull and then Kit.toStringOrNull, as on creation.
     */
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity erasableEntity,
            DynStr<String, Object> nativeObject
    )
            throws CommandRuntimeException {
        // The incoming entity must be a PeriodType or this cast throws ClassCastException.
        PeriodType _periodType =
                (PeriodType) erasableEntity;

        // code is converted to Integer first, then passed through tryForNull before the Integer
        // cast.
        if (nativeObject.contains("code")) {            
            _periodType.transactionalModify(getSessShort())
            
                .setCode((Integer)(
                    tryForNull(castIntegerFromNativeObject(nativeObject, "code"))))
            
                .operativeCommit();
        }

        if (nativeObject.contains("name")) {            
            _periodType.transactionalModify(getSessShort())
            
                .setName((String)(
                    Kit.toStringOrNull(tryForNull(nativeObject.get("name")))))
            
                .operativeCommit();
        }
    }
}
