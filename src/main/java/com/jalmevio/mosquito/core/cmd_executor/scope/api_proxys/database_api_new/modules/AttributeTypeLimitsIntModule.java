/*
 * Maps a loosely typed key-value map onto AttributeTypeLimitsInt entities, for both creation and
 * partial update; each entity holds an Integer minimum, an Integer maximum and an AttributeType
 * reference. verifyEntry converts the bounds with castIntegerFromNativeObject and forwards the bag
 * to flushEntry. flushEntry writes all fields plus the creation time in a single modify-and-commit
 * chain. modifyErasableEntityByNativeObject writes only the keys found in the map, committing each
 * on its own.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Модуль по обработке AttributeTypeLimitsInt обьектов.
 */
public final class AttributeTypeLimitsIntModule extends BaseModule<AttributeTypeLimitsInt>{
    /**
     * Passes the owning command and the AttributeTypeLimitsInt class literal up to BaseModule.
     */
    public AttributeTypeLimitsIntModule(TransactionalCommand command) {
        super(command, AttributeTypeLimitsInt.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        args.put("min_value", castIntegerFromNativeObject(dynamic, "min_value"), true);
        args.put("max_value", castIntegerFromNativeObject(dynamic, "max_value"), true);
        // The attribute type value is not converted yet; flushEntry narrows it with CastOrNull.get
        // when the entity is built.
        args.put("attribute_type",dynamic.get("attribute_type") , true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AttributeTypeLimitsInt newAttributeTypeLimitsInt = new AttributeTypeLimitsInt();

        // The (Integer) casts match the conversion applied in verifyEntry. If the bag held another
        // type under these keys, the cast would throw before operativeCommit is reached.
        newAttributeTypeLimitsInt.transactionalModify(getSessShort())
                .setMinValue((Integer) v_arguments.get("min_value"))
                .setMaxValue((Integer) v_arguments.get("max_value"))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAttributeTypeLimitsInt;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AttributeTypeLimitsInt _attributeTypeLimitsInt = (AttributeTypeLimitsInt) ee;

        // Each branch is independent and committed on its own, in the order min_value, max_value,
        // attribute_type. Absent keys leave the stored values unchanged.
        if (dynamic.contains("min_value")) {
            _attributeTypeLimitsInt.transactionalModify(getSessShort())
                    .setMinValue((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "min_value")))
                    .operativeCommit();
        }

        if (dynamic.contains("max_value")) {
            _attributeTypeLimitsInt.transactionalModify(getSessShort())
                    .setMaxValue((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "max_value")))
                    .operativeCommit();
        }

        if(dynamic.contains("attribute_type")){
            _attributeTypeLimitsInt.transactionalModify(getSessShort())
            .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
            .operativeCommit();
        }
   }
}
