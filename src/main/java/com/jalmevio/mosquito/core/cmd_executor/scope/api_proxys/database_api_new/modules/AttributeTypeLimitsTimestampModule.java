/*
 * Creates and updates AttributeTypeLimitsTimestamp entities from a loosely typed key-value map;
 * each entity holds a lower and an upper instant bound and an AttributeType link. verifyEntry
 * reads both bounds with castLongFromNativeObject and passes the bag to flushEntry. flushEntry
 * turns the bounds into Joda DateTime values through toDateTimeOrNull and commits the entity with
 * a creation time. Updates go through modifyErasableEntityByNativeObject, one commit per key
 * present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsTimestamp;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Модуль по обработке AttributeTypeLimitsTimestamp обьектов.
 */
public final class AttributeTypeLimitsTimestampModule extends BaseModule<AttributeTypeLimitsTimestamp>{
    /**
     * Hands the owning command and the AttributeTypeLimitsTimestamp class literal to BaseModule.
     */
    public AttributeTypeLimitsTimestampModule(TransactionalCommand command) {
        super(command, AttributeTypeLimitsTimestamp.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // The bounds stay as numbers in the bag. Conversion happens in flushEntry, where
        // toDateTimeOrNull hands each non-null value to Joda's DateTime(Object) constructor.
        args.put("min_value", castLongFromNativeObject(dynamic, "min_value"), true);
        args.put("max_value", castLongFromNativeObject(dynamic, "max_value"), true);
        args.put("attribute_type",dynamic.get("attribute_type") , true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AttributeTypeLimitsTimestamp newAttributeTypeLimitsTimestamp = new AttributeTypeLimitsTimestamp();

        // Joda treats a null passed to new DateTime(Object) as the current instant, so a null
        // limit is passed through as null instead of being converted.
        newAttributeTypeLimitsTimestamp.transactionalModify(getSessShort())
                .setMinValue(toDateTimeOrNull(v_arguments.get("min_value")))
                .setMaxValue(toDateTimeOrNull(v_arguments.get("max_value")))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAttributeTypeLimitsTimestamp;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AttributeTypeLimitsTimestamp _attributeTypeLimitsTimestamp = (AttributeTypeLimitsTimestamp) ee;

        // The value returned by tryForNull goes into Joda's DateTime(Object) constructor, which
        // reads a Long as epoch milliseconds. For example, 60000 becomes the instant one minute
        // after the epoch, shown in the default time zone.
        if (dynamic.contains("min_value")) {
            _attributeTypeLimitsTimestamp.transactionalModify(getSessShort())
                    .setMinValue(new DateTime(tryForNull(castLongFromNativeObject(dynamic, "min_value"))))
                    .operativeCommit();
        }

        if (dynamic.contains("max_value")) {
            _attributeTypeLimitsTimestamp.transactionalModify(getSessShort())
                    .setMaxValue(new DateTime(tryForNull(castLongFromNativeObject(dynamic, "max_value"))))
                    .operativeCommit();
        }

        // Each branch commits on its own, in the order min_value, max_value, attribute_type.
        // Absent keys leave their fields unchanged.
        if(dynamic.contains("attribute_type")){
            _attributeTypeLimitsTimestamp.transactionalModify(getSessShort())
            .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
            .operativeCommit();
        }
   }

    /**
     * Returns null for null and otherwise defers to Joda's converters. A Long such as 1500 becomes
     * an instant 1.5 seconds after the epoch, while a type Joda cannot convert makes the
     * constructor throw IllegalArgumentException.
     */
    private static DateTime toDateTimeOrNull(Object value) {
        return value == null ? null : new DateTime(value);
    }
}
