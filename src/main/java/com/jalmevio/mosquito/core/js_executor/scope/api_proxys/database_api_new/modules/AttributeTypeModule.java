/*
 * Creates and updates AttributeType records: a name, a machine name, a description and a
 * verification method that points to a SimpleMethod. verifyEntry turns the script entry into
 * VerifiedArguments, converting the text fields with Kit.toStringOrNull and the method reference
 * with castORMResourceFromNativeObject. flushEntry then builds, timestamps and commits the entity
 * in the session from getSessShort. modifyErasableEntityByNativeObject applies each key present in
 * the entry, committing once per key.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SimpleMethod;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class AttributeTypeModule
        extends BaseModule<AttributeType> {

    public AttributeTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super (
                businessLogicScope,
                AttributeType.class
        );
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {

        VerifiedArguments args = new VerifiedArguments();

        // Every text field is converted with Kit.toStringOrNull, so non-string script values are
        // stored as their text form.
        args.put("name", 		             Kit.toStringOrNull		      (entry.get("name")));
        args.put("machine_name", 		     Kit.toStringOrNull	          (entry.get("machine_name")));
        args.put("description", 		     Kit.toStringOrNull		      (entry.get("description")));
        // This reference is unwrapped in flushEntry through ORMResourceWrapper.getOrmResource.
        args.put("verification_method", 	 castORMResourceFromNativeObject(entry, "verification_method"));

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        var _attr_t = new AttributeType();
        // The "verification_method" wrapper is dereferenced directly, so a missing or null wrapper
        // fails here. The unwrapped resource goes through CastOrNull and is cast to SimpleMethod.
        _attr_t.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setMachineName((String) v_arguments.get("machine_name"))
                .setDescription((String) v_arguments.get("description"))
                .setVerificationMethod(
                        (SimpleMethod) new CastOrNull<SimpleMethod>()
                                .get(((ORMResourceWrapper)v_arguments.get("verification_method")).getOrmResource())
                )
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _attr_t;
    }

    //модификация сущности AttributeType объектом NativeObject
    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity ee, NativeObject entry
    ) throws JSRuntimeError
    {
        // Any other ErasableEntity subtype throws ClassCastException here.
        var _attr_t = (AttributeType) ee;

        // For text fields, Kit.toStringOrNull runs before tryForNull, the reverse of the order
        // used for constant_value in the constant module. An absent key leaves the field
        // untouched.
        if (entry.containsKey("name")) _attr_t.transactionalModify(getSessShort())
                .setName                (
                        (String)tryForNull
                                (Kit.toStringOrNull(entry.get("name")))
                )
                .operativeCommit();

        if (entry.containsKey("machine_name")) _attr_t.transactionalModify(getSessShort())
                .setMachineName         (
                        (String)tryForNull
                                (Kit.toStringOrNull(entry.get("machine_name")))
                )
                .operativeCommit();

        if (entry.containsKey("description")) _attr_t.transactionalModify(getSessShort())
                .setDescription         (
                        (String)tryForNull
                                (Kit.toStringOrNull(entry.get("description")))
                )
                .operativeCommit();

        // The verification method reference goes through tryForNullOrReturnResource before
        // CastOrNull, and its commit is separate from the text field commits above.
        if (entry.containsKey("verification_method")) _attr_t.transactionalModify(getSessShort())
                .setVerificationMethod(
                        (SimpleMethod) new CastOrNull<SimpleMethod>()
                                .get(tryForNullOrReturnResource(
                                        castORMResourceFromNativeObject(entry, "verification_method")))
                )
                .operativeCommit();
    }

}
