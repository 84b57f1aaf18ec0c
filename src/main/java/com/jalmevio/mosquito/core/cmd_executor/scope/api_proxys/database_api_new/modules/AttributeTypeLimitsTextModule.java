/*
 * Builds AttributeTypeLimitsText entities from a loosely typed key-value map and patches existing
 * ones; each entity holds a text mask, an Integer size limit and an AttributeType link.
 * verifyEntry converts mask with Kit.toStringOrNull and size_limit with
 * castIntegerFromNativeObject, then passes the bag to flushEntry. flushEntry writes every field
 * and the creation time in one modify-and-commit chain. modifyErasableEntityByNativeObject applies
 * each present key in its own commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimitsText;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Модуль по обработке AttributeTypeLimitsText обьектов.
 */
public final class AttributeTypeLimitsTextModule extends BaseModule<AttributeTypeLimitsText>{
    /**
     * Passes the owning command and the AttributeTypeLimitsText class literal to BaseModule.
     */
    public AttributeTypeLimitsTextModule(TransactionalCommand command) {
        super(command, AttributeTypeLimitsText.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // Mask and size_limit are converted here so that flushEntry can cast them to String and
        // Integer. attribute_type stays raw until CastOrNull.get in flushEntry.
        args.put("mask", Kit.toStringOrNull(dynamic.get("mask")), true);
        args.put("size_limit", castIntegerFromNativeObject(dynamic, "size_limit"), true);
        args.put("attribute_type",dynamic.get("attribute_type") , true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final AttributeTypeLimitsText newAttributeTypeLimitsText = new AttributeTypeLimitsText();

        // A value of another type under mask or size_limit would throw ClassCastException at the
        // cast, before operativeCommit is reached. createdAt comes from the system clock, not from
        // input.
        newAttributeTypeLimitsText.transactionalModify(getSessShort())
                .setMask((String) v_arguments.get("mask"))
                .setSizeLimit((Integer) v_arguments.get("size_limit"))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();

        return newAttributeTypeLimitsText;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final AttributeTypeLimitsText _attributeTypeLimitsText = (AttributeTypeLimitsText) ee;

        // Absent keys keep the stored value. As on creation, the mask is passed through
        // Kit.toStringOrNull, so a number is stored as its text.
        if (dynamic.contains("mask")) {
            _attributeTypeLimitsText.transactionalModify(getSessShort())
                    .setMask(Kit.toStringOrNull(tryForNull(dynamic.get("mask"))))
                    .operativeCommit();
        }

        // Runs after the mask commit, so a failure converting size_limit comes after
        // operativeCommit has already run for the new mask.
        if (dynamic.contains("size_limit")) {
            _attributeTypeLimitsText.transactionalModify(getSessShort())
                    .setSizeLimit((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "size_limit")))
                    .operativeCommit();
        }

        // The link is read through tryForNullOrReturnResource before CastOrNull.get, whereas
        // creation passes the raw value to CastOrNull.get.
        if(dynamic.contains("attribute_type")){
            _attributeTypeLimitsText.transactionalModify(getSessShort())
            .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
            .operativeCommit();
        }
   }
}
