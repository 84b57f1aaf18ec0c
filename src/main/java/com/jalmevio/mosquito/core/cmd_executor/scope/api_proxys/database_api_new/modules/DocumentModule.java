/*
 * Creates and edits Document entities from a dynamic key/value map. verifyEntry copies
 * document_type, document_author, document_number and current_node_level into a VerifiedArguments
 * and passes them to flushEntry. flushEntry builds a new Document in one transactional modify
 * round, stamps its creation time and commits it. modifyErasableEntityByNativeObject edits an
 * existing Document and changes only the keys found in the map. Both paths write through the
 * session returned by the inherited getSessShort, and every modify round ends with
 * operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentModule
    extends BaseModule<Document> {

    /**
     * The TransactionalCommand and Document.class are handed to BaseModule, matching the type
     * parameter of the class declaration.
     */
    public DocumentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Document.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic)
        throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // document_type and current_node_level are stored as received. flushEntry later turns them
        // into DocumentType and NodeLevel with CastOrNull.get.
        args.put("document_type", dynamic.get("document_type"),
            true);
        // document_author goes through the inherited castLongFromNativeObject because flushEntry
        // casts it straight to Long. Any non-null value of another type would raise
        // ClassCastException there.
        args.put("document_author",
            castLongFromNativeObject(dynamic, "document_author"),
                true);
        args.put("document_number", Kit.toStringOrNull(dynamic.get("document_number")),
            true);
        args.put("current_node_level", dynamic.get("current_node_level"),
            true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments)
        throws Error {
        final Document newDocument
            = new Document();

        // All fields are set in a single modify round opened on the new entity, so they are
        // committed together by the one operativeCommit. createdAt is the current system time as a
        // Joda DateTime in the default time zone.
        newDocument.transactionalModify(getSessShort())
            .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
            .setDocumentAuthor(((Long) v_arguments.get("document_author")))
            .setDocumentNumber(((String) v_arguments.get("document_number")))
            .setCurrentNodeLevel(CastOrNull.get(v_arguments.get("current_node_level"), NodeLevel.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();


        return newDocument;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
                                                      DynStr<String, Object> dynamic)
        throws CommandRuntimeException {

        // The cast throws ClassCastException if an erasable entity of another type is passed in.
        final Document _document = (Document) ee;

        // Each key is applied only when present, in its own modify and commit round, so an absent
        // key leaves its field unchanged. Reference fields go through tryForNullOrReturnResource
        // and then CastOrNull.get.
        if ( dynamic.contains("document_type") ) {
            _document.transactionalModify(getSessShort())
                .setDocumentType(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("document_type")),
                        DocumentType.class
                    ))
                .operativeCommit();
        }
        // The author is converted with the same helper as on creation, passed through tryForNull
        // and cast to Long, so a non-Long result fails the cast here.
        if ( dynamic.contains("document_author") ) {
            _document.transactionalModify(getSessShort())
                .setDocumentAuthor(
                    ((Long) tryForNull(
                        castLongFromNativeObject(dynamic, "document_author")
                    )))
                .operativeCommit();
        }
        // As on creation, document_number is passed through Kit.toStringOrNull after tryForNull.
        if ( dynamic.contains("document_number") ) {
            _document.transactionalModify(getSessShort())
                .setDocumentNumber(
                    (Kit.toStringOrNull(tryForNull(dynamic.get("document_number")))))
                .operativeCommit();
        }
        // current_node_level is the last round, so an exception in any earlier round stops the
        // method before this field is touched.
        if ( dynamic.contains("current_node_level") ) {
            _document.transactionalModify(getSessShort())
                .setCurrentNodeLevel(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("current_node_level")),
                        NodeLevel.class
                    ))
                .operativeCommit();
        }
    }
}
