/*
 * Creates and updates AttributeTypeLimits entities whose only field set from input is their
 * AttributeType link. verifyEntry stores the raw attribute_type value, and flushEntry resolves it
 * with CastOrNull.get and commits the new entity with a creation timestamp.
 * modifyErasableEntityByNativeObject replaces the link only when the map contains attribute_type.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Модуль по обработке AttributeTypeLimits обьектов.
 */
public class AttributeTypeLimitsModule extends BaseModule<AttributeTypeLimits>{
    /**
     * Hands the owning command and the AttributeTypeLimits class literal to BaseModule.
     */
    public AttributeTypeLimitsModule(TransactionalCommand command) {
        super(command, AttributeTypeLimits.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // There are no bounds to convert in this module, so the bag carries a single entry.
        args.put("attribute_type",dynamic.get("attribute_type") , true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AttributeTypeLimits newAttributeTypeLimits = new AttributeTypeLimits();

        // The raw value reaches CastOrNull.get only here. createdAt is taken from the system clock
        // at the moment of this call, not from input.
        newAttributeTypeLimits.transactionalModify(getSessShort())
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAttributeTypeLimits;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AttributeTypeLimits _attributeTypeLimits = (AttributeTypeLimits) ee;

        // Without the attribute_type key, the method changes nothing and makes no
        // modify-and-commit call.
        if(dynamic.contains("attribute_type")){
            _attributeTypeLimits.transactionalModify(getSessShort())
            .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
            .operativeCommit();
        }
   }
}
