/*
 * Handles DocumentTypeGroupContent records, the link records that place a DocumentType inside a
 * DocumentTypeGroup, for script code. verifyEntry reads the two references into VerifiedArguments
 * and calls flushEntry, which writes the new link and its creation time in one committed
 * transaction. modifyErasableEntityByNativeObject can repoint either side of an existing link.
 * Both writes use transactionalModify on the base class's short session followed by
 * operativeCommit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentTypeGroupContentModule extends BaseModule<DocumentTypeGroupContent> {

    /**
     * Tells the base module which entity class it manages, here DocumentTypeGroupContent.class.
     */
    public DocumentTypeGroupContentModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, DocumentTypeGroupContent.class);
    }

    /**
     * Both keys are ORM references and are read with the same resource helper. Nothing here checks
     * whether the same group and type pair is already linked, so a second call with identical
     * input builds a second record.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();
        args.put("document_type_group", castORMResourceFromNativeObject(entry, "document_type_group"));
        args.put("document_type", castORMResourceFromNativeObject(entry, "document_type"));

        return flushEntry(args);
    }

    /**
     * Unwraps both references from their ORMResourceWrapper, passes each through CastOrNull, casts
     * it to the entity type and stores it. The creation time is set at this moment, and the commit
     * closes the transaction.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        DocumentTypeGroupContent _doc_t_grp_cont = new DocumentTypeGroupContent();
        _doc_t_grp_cont
                .transactionalModify(super.getSessShort())
                .setDocumentTypeGroup((DocumentTypeGroup) new CastOrNull<>().get(((ORMResourceWrapper) args.get("document_type_group")).getOrmResource()))
                .setDocumentType((DocumentType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("document_type")).getOrmResource()))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _doc_t_grp_cont;
    }

    /**
     * Each side of the link is updated only when its key is present in the script object, with a
     * separate modify/commit pair per key. A key that is missing leaves that side unchanged.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        DocumentTypeGroupContent _doc_t_grp_cont = ((DocumentTypeGroupContent) ee);

        if (entry.containsKey("document_type_group"))
            _doc_t_grp_cont.transactionalModify(super.getSessShort())
                    .setDocumentTypeGroup((DocumentTypeGroup) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "document_type_group"))))
                    .operativeCommit();

        if (entry.containsKey("document_type"))
            _doc_t_grp_cont.transactionalModify(super.getSessShort())
                    .setDocumentType((DocumentType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "document_type"))))
                    .operativeCommit();
    }
}
