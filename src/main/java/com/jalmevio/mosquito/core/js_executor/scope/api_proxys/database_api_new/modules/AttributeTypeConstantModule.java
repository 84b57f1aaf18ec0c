/*
 * Creates and updates AttributeTypeConstant records, each tying an AttributeType to a priority and
 * a constant value given as text. verifyEntry converts the script entry into VerifiedArguments,
 * and flushEntry builds, timestamps and commits a new entity in the session from getSessShort.
 * modifyErasableEntityByNativeObject updates only the keys present in the entry, committing once
 * per key.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeConstant;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class AttributeTypeConstantModule
        extends BaseModule<AttributeTypeConstant> {

    public AttributeTypeConstantModule(BaseBusinessLogicScope businessLogicScope) {
        super (
                businessLogicScope,
                AttributeTypeConstant.class
        );
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {

        VerifiedArguments args = new VerifiedArguments();

        args.put("attribute_type", 		 castORMResourceFromNativeObject(entry, "attribute_type"));
        args.put("priority", 			 castIntegerFromNativeObject    (entry, "priority"));
        // The constant is stored as text; Kit.toStringOrNull converts whatever script value is
        // given.
        args.put("constant_value", 		 Kit.toStringOrNull	 	        (entry.get("constant_value")));

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        var _attr_t_const = new AttributeTypeConstant();
        // The "attribute_type" argument is dereferenced as an ORMResourceWrapper, so it must not
        // be null. The result of CastOrNull is cast to AttributeType, and priority must be an
        // Integer.
        _attr_t_const.transactionalModify(getSessShort())
                .setAttributeType(
                        (AttributeType) new CastOrNull<AttributeType>()
                                .get(((ORMResourceWrapper)v_arguments.get("attribute_type")).getOrmResource())
                )
                .setPriority((Integer) v_arguments.get("priority"))
                .setConstantValue((String) v_arguments.get("constant_value"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _attr_t_const;
    }

    //модификация сущности AttributeTypeConstant объектом NativeObject
    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity ee, NativeObject entry
    ) throws JSRuntimeError
    {
        // Only AttributeTypeConstant entities are accepted; any other type throws
        // ClassCastException.
        var _attr_t_const = (AttributeTypeConstant) ee;

        // The reference goes through tryForNullOrReturnResource before CastOrNull, unlike the
        // create path, which dereferences the wrapper directly.
        if (entry.containsKey("attribute_type")) _attr_t_const.transactionalModify(getSessShort())
                .setAttributeType(
                        (AttributeType) new CastOrNull<AttributeType>()
                                .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "attribute_type")))
                )
                .operativeCommit();

        // Priority is cast to Integer after tryForNull, so the value from
        // castIntegerFromNativeObject decides what can be stored.
        if (entry.containsKey("priority")) _attr_t_const.transactionalModify(getSessShort())
                .setPriority    ((Integer)tryForNull(castIntegerFromNativeObject (entry, "priority")))
                .operativeCommit();

        // The value of tryForNull is converted with Kit.toStringOrNull, as on the create path.
        if (entry.containsKey("constant_value")) _attr_t_const.transactionalModify(getSessShort())
                .setConstantValue((String) Kit.toStringOrNull(tryForNull(entry.get( "constant_value"))))
                .operativeCommit();
    }

}
