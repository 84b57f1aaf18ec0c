/*
 * Creates and updates Document entities for the database command layer, on top of BaseModule,
 * which receives the Document class in the constructor. Creation takes two steps. verifyEntry
 * reads each field from the incoming dynamic structure, converts ids, strings and the incoming
 * date with helper casts, and collects them in VerifiedArguments. It then hands them to
 * flushEntry, which fills a new Document in one transactional modify/commit chain and stamps its
 * creation time. Updates go through modifyErasableEntityByNativeObject, which touches only keys
 * present in the input, one committed chain per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class DocumentModule extends BaseModule<Document> {
    /**
     * Passes Document.class so the base knows which entity type it serves; every write below gets
     * its session from the base through getSessShort.
     */
    public DocumentModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Document.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // The reference fields (document_type, document_state, parent_document, secrecy_type,
        // urgency_type) are stored raw here and are cast to their entity classes only in
        // flushEntry; scalar fields are converted now.
        args.put("document_type", dynamic.get("document_type"), true);
        // author, sender and receiver go through castLongFromNativeObject here, which is what lets
        // flushEntry cast them straight to Long.
        args.put("document_author", castLongFromNativeObject(dynamic, "document_author"), true);
        args.put("document_number", Kit.toStringOrNull(dynamic.get("document_number")), true);
        args.put("sender", castLongFromNativeObject(dynamic, "sender"), true);
        args.put("receiver", castLongFromNativeObject(dynamic, "receiver"), true);
        // header is the only Document field put with false as the third argument; every other
        // field passes true.
        args.put("header", Kit.toStringOrNull(dynamic.get("header")), false);
        args.put("incoming_document_number", Kit.toStringOrNull(dynamic.get("incoming_document_number")), true);
        // flushEntry casts this value to Joda LocalDate, so castCalendarFromNativeObject must
        // yield that type or creation fails with ClassCastException.
        args.put("incoming_document_date", castCalendarFromNativeObject(dynamic, "incoming_document_date"), true);
        args.put("document_state", dynamic.get("document_state"), true);
        args.put("parent_document", dynamic.get("parent_document"), true);
        args.put("secrecy_type", dynamic.get("secrecy_type"), true);
        args.put("urgency_type", dynamic.get("urgency_type"), true);
        // Verification and the write happen in one call, and the created Document is the result.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Document newDocument = new Document();
        // All setters are chained between transactionalModify and operativeCommit, so every field
        // of the new Document is set inside a single modify/commit pair; createdAt comes from the
        // system clock at this moment, never from the input.
        newDocument
                .transactionalModify(getSessShort())
                .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
                .setDocumentAuthor((Long) v_arguments.get("document_author"))
                .setDocumentNumber((String) v_arguments.get("document_number"))
                .setSender((Long) v_arguments.get("sender"))
                .setReceiver((Long) v_arguments.get("receiver"))
                .setHeader((String) v_arguments.get("header"))
                .setIncomingDocumentNumber((String) v_arguments.get("incoming_document_number"))
                .setIncomingDocumentDate((LocalDate) v_arguments.get("incoming_document_date"))
                .setDocumentState(CastOrNull.get(v_arguments.get("document_state"), DocumentState.class))
                .setParentDocument(CastOrNull.get(v_arguments.get("parent_document"), Document.class))
                .setSecrecyType(CastOrNull.get(v_arguments.get("secrecy_type"), SecrecyType.class))
                .setUrgencyType(CastOrNull.get(v_arguments.get("urgency_type"), UrgencyType.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newDocument;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // A non-Document ErasableEntity passed in would raise ClassCastException here, before any
        // field is touched.
        Document _document = (Document) ee;
        // Each key is tested with contains, so an absent key leaves its field unchanged while a
        // present key is always written. Each field gets its own modify/commit pair, applied in
        // the order listed.
        if (dynamic.contains("document_type"))
            _document
                    .transactionalModify(getSessShort())
                    .setDocumentType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class))
                    .operativeCommit();
        // Ids reuse the castLongFromNativeObject conversion from creation before tryForNull, so
        // the stored type stays Long on update.
        if (dynamic.contains("document_author"))
            _document
                    .transactionalModify(getSessShort())
                    .setDocumentAuthor((Long) tryForNull(castLongFromNativeObject(dynamic, "document_author")))
                    .operativeCommit();
        // String fields pass through tryForNull and then Kit.toStringOrNull, the same conversion
        // verifyEntry applies.
        if (dynamic.contains("document_number"))
            _document
                    .transactionalModify(getSessShort())
                    .setDocumentNumber((String) Kit.toStringOrNull(tryForNull(dynamic.get("document_number"))))
                    .operativeCommit();
        if (dynamic.contains("sender"))
            _document
                    .transactionalModify(getSessShort())
                    .setSender((Long) tryForNull(castLongFromNativeObject(dynamic, "sender")))
                    .operativeCommit();
        if (dynamic.contains("receiver"))
            _document
                    .transactionalModify(getSessShort())
                    .setReceiver((Long) tryForNull(castLongFromNativeObject(dynamic, "receiver")))
                    .operativeCommit();
        if (dynamic.contains("header"))
            _document
                    .transactionalModify(getSessShort())
                    .setHeader((String) Kit.toStringOrNull(tryForNull(dynamic.get("header"))))
                    .operativeCommit();
        if (dynamic.contains("incoming_document_number"))
            _document
                    .transactionalModify(getSessShort())
                    .setIncomingDocumentNumber((String) Kit.toStringOrNull(tryForNull(dynamic.get("incoming_document_number"))))
                    .operativeCommit();
        // The date is converted as at creation and then cast to LocalDate, so both paths store the
        // same type.
        if (dynamic.contains("incoming_document_date"))
            _document
                    .transactionalModify(getSessShort())
                    .setIncomingDocumentDate((LocalDate) tryForNull(castCalendarFromNativeObject(dynamic, "incoming_document_date")))
                    .operativeCommit();
        // Reference fields use tryForNullOrReturnResource before CastOrNull.get, a step creation
        // skips by passing the raw value straight to the cast.
        if (dynamic.contains("document_state"))
            _document
                    .transactionalModify(getSessShort())
                    .setDocumentState(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_state")), DocumentState.class))
                    .operativeCommit();
        // parent_document is cast to Document, so a document can point at another document of the
        // same entity type.
        if (dynamic.contains("parent_document"))
            _document
                    .transactionalModify(getSessShort())
                    .setParentDocument(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("parent_document")), Document.class))
                    .operativeCommit();
        if (dynamic.contains("secrecy_type"))
            _document
                    .transactionalModify(getSessShort())
                    .setSecrecyType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("secrecy_type")), SecrecyType.class))
                    .operativeCommit();
        if (dynamic.contains("urgency_type"))
            _document
                    .transactionalModify(getSessShort())
                    .setUrgencyType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("urgency_type")), UrgencyType.class))
                    .operativeCommit();
    }
}
