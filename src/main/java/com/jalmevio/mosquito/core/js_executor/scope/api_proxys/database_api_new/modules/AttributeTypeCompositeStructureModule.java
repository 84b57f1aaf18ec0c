/*
 * Creates and updates AttributeTypeCompositeStructure records from script-supplied NativeObject
 * entries. Each record links a composite AttributeType to a primitive one, with a minimum and
 * maximum count. verifyEntry reads and casts all four fields into VerifiedArguments and hands them
 * to flushEntry. flushEntry builds a new entity, stamps its creation time and commits it in the
 * session from getSessShort. modifyErasableEntityByNativeObject changes an existing entity,
 * touching only the keys present in the entry.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeCompositeStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class AttributeTypeCompositeStructureModule
        extends BaseModule<AttributeTypeCompositeStructure> {

    public AttributeTypeCompositeStructureModule(BaseBusinessLogicScope businessLogicScope) {
        super (
                businessLogicScope,
                AttributeTypeCompositeStructure.class
        );
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {

        VerifiedArguments args = new VerifiedArguments();

        /* commit options */
        args.put("composite", 	            castORMResourceFromNativeObject	(entry, "composite"));
        // Both references come back as ORMResourceWrapper values, and flushEntry unwraps them
        // later.
        args.put("primitive", 	            castORMResourceFromNativeObject	(entry, "primitive"));
        args.put("min_count", 	            castIntegerFromNativeObject	    (entry, "min_count"));
        args.put("max_count", 	            castIntegerFromNativeObject	    (entry, "max_count"));

        // All four values are read and cast before flushEntry runs, so no entity is created until
        // every field has been converted.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        var _comp_struct = new AttributeTypeCompositeStructure();
        // The "composite" and "primitive" arguments are dereferenced as wrappers, so each must be
        // an ORMResourceWrapper and not null here. Each unwrapped resource goes through CastOrNull
        // and is then cast to AttributeType. All setters and the commit run in one
        // transactionalModify chain.
        _comp_struct.transactionalModify(getSessShort())
                .setComposite                   (
                        (AttributeType) new CastOrNull<AttributeType>()
                                .get(((ORMResourceWrapper)v_arguments.get("composite")).getOrmResource())
                )
                .setPrimitive                   (
                        (AttributeType) new CastOrNull<AttributeType>()
                                .get(((ORMResourceWrapper)v_arguments.get("primitive")).getOrmResource())
                )
                .setMinCount                    ((Integer) v_arguments.get("min_count"))
                .setMaxCount                    ((Integer) v_arguments.get("max_count"))
                .setCreatedAt                   (new Date(System.currentTimeMillis()))
                .operativeCommit();

        // Returns the same instance that was just committed, so the caller sees the values set
        // above.
        return _comp_struct;
    }

    //модификация сущности AttributeTypeCompositeStructure объектом NativeObject
    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity ee, NativeObject entry
    ) throws JSRuntimeError
    {
        // Any other ErasableEntity subtype throws ClassCastException here.
        var _comp_struct = (AttributeTypeCompositeStructure) ee;

        // An absent key leaves the field unchanged. Each present key runs its own
        // transactionalModify and operativeCommit cycle, so an entry with all four keys makes four
        // separate commit calls, in the order written.
        if (entry.containsKey("composite")) _comp_struct.transactionalModify(getSessShort())
                .setComposite (
                        (AttributeType) new CastOrNull<AttributeType>()
                                .get(tryForNullOrReturnResource (
                                                castORMResourceFromNativeObject (entry, "composite")
                                        )
                                )
                )
                .operativeCommit();

        if (entry.containsKey("primitive")) _comp_struct.transactionalModify(getSessShort())
                .setPrimitive (
                        (AttributeType) new CastOrNull<AttributeType>()
                                .get(tryForNullOrReturnResource (
                                                castORMResourceFromNativeObject (entry, "primitive")
                                        )
                                )
                )
                .operativeCommit();

        // The counts are integers, not resource references, so they go through tryForNull rather
        // than tryForNullOrReturnResource.
        if (entry.containsKey("min_count")) _comp_struct.transactionalModify(getSessShort())
                .setMinCount                                        (
                        (Integer)tryForNull
                                (castIntegerFromNativeObject(entry, "min_count"))
                )
                .operativeCommit();

        if (entry.containsKey("max_count")) _comp_struct.transactionalModify(getSessShort())
                .setMaxCount                                        (
                        (Integer)tryForNull
                                (castIntegerFromNativeObject(entry, "max_count"))
                )
                .operativeCommit();
    }

}
