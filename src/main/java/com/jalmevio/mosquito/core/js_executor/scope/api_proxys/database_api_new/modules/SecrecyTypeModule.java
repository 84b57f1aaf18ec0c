/*
 * Creates and updates SecrecyType rows from script objects, as a BaseModule bound to SecrecyType.
 * verifyEntry gathers name, short_name and the single_numeration flag into VerifiedArguments and
 * calls flushEntry immediately. flushEntry writes these and a creation time to a new SecrecyType
 * in one transactionalModify/operativeCommit round. modifyErasableEntityByNativeObject changes
 * only the keys an entry carries, one round per key.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class SecrecyTypeModule extends BaseModule<SecrecyType> {

    public SecrecyTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, SecrecyType.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // Text values pass through Kit.toStringOrNull on creation and are cast to String in
        // flushEntry.
        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("short_name", Kit.toStringOrNull(entry.get("short_name")));
        // The flag uses castBooleanFromNativeObject here; the update path casts the raw value
        // after tryForNull instead.
        args.put("single_numeration", castBooleanFromNativeObject(entry, "single_numeration"));

        return flushEntry(args);
    }

    /**
     * One transactionalModify/operativeCommit round sets every field, and createdAt receives the
     * current time only on creation.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        SecrecyType _new_sec_t = new SecrecyType();
        _new_sec_t
                .transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setSingleNumeration((Boolean) v_arguments.get("single_numeration"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        return _new_sec_t;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        // Assumes ee is a SecrecyType; another type throws ClassCastException.
        SecrecyType _sec_t = (SecrecyType) ee;

        // Missing keys are skipped entirely, so an entry with only single_numeration runs one
        // round and keeps both names.
        if (entry.containsKey("name")) {
            _sec_t
                    .transactionalModify(getSessShort())
                    .setName((String) tryForNull(entry.get("name")))
                    .operativeCommit();
        }

        if (entry.containsKey("short_name")) {
            _sec_t
                    .transactionalModify(getSessShort())
                    .setShortName((String) tryForNull(entry.get("short_name")))
                    .operativeCommit();
        }

        // The value is cast straight to Boolean after tryForNull, not converted with
        // castBooleanFromNativeObject as on creation.
        if (entry.containsKey("single_numeration")) {
            _sec_t
                    .transactionalModify(getSessShort())
                    .setSingleNumeration((Boolean) tryForNull(entry.get("single_numeration")))
                    .operativeCommit();
        }
    }
}
