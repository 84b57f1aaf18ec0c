/*
 * Creates and updates BMethod records made only of text fields: name, description, result, a
 * JavaScript body and a scope string. verifyEntry converts each field with Kit.toStringOrNull into
 * VerifiedArguments, and flushEntry builds, timestamps and commits a new entity in the session
 * from getSessShort. modifyErasableEntityByNativeObject updates only the keys present in the
 * entry. None of the fields refers to another ORM entity, so no wrapper unwrapping or CastOrNull
 * is involved.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.pojos.orm.entity.Legals;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class BMethodModule
        extends BaseModule<BMethod> {

    public BMethodModule(BaseBusinessLogicScope businessLogicScope) {
        super (
                businessLogicScope,
                BMethod.class
        );
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {

        VerifiedArguments args = new VerifiedArguments();

        // All five values are converted to text or null before storage, so the create path accepts
        // any script value type.
        args.put("name", 		             Kit.toStringOrNull(entry.get("name")));
        args.put("description", 		     Kit.toStringOrNull(entry.get("description")));
        args.put("result", 		 	         Kit.toStringOrNull(entry.get("result")));
        args.put("js_body", 		 	     Kit.toStringOrNull(entry.get("js_body")));
        args.put("scope", 		 	         Kit.toStringOrNull(entry.get("scope")));

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {

        var _new_bmeth = new BMethod();

        // All five setters and the creation timestamp are applied in one transactionalModify chain
        // and committed once.
        _new_bmeth.transactionalModify(getSessShort())
                .setDescription((String) v_arguments.get("description"))
                .setResult((String) v_arguments.get("result"))
                .setName((String) v_arguments.get("name"))
                .setJsBody((String) v_arguments.get("js_body"))
                .setScope((String) v_arguments.get("scope"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _new_bmeth;
    }

    //модификация сущности BMethod объектом NativeObject
    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity ee, NativeObject entry
    ) throws JSRuntimeError
    {
        // Only BMethod entities are accepted; any other type throws ClassCastException.
        var _bmeth = (BMethod) ee;

        // Unlike the create path, no Kit.toStringOrNull conversion is applied here, so each String
        // cast depends on tryForNull returning a String or null. Each present key makes its own
        // commit, and absent keys leave fields as they are.
        if (entry.containsKey("name")) _bmeth.transactionalModify(getSessShort())
                .setName                (
                        (String) tryForNull(entry.get("name"))
                )
                .operativeCommit();

        if (entry.containsKey("description")) _bmeth.transactionalModify(getSessShort())
                .setDescription         (
                        (String) tryForNull(entry.get("description"))
                )
                .operativeCommit();

        if (entry.containsKey("result")) _bmeth.transactionalModify(getSessShort())
                .setResult(
                        (String) tryForNull(entry.get("result"))
                )
                .operativeCommit();

        // js_body holds JavaScript source as plain text and is stored without any parsing at this
        // point.
        if (entry.containsKey("js_body")) _bmeth.transactionalModify(getSessShort())
                .setJsBody                            (
                        (String) tryForNull(entry.get("js_body"))
                )
                .operativeCommit();

        if (entry.containsKey("scope")) _bmeth.transactionalModify(getSessShort())
                .setScope                            (
                        (String) tryForNull(entry.get("scope"))
                )
                .operativeCommit();
    }

}
