/*
 * Creates and edits AttributeTypeListValue records: an integer value with a name and a
 * description, tied to one AttributeType. verifyEntry collects the fields into VerifiedArguments.
 * flushEntry writes them in one modify-commit chain with the creation time, passing attribute_type
 * through CastOrNull.get with AttributeType.class. modifyErasableEntityByNativeObject updates each
 * field whose key appears in the input, committing in the order attribute type, value, name,
 * description.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeListValue;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class AttributeTypeListValueModule extends BaseModule <AttributeTypeListValue>{
    public AttributeTypeListValueModule(TransactionalCommand tCommand) {
        super(tCommand, AttributeTypeListValue.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {

        VerifiedArguments args = new VerifiedArguments();

        // The raw value is kept unconverted here; its type is first dealt with when flushEntry
        // hands it to CastOrNull.get.
        args.put("attribute_type", dynamic.get("attribute_type"),       true);

        args.put("value", castIntegerFromNativeObject(dynamic, "value"),     true);

        // name is the only key in this module passed with the flag false; the other three use
        // true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")),       false);
        args.put("description", Kit.toStringOrNull(dynamic.get("description")),true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        AttributeTypeListValue newAttributeTypeListValue = new AttributeTypeListValue();
        newAttributeTypeListValue
                .transactionalModify(getSessShort())
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setValue((Integer)
                        v_arguments.get("value"))
                .setName        ((String)v_arguments.get("name"))
                .setDescription ((String)v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();


        return newAttributeTypeListValue;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        AttributeTypeListValue _attributeTypeListValue = (AttributeTypeListValue)ee;

        // The reference field goes through tryForNullOrReturnResource, where the plain fields
        // below use tryForNull. The result is handed to CastOrNull.get with AttributeType.class.
        if (dynamic.contains("attribute_type"))    _attributeTypeListValue.transactionalModify(getSessShort())
                                                .setAttributeType    (CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
                                                .operativeCommit();

        // value is first converted by castIntegerFromNativeObject and only then passed to
        // tryForNull, matching the Integer cast that follows.
        if (dynamic.contains("value"))             _attributeTypeListValue.transactionalModify(getSessShort())
                                                .setValue           ((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "value")))
                                                .operativeCommit();

        // verifyEntry converts strings with Kit.toStringOrNull, but this path casts the tryForNull
        // result directly to String.
        if (dynamic.contains("name"))         _attributeTypeListValue.transactionalModify(getSessShort())
                                                .setName         ((String) tryForNull(dynamic.get("name")))
                                                .operativeCommit();

        if (dynamic.contains("description"))   _attributeTypeListValue.transactionalModify(getSessShort())
                                                .setDescription    ((String) tryForNull(dynamic.get("description")))
                                                .operativeCommit();
    }
}
