/*
 * Maps script objects onto DocumentAttributeType records, which tie a document type to an
 * attribute type with min_count and max_count bounds. The flow matches the other modules.
 * verifyEntry converts the four keys into a VerifiedArguments map and calls flushEntry, and
 * flushEntry creates and commits the entity in a single transaction.
 * modifyErasableEntityByNativeObject updates an existing record key by key. Each write runs
 * through transactionalModify on the shared short session and ends with operativeCommit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentAttributeTypeModule extends BaseModule<DocumentAttributeType> {

    /**
     * Hands DocumentAttributeType.class to the base constructor, which fixes the entity type this
     * module serves.
     */
    public DocumentAttributeTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, DocumentAttributeType.class);
    }

    /**
     * The two references go through the ORM resource helper and the two bounds through the Integer
     * helper. Nothing here compares min_count with max_count.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();
        args.put("document_type", castORMResourceFromNativeObject(entry, "document_type"));
        args.put("attribute_type", castORMResourceFromNativeObject(entry, "attribute_type"));
        args.put("min_count", castIntegerFromNativeObject(entry, "min_count"));
        args.put("max_count", castIntegerFromNativeObject(entry, "max_count"));

        return flushEntry(args);
    }

    /**
     * Creates the record, sets both references and both bounds, and stamps the creation time in
     * one transactional block. The counts are stored exactly as they arrive from args, including
     * null.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        DocumentAttributeType _doc_attr_t = new DocumentAttributeType();
        _doc_attr_t
                .transactionalModify(super.getSessShort())
                .setDocumentType((DocumentType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("document_type")).getOrmResource()))
                .setAttributeType((AttributeType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("attribute_type")).getOrmResource()))
                .setMinCount((Integer) args.get("min_count"))
                .setMaxCount((Integer) args.get("max_count"))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _doc_attr_t;
    }

    /**
     * Only keys present on the script object are written, each in its own modify/commit pair, so a
     * partial object updates just those fields. A key set to null still counts as present.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        DocumentAttributeType _doc_attr_t = ((DocumentAttributeType) ee);

        if (entry.containsKey("document_type"))
            _doc_attr_t.transactionalModify(super.getSessShort())
                    .setDocumentType((DocumentType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "document_type"))))
                    .operativeCommit();

        if (entry.containsKey("attribute_type"))
            _doc_attr_t.transactionalModify(super.getSessShort())
                    .setAttributeType((AttributeType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "attribute_type"))))
                    .operativeCommit();

        // The bounds are updated independently, so a change to min_count alone is not checked
        // against the stored max_count.
        if (entry.containsKey("min_count"))
            _doc_attr_t.transactionalModify(super.getSessShort())
                    .setMinCount((Integer) tryForNull(castIntegerFromNativeObject(entry, "min_count")))
                    .operativeCommit();

        if (entry.containsKey("max_count"))
            _doc_attr_t.transactionalModify(super.getSessShort())
                    .setMaxCount((Integer) tryForNull(castIntegerFromNativeObject(entry, "max_count")))
                    .operativeCommit();
    }
}
