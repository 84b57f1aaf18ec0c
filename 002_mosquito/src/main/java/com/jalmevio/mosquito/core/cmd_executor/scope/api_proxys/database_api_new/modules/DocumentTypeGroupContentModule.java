/*
 * Creates and updates DocumentTypeGroupContent rows, each pairing one DocumentTypeGroup with one
 * DocumentType. verifyEntry copies both raw references into VerifiedArguments and calls
 * flushEntry. flushEntry casts them to their entity classes, stamps the creation time and commits
 * in one transactional chain. modifyErasableEntityByNativeObject changes either reference only
 * when its key is present, each in its own modify/commit pair.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeGroupContentModule extends BaseModule<DocumentTypeGroupContent> {
    public DocumentTypeGroupContentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeGroupContent.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // Both values are stored as received; flushEntry does the cast to entity types through
        // CastOrNull.get.
        args.put("document_type_group", dynamic.get("document_type_group"), true);
        args.put("document_type", dynamic.get("document_type"), true);
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentTypeGroupContent newDocumentTypeGroupContent = new DocumentTypeGroupContent();
        // Both references and createdAt are set inside one pair of transactionalModify with the
        // base session and operativeCommit; createdAt is read from the system clock here.
        newDocumentTypeGroupContent
                .transactionalModify(getSessShort())
                .setDocumentTypeGroup(CastOrNull.get(v_arguments.get("document_type_group"), DocumentTypeGroup.class))
                .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newDocumentTypeGroupContent;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // This cast raises ClassCastException for any other ErasableEntity type.
        DocumentTypeGroupContent _documentTypeGroupContent = (DocumentTypeGroupContent) ee;
        // On update, a present key's value goes through tryForNullOrReturnResource before the
        // cast, a step creation does not take; a key absent from the input keeps the current
        // reference.
        if (dynamic.contains("document_type_group"))
            _documentTypeGroupContent
                    .transactionalModify(getSessShort())
                    .setDocumentTypeGroup(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type_group")), DocumentTypeGroup.class))
                    .operativeCommit();
        if (dynamic.contains("document_type"))
            _documentTypeGroupContent
                    .transactionalModify(getSessShort())
                    .setDocumentType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class))
                    .operativeCommit();
    }
}
