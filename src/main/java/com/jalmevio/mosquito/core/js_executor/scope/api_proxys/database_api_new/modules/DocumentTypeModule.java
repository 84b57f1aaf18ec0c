/*
 * Turns a script-supplied object into a persisted DocumentType and also edits existing ones from
 * the same kind of object. verifyEntry reads each known key from the Rhino NativeObject into a
 * VerifiedArguments map and hands it straight to flushEntry. flushEntry builds the entity and
 * commits it in one transactionalModify/operativeCommit chain on the session from getSessShort.
 * modifyErasableEntityByNativeObject applies only the keys the object contains, with one commit
 * per key. The same six key names appear in all three methods, so a renamed key must be changed in
 * each.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentTypeModule extends BaseModule<DocumentType> {
    public DocumentTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, DocumentType.class);
    }

    /**
     * No field is rejected here, and the map goes to flushEntry at once, so this call both
     * converts and creates; the returned Resource is the newly committed DocumentType.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("short_name", Kit.toStringOrNull(entry.get("short_name")));
        // The numeric and reference keys use the base class helpers rather than
        // Kit.toStringOrNull, so flushEntry can cast them to Integer and ORMResourceWrapper.
        args.put("code", castIntegerFromNativeObject(entry, "code"));
        args.put("default_header", Kit.toStringOrNull(entry.get("default_header")));
        args.put("secrecy_type",
                 castORMResourceFromNativeObject(entry, "secrecy_type"));
        args.put("urgency_type", castORMResourceFromNativeObject(entry, "urgency_type"));

        return this.flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentType _new_doc_type = new DocumentType();
        // Every setter sits between transactionalModify and operativeCommit, so the new entity is
        // written in a single commit. createdAt is stamped here with the current clock, and no
        // edit in this module changes it later.
        _new_doc_type.transactionalModify(getSessShort())
                     .setName((String) v_arguments.get("name"))
                     .setShortName((String) v_arguments.get("short_name"))
                     .setCode((Integer) v_arguments.get("code"))
                     .setDefaultHeader((String) v_arguments.get("default_header"))
                     .setSecrecyType(new CastOrNull<SecrecyType>().get(((ORMResourceWrapper) v_arguments.get("secrecy_type")).getOrmResource()))
                     .setUrgencyType(new CastOrNull<UrgencyType>().get(((ORMResourceWrapper) v_arguments.get("urgency_type")).getOrmResource()))
                     .setCreatedAt(new Date(System.currentTimeMillis()))
                     .operativeCommit();
        return _new_doc_type;
    }

    /**
     * Each key present in entry replaces its field after passing through tryForNull, and absent
     * keys leave their fields unchanged. Each key opens and commits its own transaction, so if a
     * later key throws, the keys before it in this order are already stored.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        DocumentType _doc_type = (DocumentType) ee;
        if (entry.containsKey( "name")) _doc_type.transactionalModify(getSessShort()).setName((String) tryForNull(entry.get("name"))).operativeCommit();
        if (entry.containsKey( "short_name")) _doc_type.transactionalModify(getSessShort()).setShortName((String) tryForNull(entry.get("short_name"))).operativeCommit();
        if (entry.containsKey( "code")) _doc_type.transactionalModify(getSessShort()).setCode((Integer) tryForNull(castIntegerFromNativeObject(entry, "code"))).operativeCommit();
        if (entry.containsKey( "default_header")) _doc_type.transactionalModify(getSessShort()).setDefaultHeader((String) tryForNull(entry.get("default_header"))).operativeCommit();
        // The reference keys are unwrapped with tryForNullOrReturnResource before the CastOrNull
        // typed to the target entity; the scalar keys use tryForNull instead.
        if (entry.containsKey( "secrecy_type")) _doc_type.transactionalModify(getSessShort()).setSecrecyType(new CastOrNull<SecrecyType>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "secrecy_type")))).operativeCommit();
        if (entry.containsKey( "urgency_type")) _doc_type.transactionalModify(getSessShort()).setUrgencyType(new CastOrNull<UrgencyType>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "urgency_type")))).operativeCommit();
    }
}
