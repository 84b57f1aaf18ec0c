/*
 * Creates and edits AttributeTypeLimitsText records, which hold a mask string and a size limit.
 * verifyEntry reads both values from the input map into VerifiedArguments and passes them to
 * flushEntry. flushEntry sets them, with the creation time, in one modify-commit chain on the
 * getSessShort session. modifyErasableEntityByNativeObject changes only the keys present in the
 * input, each in its own commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class AttributeTypeLimitsTextModule extends BaseModule <AttributeTypeLimitsText>{
    public AttributeTypeLimitsTextModule(TransactionalCommand tCommand) {
        super(tCommand, AttributeTypeLimitsText.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();

        // Kit.toStringOrNull converts the raw mask value. Both keys are passed with the flag true,
        // and flushEntry later casts them back to String and Integer.
        args.put("mask", Kit.toStringOrNull(dynamic.get("mask")),            true);

        // flushEntry casts the stored value to Integer, so it has to leave this step as an Integer
        // or null.
        args.put("size_limit", castIntegerFromNativeObject(dynamic, "size_limit"),   true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        AttributeTypeLimitsText newAttributeTypeLimitsText = new AttributeTypeLimitsText();
        newAttributeTypeLimitsText
                .transactionalModify(getSessShort())

                .setMask((String) v_arguments.get("mask"))
                .setSizeLimit((Integer) v_arguments.get("size_limit"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newAttributeTypeLimitsText;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        AttributeTypeLimitsText _attributeTypeLimitsText = (AttributeTypeLimitsText)ee;

        // A field is touched only when contains reports its key. A present key sets the field to
        // what tryForNull returns, cast to the field's type. An absent key leaves the stored value
        // as it was.
        if (dynamic.contains("mask"))          _attributeTypeLimitsText.transactionalModify(getSessShort()).setMask          ((String) tryForNull(dynamic.get("mask")))
                                                .operativeCommit();

        if (dynamic.contains("size_limit"))    _attributeTypeLimitsText.transactionalModify(getSessShort()).setSizeLimit    ((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "size_limit")))
                                                .operativeCommit();
    }
}
