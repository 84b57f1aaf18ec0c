/*
 * Creates and edits AttributeTypeLimitsTimestamp records, a pair of lower and upper time bounds.
 * verifyEntry reads min_value and max_value through castLongFromNativeObject and hands them to
 * flushEntry. flushEntry turns each bound into a Joda DateTime via toDateTime and commits both
 * with the creation time in one chain. The edit path applies the same conversion to each key it
 * finds. Bounds arrive as numbers, which the DateTime Object constructor reads as milliseconds
 * since the epoch.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsTimestamp;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsTimestampModule extends BaseModule <AttributeTypeLimitsTimestamp>{
    public AttributeTypeLimitsTimestampModule(TransactionalCommand tCommand) {
        super(tCommand, AttributeTypeLimitsTimestamp.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();


        // Both bounds use the flag true. For example, a min_value of 0 becomes the epoch instant
        // once toDateTime converts it in flushEntry.
        args.put("min_value", castLongFromNativeObject(dynamic, "min_value"),          true);
        args.put("max_value", castLongFromNativeObject(dynamic, "max_value"),          true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        AttributeTypeLimitsTimestamp newAttributeTypeLimitsTimestamp = new AttributeTypeLimitsTimestamp();
        // Joda's DateTime(Object) treats a null argument as the current time. A missing bound is
        // therefore left empty instead of being passed to that constructor.
        newAttributeTypeLimitsTimestamp
                .transactionalModify(getSessShort())
                .setMinValue(toDateTime(v_arguments.get("min_value")))
                .setMaxValue(toDateTime(v_arguments.get("max_value")))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newAttributeTypeLimitsTimestamp;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        AttributeTypeLimitsTimestamp _attributeTypeLimitsTimestamp = (AttributeTypeLimitsTimestamp)ee;
        // The same rule holds on edit: whatever tryForNull yields is converted to a DateTime, and a
        // null there clears the bound. Each bound commits separately, min_value first.
        if (dynamic.contains("min_value")) _attributeTypeLimitsTimestamp.transactionalModify(getSessShort()).setMinValue(toDateTime(tryForNull(castLongFromNativeObject(dynamic, "min_value"))))
                                                .operativeCommit();
        if (dynamic.contains("max_value")) _attributeTypeLimitsTimestamp.transactionalModify(getSessShort()).setMaxValue(toDateTime(tryForNull(castLongFromNativeObject(dynamic, "max_value"))))
                                                .operativeCommit();
    }

    /**
     * Maps null to null and any other value to new DateTime(millis); a Long of 60000 gives the
     * instant one minute after the epoch. A value Joda has no converter for makes the constructor
     * throw IllegalArgumentException.
     */
    private static DateTime toDateTime(Object millis) {
        return millis == null ? null : new DateTime(millis);
    }
}
