/*
 * Creates and edits AttributeType records: display name, machine name, description and a base type
 * code, plus links to a verification Command and an AttributeTypeLimits record. verifyEntry
 * gathers these into VerifiedArguments. flushEntry sets all of them, plus the creation time, in
 * one modify-commit chain on the getSessShort session. The two links pass through CastOrNull.get
 * with their target classes. Edits touch only the keys present in the input and commit each field
 * separately, in the order name, machine name, description, code, command, limits.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class AttributeTypeModule extends BaseModule <AttributeType>{
    public AttributeTypeModule(TransactionalCommand tCommand) {
        super(tCommand, AttributeType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();

        // name alone uses the flag false; the other five keys use true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")),   false);


        args.put("machine_name", Kit.toStringOrNull(dynamic.get("machine_name")),              true);
        args.put("description", Kit.toStringOrNull(dynamic.get("description")),              true);


        // The code is stored as a plain Integer, with no lookup of another record, unlike the two
        // reference fields below.
        args.put("base_attribute_type_code", castIntegerFromNativeObject(dynamic, "base_attribute_type_code"),   true);


        // Both reference values are kept raw here; flushEntry passes them through CastOrNull.get
        // with Command.class and AttributeTypeLimits.class.
        args.put("verification_command", dynamic.get("verification_command"),          true);


        args.put("limits", dynamic.get("limits"),          true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        AttributeType newAttributeType = new AttributeType();
        // All setters run inside a single pair of transactionalModify and operativeCommit calls,
        // whereas the edit path opens one pair per field.
        newAttributeType
                .transactionalModify(getSessShort())

                .setName((String) v_arguments.get("name"))
                .setMachineName((String) v_arguments.get("machine_name"))
                .setDescription((String) v_arguments.get("description"))

                .setBaseAttributeTypeCode((Integer) v_arguments.get("base_attribute_type_code"))

                .setVerificationCommand(CastOrNull.get(v_arguments.get("verification_command"), Command.class))

                .setLimits(CastOrNull.get(v_arguments.get("limits"), AttributeTypeLimits.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newAttributeType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        AttributeType _attributeType = (AttributeType)ee;

        // Each block runs only when its key is present. A present key sets the field to whatever
        // tryForNull returns, while an absent key leaves the field as stored.
        if (dynamic.contains("name"))          _attributeType.transactionalModify(getSessShort())
                                                .setName         ((String) tryForNull(dynamic.get("name")))
                                                .operativeCommit();

        if (dynamic.contains("machine_name"))  _attributeType.transactionalModify(getSessShort())
                                                .setMachineName  ((String) tryForNull(dynamic.get("machine_name")))
                                                .operativeCommit();

        if (dynamic.contains("description"))   _attributeType.transactionalModify(getSessShort())
                                                .setDescription  ((String) tryForNull(dynamic.get("description")))
                                                .operativeCommit();


        if (dynamic.contains("base_attribute_type_code"))    _attributeType.transactionalModify(getSessShort())
                                                                    .setBaseAttributeTypeCode((Integer)tryForNull(castIntegerFromNativeObject(dynamic, "base_attribute_type_code")))
                                                                    .operativeCommit();


        // References use tryForNullOrReturnResource, unlike the scalar fields above, and the
        // result goes through CastOrNull.get with Command.class.
        if (dynamic.contains("verification_command"))    _attributeType.transactionalModify(getSessShort())
                                                                    .setVerificationCommand(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("verification_command")),
                                                                Command.class))
                                                                    .operativeCommit();


        // Same pattern for limits, cast with AttributeTypeLimits.class; this is the last commit of
        // the method.
        if (dynamic.contains("limits"))                  _attributeType.transactionalModify(getSessShort())
                                                                    .setLimits(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("limits")),
                                                                AttributeTypeLimits.class))
                                                                    .operativeCommit();


    }
}
