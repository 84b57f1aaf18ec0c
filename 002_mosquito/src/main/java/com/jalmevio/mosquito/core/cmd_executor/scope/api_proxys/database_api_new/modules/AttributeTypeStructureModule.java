/*
 * Creates and edits AttributeTypeStructure records. Each pairs a composite AttributeType with a
 * primitive AttributeType and carries a minimum and maximum count. verifyEntry reads the two
 * references raw and the counts through castIntegerFromNativeObject. flushEntry then sets them,
 * with the creation time, in one modify-commit chain. modifyErasableEntityByNativeObject updates
 * each present key in its own commit: composite, primitive, min_count, max_count.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class AttributeTypeStructureModule extends BaseModule <AttributeTypeStructure>{
    public AttributeTypeStructureModule(TransactionalCommand tCommand) {
        super(tCommand, AttributeTypeStructure.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();

        // All four keys use the flag true; the references stay raw until CastOrNull.get in
        // flushEntry receives them with AttributeType.class.
        args.put("composite", dynamic.get("composite"),   true);
        args.put("primitive", dynamic.get("primitive"),   true);

        // Both counts are converted here so that flushEntry can cast them straight to Integer.
        args.put("min_count", castIntegerFromNativeObject(dynamic, "min_count"),          true);
        args.put("max_count", castIntegerFromNativeObject(dynamic, "max_count"),          true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        AttributeTypeStructure newAttributeTypeStructure = new AttributeTypeStructure();
        // Both references go to the same target class, AttributeType, so the composite and
        // primitive slots are told apart only by the setter used.
        newAttributeTypeStructure
                .transactionalModify(getSessShort())

                .setComposite(CastOrNull.get(v_arguments.get("composite"), AttributeType.class))
                .setPrimitive(CastOrNull.get(v_arguments.get("primitive"), AttributeType.class))

                .setMinCount((Integer) v_arguments.get("min_count"))
                .setMaxCount((Integer) v_arguments.get("max_count"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newAttributeTypeStructure;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        AttributeTypeStructure _attributeTypeStructure = (AttributeTypeStructure)ee;


        // A reference edit passes the raw value through tryForNullOrReturnResource and then
        // through CastOrNull.get with AttributeType.class.
        if (dynamic.contains("composite"))
            _attributeTypeStructure
                    .transactionalModify(getSessShort())
                    .setComposite(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("composite")), AttributeType.class))
                    .operativeCommit();

        if (dynamic.contains("primitive"))
            _attributeTypeStructure
                    .transactionalModify(getSessShort())
                    .setPrimitive(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("primitive")), AttributeType.class))
                    .operativeCommit();


        // Count edits convert with castIntegerFromNativeObject first, then pass the result through
        // tryForNull before the Integer cast.
        if (dynamic.contains("min_count"))
            _attributeTypeStructure
                    .transactionalModify(getSessShort())
                    .setMinCount((Integer)tryForNull(castIntegerFromNativeObject(dynamic, "min_count")))
                    .operativeCommit();

        // The two count edits are independent, so an input holding only max_count changes the
        // upper bound alone.
        if (dynamic.contains("max_count"))
            _attributeTypeStructure
                    .transactionalModify(getSessShort())
                    .setMaxCount((Integer)tryForNull(castIntegerFromNativeObject(dynamic, "max_count")))
                    .operativeCommit();
    }
}
