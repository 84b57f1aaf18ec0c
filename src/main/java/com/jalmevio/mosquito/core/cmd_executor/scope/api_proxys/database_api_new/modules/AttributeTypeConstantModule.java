/*
 * Creates and updates AttributeTypeConstant records from loosely typed key-value input.
 * verifyEntry turns the raw attribute_type, priority and constant_value into VerifiedArguments. It
 * then passes them to flushEntry, which builds a new entity and commits its fields through one
 * transactional modify on the command's session. Partial updates go through
 * modifyErasableEntityByNativeObject, which touches only the keys present in the input.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeConstant;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class AttributeTypeConstantModule extends BaseModule<AttributeTypeConstant> {
    public AttributeTypeConstantModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, AttributeTypeConstant.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Priority is converted to Integer and constant_value to String here, so flushEntry can
        // cast them directly. attribute_type is stored raw and is only converted to AttributeType
        // inside flushEntry.
        VerifiedArguments args = new VerifiedArguments();
        args.put("attribute_type", dynamic.get("attribute_type"));
        args.put("priority", castIntegerFromNativeObject(dynamic, "priority"));
        args.put("constant_value", Kit.toStringOrNull(dynamic.get("constant_value")));
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        AttributeTypeConstant newAttributeTypeConstant = new AttributeTypeConstant();
        // All fields, including a creation timestamp taken from the current clock, are set on one
        // transactional object and applied together by operativeCommit. The entity is returned
        // only after that commit.
        newAttributeTypeConstant.transactionalModify(getSessShort())
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setPriority((Integer) v_arguments.get("priority"))
                .setConstantValue((String) v_arguments.get("constant_value"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newAttributeTypeConstant;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        AttributeTypeConstant _attributeTypeConstant = (AttributeTypeConstant) ee;
        // A key absent from the input leaves its field unchanged. A key that is present is passed
        // through tryForNull before it is set. Each present key gets its own transactional modify
        // and commit, so an input with all three keys produces three separate commits.
        if (dynamic.contains("attribute_type")) {
            _attributeTypeConstant.transactionalModify(getSessShort())
                    .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
                    .operativeCommit();
        }
        if (dynamic.contains("priority")) {
            _attributeTypeConstant.transactionalModify(getSessShort())
                    .setPriority((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "priority")))
                    .operativeCommit();
        }
        if (dynamic.contains("constant_value")) {
            _attributeTypeConstant.transactionalModify(getSessShort())
                    .setConstantValue(Kit.toStringOrNull(tryForNull(dynamic.get("constant_value"))))
                    .operativeCommit();
        }
    }
}
