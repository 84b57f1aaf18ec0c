/*
 * Creates and edits EnumerationType entities from script objects. verifyEntry reads name and mask
 * as strings, start_index as an Integer and is_draft as a Boolean, then hands the map to
 * flushEntry. flushEntry sets these fields along with createdAt in one commit on the getSessShort
 * session. modifyErasableEntityByNativeObject later replaces only the keys present in the object,
 * each with its own commit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class EnumerationTypeModule extends BaseModule<EnumerationType> {
    public EnumerationTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, EnumerationType.class);
    }

    /**
     * No field is rejected here, and the map goes to flushEntry right away, so the returned
     * Resource is the already committed EnumerationType.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("mask", Kit.toStringOrNull(entry.get("mask")));
        args.put("start_index", castIntegerFromNativeObject(entry, "start_index"));
        // is_draft goes through the base boolean helper so that it matches the Boolean cast in
        // flushEntry.
        args.put("is_draft", castBooleanFromNativeObject(entry, "is_draft"));

        return this.flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        EnumerationType _enum_t = new EnumerationType();
        _enum_t.transactionalModify(getSessShort())
               .setName((String) v_arguments.get("name"))
               .setMask((String) v_arguments.get("mask"))
               .setStartIndex((Integer) v_arguments.get("start_index"))
               .setIsDraft((Boolean) v_arguments.get("is_draft"))
               .setCreatedAt(new Date(System.currentTimeMillis()))
               .operativeCommit();
        return _enum_t;
    }

    /**
     * Keys absent from entry keep their current values. Each present key opens and commits its own
     * transaction in the order name, mask, start_index, is_draft, so an exception partway through
     * leaves the earlier ones stored.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        EnumerationType _enum_t = (EnumerationType) ee;
        if (entry.containsKey( "name")) _enum_t.transactionalModify(getSessShort()).setName((String) tryForNull(entry.get("name"))).operativeCommit();
        if (entry.containsKey( "mask")) _enum_t.transactionalModify(getSessShort()).setMask((String) tryForNull(entry.get("mask"))).operativeCommit();
        if (entry.containsKey( "start_index")) _enum_t.transactionalModify(getSessShort()).setStartIndex((Integer) tryForNull(castIntegerFromNativeObject(entry, "start_index"))).operativeCommit();
        if (entry.containsKey( "is_draft")) _enum_t.transactionalModify(getSessShort()).setIsDraft((Boolean) tryForNull(castBooleanFromNativeObject(entry, "is_draft"))).operativeCommit();
    }
}
