/*
 * Creates and updates Document records from script objects for the Rhino-based database API.
 * verifyEntry reads twelve keys into a VerifiedArguments map. It uses different converters for
 * different kinds of value: ORM references for the type, parent and classification links, Long for
 * author, sender and receiver, Integer for state, Calendar for the incoming date, and
 * Kit.toStringOrNull for text. flushEntry turns that map into a new committed Document.
 * modifyErasableEntityByNativeObject rewrites only the keys the script supplies. All writes go
 * through transactionalModify on the base class's short session and finish with operativeCommit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Calendar;
import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentModule extends BaseModule<Document> {

    /**
     * Registers Document.class with the base module so the base class handles this entity type.
     */
    public DocumentModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, Document.class);
    }

    /**
     * Reads every field before anything is written, so a conversion error from a helper leaves no
     * half-built document. The keys need not appear in any order, but flushEntry expects all
     * twelve map entries to be filled.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();
        args.put("document_type", castORMResourceFromNativeObject(entry, "document_type"));
        args.put("document_state", castIntegerFromNativeObject(entry, "document_state"));
        // author, sender and receiver are stored as Long values rather than entity references, so
        // they pass through the Long helper and not the ORM resource wrapper.
        args.put("author", castLongFromNativeObject(entry, "author"));
        // Text fields use Kit.toStringOrNull instead of a cast helper, so a missing key reaches
        // the map as null.
        args.put("document_number", Kit.toStringOrNull(entry.get("document_number")));
        args.put("sender", castLongFromNativeObject(entry, "sender"));
        args.put("receiver", castLongFromNativeObject(entry, "receiver"));
        args.put("header", Kit.toStringOrNull(entry.get("header")));
        args.put("incoming_document_number", Kit.toStringOrNull(entry.get("incoming_document_number")));
        // The incoming document date is kept as a Calendar, matching setIncomingDocumentDate.
        args.put("incoming_document_date", castCalendarFromNativeObject(entry, "incoming_document_date"));
        // parent_document refers to another Document, so documents can form a parent chain.
        args.put("parent_document", castORMResourceFromNativeObject(entry, "parent_document"));
        args.put("secrecy_type", castORMResourceFromNativeObject(entry, "secrecy_type"));
        args.put("urgency_type", castORMResourceFromNativeObject(entry, "urgency_type"));

        return flushEntry(args);
    }

    /**
     * Builds the Document in a single transactional block. It unwraps each ORM reference through
     * ORMResourceWrapper and CastOrNull and casts the plain values back to the types verifyEntry
     * produced. The creation time is set to the current moment, and only this path sets it.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        Document _new_doc = new Document();
        _new_doc
                .transactionalModify(super.getSessShort())
                .setDocumentType((DocumentType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("document_type")).getOrmResource()))
                .setDocumentState((Integer) args.get("document_state"))
                .setAuthor((Long) args.get("author"))
                .setDocumentNumber((String) args.get("document_number"))
                .setSender((Long) args.get("sender"))
                .setReceiver((Long) args.get("receiver"))
                .setHeader((String) args.get("header"))
                .setIncomingDocumentNumber((String) args.get("incoming_document_number"))
                .setIncomingDocumentDate((Calendar) args.get("incoming_document_date"))
                .setParentDocument((Document) new CastOrNull<>().get(((ORMResourceWrapper) args.get("parent_document")).getOrmResource()))
                .setSecrecyType((SecrecyType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("secrecy_type")).getOrmResource()))
                .setUrgencyType((UrgencyType) new CastOrNull<>().get(((ORMResourceWrapper) args.get("urgency_type")).getOrmResource()))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _new_doc;
    }

    /**
     * Each key is written only if the script object contains it, even with a null value, and each
     * write is its own modify/commit pair. Absent keys keep their stored values, so scripts can
     * send partial updates.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        Document _doc = ((Document) ee);

        if (entry.containsKey("document_type"))
            _doc.transactionalModify(super.getSessShort())
                    .setDocumentType((DocumentType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "document_type"))))
                    .operativeCommit();

        if (entry.containsKey("document_state"))
            _doc.transactionalModify(super.getSessShort())
                    .setDocumentState((Integer) tryForNull(castIntegerFromNativeObject(entry, "document_state")))
                    .operativeCommit();

        if (entry.containsKey("author"))
            _doc.transactionalModify(super.getSessShort())
                    .setAuthor((Long) tryForNull(castLongFromNativeObject(entry, "author")))
                    .operativeCommit();

        // Text keys pass first through tryForNull and then through Kit.toStringOrNull, so the
        // value is converted the same way as on creation.
        if (entry.containsKey("document_number"))
            _doc.transactionalModify(super.getSessShort())
                    .setDocumentNumber((String) Kit.toStringOrNull(tryForNull(entry.get("document_number"))))
                    .operativeCommit();

        if (entry.containsKey("sender"))
            _doc.transactionalModify(super.getSessShort())
                    .setSender((Long) tryForNull(castLongFromNativeObject(entry, "sender")))
                    .operativeCommit();

        if (entry.containsKey("receiver"))
            _doc.transactionalModify(super.getSessShort())
                    .setReceiver((Long) tryForNull(castLongFromNativeObject(entry, "receiver")))
                    .operativeCommit();

        if (entry.containsKey("header"))
            _doc.transactionalModify(super.getSessShort())
                    .setHeader((String) Kit.toStringOrNull(tryForNull(entry.get("header"))))
                    .operativeCommit();

        if (entry.containsKey("incoming_document_number"))
            _doc.transactionalModify(super.getSessShort())
                    .setIncomingDocumentNumber((String) Kit.toStringOrNull(tryForNull(entry.get("incoming_document_number"))))
                    .operativeCommit();

        // The date goes through the Calendar helper again, so a script can use the same date forms
        // for updates as for creation.
        if (entry.containsKey("incoming_document_date"))
            _doc.transactionalModify(super.getSessShort())
                    .setIncomingDocumentDate((Calendar) tryForNull(castCalendarFromNativeObject(entry, "incoming_document_date")))
                    .operativeCommit();

        // parent_document, secrecy_type and urgency_type follow the same unwrap-and-cast path as
        // document_type, through tryForNullOrReturnResource and CastOrNull.
        if (entry.containsKey("parent_document"))
            _doc.transactionalModify(super.getSessShort())
                    .setParentDocument((Document) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "parent_document"))))
                    .operativeCommit();

        if (entry.containsKey("secrecy_type"))
            _doc.transactionalModify(super.getSessShort())
                    .setSecrecyType((SecrecyType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "secrecy_type"))))
                    .operativeCommit();

        if (entry.containsKey("urgency_type"))
            _doc.transactionalModify(super.getSessShort())
                    .setUrgencyType((UrgencyType) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "urgency_type"))))
                    .operativeCommit();
    }
}
