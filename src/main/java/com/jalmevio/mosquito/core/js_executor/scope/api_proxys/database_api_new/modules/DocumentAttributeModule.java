/*
 * Lets scripts running in the Rhino engine create and update DocumentAttribute records, as one
 * module of the database API built on BaseModule. A script object goes first to verifyEntry, which
 * reads document, attribute_type, composite_attribute and array_index into a VerifiedArguments map
 * and passes that map straight to flushEntry. flushEntry builds the entity and commits it. Updates
 * go through modifyErasableEntityByNativeObject, which changes only the keys that appear in the
 * script object. Every write happens between transactionalModify on the base class's short session
 * and operativeCommit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentAttributeModule extends BaseModule<DocumentAttribute> {

    /**
     * Binds the module to the DocumentAttribute entity class through the base constructor.
     */
    public DocumentAttributeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, DocumentAttribute.class);
    }

    /**
     * All four keys are read with the base-class cast helpers before flushEntry is called, so a
     * JSRuntimeError from any helper stops the call before an entity exists. Three keys are entity
     * references and array_index is an Integer.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();
        args.put("document", castORMResourceFromNativeObject(entry, "document"));
        args.put("attribute_type", castORMResourceFromNativeObject(entry, "attribute_type"));
        args.put("composite_attribute", castORMResourceFromNativeObject(entry, "composite_attribute"));
        args.put("array_index", castIntegerFromNativeObject(entry, "array_index"));

        return flushEntry(args);
    }

    /**
     * Builds a new DocumentAttribute and sets every field inside one
     * transactionalModify/operativeCommit pair. Each reference is taken out of its
     * ORMResourceWrapper and passed through CastOrNull before the entity cast. The creation time
     * is read from the clock only here; the modify path never changes it.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        DocumentAttribute _doc_attr = new DocumentAttribute();
        _doc_attr
                .transactionalModify(super.getSessShort())
                .setDocument((Document) new CastOrNull<>().get(((ORMResourceWrapper) args.get("document")).getOrmResource()))
                .setAttributeType((AttributeType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("attribute_type")).getOrmResource()))
                .setCompositeAttribute((DocumentAttribute) new CastOrNull<>().get(((ORMResourceWrapper) args.get("composite_attribute")).getOrmResource()))
                .setArrayIndex((Integer) args.get("array_index"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _doc_attr;
    }

    /**
     * A key is applied only when the script object contains it, even if its value is null. A
     * missing key leaves the stored value as it is. Each key that is present gets its own
     * modify/commit pair, applied in the order written.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        DocumentAttribute _doc_attr = ((DocumentAttribute) ee);

        if (entry.containsKey("document"))
            _doc_attr.transactionalModify(super.getSessShort())
                    .setDocument((Document) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "document"))))
                    .operativeCommit();

        if (entry.containsKey("attribute_type"))
            _doc_attr.transactionalModify(super.getSessShort())
                    .setAttributeType((AttributeType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "attribute_type"))))
                    .operativeCommit();

        // composite_attribute points at another DocumentAttribute, so attributes can nest through
        // this link.
        if (entry.containsKey("composite_attribute"))
            _doc_attr.transactionalModify(super.getSessShort())
                    .setCompositeAttribute((DocumentAttribute) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "composite_attribute"))))
                    .operativeCommit();

        // array_index is a plain Integer, so it goes through tryForNull instead of the resource
        // unwrapping used for references.
        if (entry.containsKey("array_index"))
            _doc_attr.transactionalModify(super.getSessShort())
                    .setArrayIndex((Integer) tryForNull(castIntegerFromNativeObject(entry, "array_index")))
                    .operativeCommit();
    }
}
