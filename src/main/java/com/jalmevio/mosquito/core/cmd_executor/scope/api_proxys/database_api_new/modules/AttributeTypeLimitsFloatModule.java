/*
 * Converts a loosely typed key-value map into AttributeTypeLimitsFloat entities and applies
 * partial updates to them; each entity carries a minimum and a maximum Double bound and an
 * AttributeType link. Creation flows from verifyEntry, where castDoubleFromNativeObject converts
 * the bounds, into flushEntry. flushEntry sets every field in one chain ending in operativeCommit
 * and records the current time as createdAt. Updates change only the keys present in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Модуль по обработке AttributeTypeLimitsFloat обьектов.
 */
public final class AttributeTypeLimitsFloatModule extends BaseModule<AttributeTypeLimitsFloat>{
    /**
     * Registers AttributeTypeLimitsFloat as the entity class with BaseModule, alongside the owning
     * command.
     */
    public AttributeTypeLimitsFloatModule(TransactionalCommand command) {
        super(command, AttributeTypeLimitsFloat.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // Both bounds go through the same Double conversion, so flushEntry can cast either key's
        // value to Double.
        args.put("min_value", castDoubleFromNativeObject(dynamic, "min_value"), true);
        args.put("max_value", castDoubleFromNativeObject(dynamic, "max_value"), true);
        args.put("attribute_type",dynamic.get("attribute_type") , true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AttributeTypeLimitsFloat newAttributeTypeLimitsFloat = new AttributeTypeLimitsFloat();

        // The attribute type is resolved here rather than in verifyEntry: CastOrNull.get receives
        // the raw map value stored under attribute_type. createdAt uses the system clock in
        // milliseconds, wrapped as a Joda DateTime.
        newAttributeTypeLimitsFloat.transactionalModify(getSessShort())
                .setMinValue((Double) v_arguments.get("min_value"))
                .setMaxValue((Double) v_arguments.get("max_value"))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAttributeTypeLimitsFloat;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AttributeTypeLimitsFloat _attributeTypeLimitsFloat = (AttributeTypeLimitsFloat) ee;

        // Every present key runs its own transactionalModify and operativeCommit, and keys absent
        // from the map keep their stored values. An exception while converting max_value comes
        // after operativeCommit has run for min_value.
        if (dynamic.contains("min_value")) {
            _attributeTypeLimitsFloat.transactionalModify(getSessShort())
                    .setMinValue((Double) tryForNull(castDoubleFromNativeObject(dynamic, "min_value")))
                    .operativeCommit();
        }

        if (dynamic.contains("max_value")) {
            _attributeTypeLimitsFloat.transactionalModify(getSessShort())
                    .setMaxValue((Double) tryForNull(castDoubleFromNativeObject(dynamic, "max_value")))
                    .operativeCommit();
        }

        if(dynamic.contains("attribute_type")){
            _attributeTypeLimitsFloat.transactionalModify(getSessShort())
            .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
            .operativeCommit();
        }
   }
}
