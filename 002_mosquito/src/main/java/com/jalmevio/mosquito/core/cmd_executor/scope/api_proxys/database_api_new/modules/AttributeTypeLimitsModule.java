/*
 * Creates AttributeTypeLimits records for the command layer through the BaseModule hooks.
 * verifyEntry builds a VerifiedArguments set and passes it straight to flushEntry. flushEntry
 * builds the entity and commits it in the session returned by getSessShort. No key of the input
 * map is read, so a new record carries only its creation time. The edit hook,
 * modifyErasableEntityByNativeObject, only casts the given entity.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public class AttributeTypeLimitsModule extends BaseModule <AttributeTypeLimits>{
    public AttributeTypeLimitsModule(TransactionalCommand tCommand) {
        super(tCommand, AttributeTypeLimits.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        // The set stays empty because the input map is never read.
        VerifiedArguments args = new VerifiedArguments();


        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        AttributeTypeLimits newAttributeTypeLimits = new AttributeTypeLimits();
        // The chain starts with transactionalModify on the getSessShort session and ends with
        // operativeCommit; the setter between them is chained onto the value transactionalModify
        // returns.
        newAttributeTypeLimits
                .transactionalModify(getSessShort())
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newAttributeTypeLimits;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // The cast throws ClassCastException if the entity passed in is of another type.
        AttributeTypeLimits _attributeTypeLimits = (AttributeTypeLimits)ee;

    }
}
