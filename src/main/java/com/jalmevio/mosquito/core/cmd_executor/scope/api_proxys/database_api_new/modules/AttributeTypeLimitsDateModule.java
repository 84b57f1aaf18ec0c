/*
 * Creates and updates AttributeTypeLimitsDate entities from a loosely typed key-value map; each
 * entity holds a lower and an upper date bound plus a link to an AttributeType. verifyEntry
 * converts the two bounds with castCalendarFromNativeObject, takes the attribute type as given and
 * passes the bag to flushEntry. flushEntry builds and commits the entity with a creation
 * timestamp. modifyErasableEntityByNativeObject applies only the keys present, with one commit per
 * key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Модуль по обработке AttributeTypeLimitsDate обьектов.
 */
public final class AttributeTypeLimitsDateModule extends BaseModule<AttributeTypeLimitsDate>{
    public AttributeTypeLimitsDateModule(TransactionalCommand command) {
        super(command, AttributeTypeLimitsDate.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        args.put("min_value", castCalendarFromNativeObject(dynamic, "min_value"), true);
        args.put("max_value", castCalendarFromNativeObject(dynamic, "max_value"), true);
        // The attribute type is stored unconverted here. Its type is resolved only in flushEntry,
        // through CastOrNull.get against AttributeType.
        args.put("attribute_type",dynamic.get("attribute_type") , true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AttributeTypeLimitsDate newAttributeTypeLimitsDate = new AttributeTypeLimitsDate();

        // The (LocalDate) casts rely on the conversion chosen in verifyEntry. A non-null value of
        // another type would throw ClassCastException before operativeCommit is reached.
        newAttributeTypeLimitsDate.transactionalModify(getSessShort())
                .setMinValue((LocalDate) v_arguments.get("min_value"))
                .setMaxValue((LocalDate) v_arguments.get("max_value"))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAttributeTypeLimitsDate;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AttributeTypeLimitsDate _attributeTypeLimitsDate = (AttributeTypeLimitsDate) ee;

        // Fields are written in the order min_value, max_value, attribute_type, each in its own
        // modification and commit. A failure on a later key therefore comes after operativeCommit
        // has run for the earlier ones.
        if (dynamic.contains("min_value")) {
            _attributeTypeLimitsDate.transactionalModify(getSessShort())
                    .setMinValue((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic, "min_value")))
                    .operativeCommit();
        }

        if (dynamic.contains("max_value")) {
            _attributeTypeLimitsDate.transactionalModify(getSessShort())
                    .setMaxValue((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic, "max_value")))
                    .operativeCommit();
        }

        // Unlike the bounds, the attribute type goes through tryForNullOrReturnResource and then
        // CastOrNull.get. That is the same CastOrNull.get resolution flushEntry applies on
        // creation.
        if(dynamic.contains("attribute_type")){
            _attributeTypeLimitsDate.transactionalModify(getSessShort())
            .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
            .operativeCommit();
        }
   }
}
