/*
 * Creates and edits DocumentTypeGroupContent entries, each linking a DocumentTypeGroup to a
 * DocumentType. verifyEntry copies both references from the map into VerifiedArguments and passes
 * them to flushEntry. flushEntry resolves the references with CastOrNull.get, sets a creation time
 * and commits the new entry in one modify round. modifyErasableEntityByNativeObject replaces
 * either reference of an existing entry when its key is present, each in a separate modify and
 * commit round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroupContent;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeGroupContentModule
    extends BaseModule<DocumentTypeGroupContent> {

    public DocumentTypeGroupContentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeGroupContent.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic)
        throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // Both values are stored unconverted; their conversion to entity types happens in
        // flushEntry.
        args.put("document_type_group", dynamic.get("document_type_group"),
            true);
        args.put("document_type", dynamic.get("document_type"),
            true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments)
        throws Error {
        final DocumentTypeGroupContent newDocumentTypeGroupContent
            = new DocumentTypeGroupContent();

        // Both references and createdAt are set within one transactional modify and committed
        // together. createdAt is the current system time.
        newDocumentTypeGroupContent.transactionalModify(getSessShort())
            .setDocumentTypeGroup(CastOrNull.get(v_arguments.get("document_type_group"), DocumentTypeGroup.class))
            .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();


        return newDocumentTypeGroupContent;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
                                                      DynStr<String, Object> dynamic)
        throws CommandRuntimeException {

        // The cast throws ClassCastException if another erasable entity type is passed.
        final DocumentTypeGroupContent _documentTypeGroupContent = (DocumentTypeGroupContent) ee;

        // Each key is applied only when the map contains it. Its value passes through
        // tryForNullOrReturnResource and is then resolved with CastOrNull.get.
        if ( dynamic.contains("document_type_group") ) {
            _documentTypeGroupContent.transactionalModify(getSessShort())
                .setDocumentTypeGroup(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("document_type_group")),
                        DocumentTypeGroup.class
                    ))
                .operativeCommit();
        }
        // document_type is handled in a second, separate round, so a call carrying both keys
        // commits twice.
        if ( dynamic.contains("document_type") ) {
            _documentTypeGroupContent.transactionalModify(getSessShort())
                .setDocumentType(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("document_type")),
                        DocumentType.class
                    ))
                .operativeCommit();
        }
    }
}
