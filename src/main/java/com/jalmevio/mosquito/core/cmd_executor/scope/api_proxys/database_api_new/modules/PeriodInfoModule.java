/*
 * Creates and updates PeriodInfo records holding a period type, a start timestamp, a period length
 * and two repeat counters. verifyEntry converts the numeric keys with castLongFromNativeObject or
 * castIntegerFromNativeObject and stores them, with the raw period_type, in VerifiedArguments.
 * flushEntry turns the stored timestamp into a Joda DateTime, casts the rest and commits a new
 * entity in one chain. modifyErasableEntityByNativeObject applies the same conversions to
 * whichever keys are present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.entity.PeriodType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PeriodInfoModule
        extends BaseModule<PeriodInfo> {

    public PeriodInfoModule(TransactionalCommand transactionalCommand) {
        // Binds this module to PeriodInfo.class through the base constructor.
        super(transactionalCommand, PeriodInfo.class);
    }

    protected Resource verifyEntry(DynStr<String, Object> nativeObject)
            throws CommandRuntimeException {
        VerifiedArguments v_arguments = new VerifiedArguments();
        
        // Every field is added with flag true; period_type stays unconverted until CastOrNull
        // narrows it to PeriodType in flushEntry.
        v_arguments.put(
            "period_type",
            nativeObject.get("period_type"),
            true
        );
        
        // timestamp stays a Long here and becomes a DateTime only in flushEntry; for example 60000
        // becomes one minute after the epoch.
        v_arguments.put(
            "timestamp",
            castLongFromNativeObject(nativeObject, "timestamp"),
            true
        );
        
        v_arguments.put(
            "period",
            castLongFromNativeObject(nativeObject, "period"),
            true
        );
        
        // The two repeat fields use the Integer conversion, while timestamp and period use Long,
        // matching the Integer and Long casts in flushEntry.
        v_arguments.put(
            "repeat_amount",
            castIntegerFromNativeObject(nativeObject, "repeat_amount"),
            true
        );
        
        v_arguments.put(
            "repeat_count",
            castIntegerFromNativeObject(nativeObject, "repeat_count"),
            true
        );
        

        // Creation runs as soon as the five values are collected.
        return flushEntry(v_arguments);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments)
            throws Error {
        // A new PeriodInfo is created per call and returned after its commit.
        PeriodInfo storageEntry = new PeriodInfo();

        // The stored timestamp value is passed directly to the DateTime constructor, while period,
        // repeat_amount and repeat_count are cast and throw ClassCastException on a mismatched
        // type; createdAt is the current clock time, set only on creation.
        storageEntry.transactionalModify(getSessShort())
        
            .setPeriodType(CastOrNull.get(
                v_arguments.get("period_type"),
                PeriodType.class
            ))
        
            .setTimestamp(new DateTime(v_arguments.get("timestamp")))
        
            .setPeriod((Long)(
                v_arguments.get("period")))
        
            .setRepeatAmount((Integer)(
                v_arguments.get("repeat_amount")))
        
            .setRepeatCount((Integer)(
                v_arguments.get("repeat_count")))
        
            .setCreatedAt(new DateTime(System.currentTimeMillis()))

            .operativeCommit();

        return storageEntry;
    }

    protected void modifyErasableEntityByNativeObject(
            ErasableEntity erasableEntity,
            DynStr<String, Object> nativeObject
    )
            throws CommandRuntimeException {
        // The cast throws ClassCastException for any entity that is not a PeriodInfo.
        PeriodInfo _periodInfo =
                (PeriodInfo) erasableEntity;

        // Present keys are applied one by one, each in its own modify-and-commit round, in the
        // order period_type, timestamp, period, repeat_amount, repeat_count; absent keys leave
        // fields unchanged.
        if (nativeObject.contains("period_type")) {            
            _periodInfo.transactionalModify(getSessShort())
            
                .setPeriodType(CastOrNull.get(
                    tryForNullOrReturnResource(nativeObject.get("period_type")),
                    PeriodType.class
                ))
            
                .operativeCommit();
        }

        if (nativeObject.contains("timestamp")) {            
            // As on creation, the Long from castLongFromNativeObject, after tryForNull, is passed
            // to the DateTime constructor, so the field always holds a DateTime rather than a raw
            // number.
            _periodInfo.transactionalModify(getSessShort())
            
                .setTimestamp(new DateTime(tryForNull(castLongFromNativeObject(nativeObject, "timestamp"))))
            
                .operativeCommit();
        }

        if (nativeObject.contains("period")) {            
            _periodInfo.transactionalModify(getSessShort())
            
                .setPeriod((Long)(
                    tryForNull(castLongFromNativeObject(nativeObject, "period"))))
            
                .operativeCommit();
        }

        // Both repeat fields are converted to Integer before tryForNull and cast to Integer
        // afterwards.
        if (nativeObject.contains("repeat_amount")) {            
            _periodInfo.transactionalModify(getSessShort())
            
                .setRepeatAmount((Integer)(
                    tryForNull(castIntegerFromNativeObject(nativeObject, "repeat_amount"))))
            
                .operativeCommit();
        }

        if (nativeObject.contains("repeat_count")) {            
            _periodInfo.transactionalModify(getSessShort())
            
                .setRepeatCount((Integer)(
                    tryForNull(castIntegerFromNativeObject(nativeObject, "repeat_count"))))
            
                .operativeCommit();
        }
    }
}
