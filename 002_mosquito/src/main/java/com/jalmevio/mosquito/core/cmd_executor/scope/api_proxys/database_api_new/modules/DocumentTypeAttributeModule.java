/*
 * Creates and updates DocumentTypeAttribute records, each linking a DocumentType to an
 * AttributeType with a minimum and a maximum count. verifyEntry converts the two counts to
 * Integer, leaves the two references raw, and calls flushEntry. flushEntry builds the entity in
 * one transactional modify/commit chain and sets its creation time from the system clock.
 * modifyErasableEntityByNativeObject updates only the keys present in the input, committing each
 * one separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeAttributeModule extends BaseModule<DocumentTypeAttribute> {
    public DocumentTypeAttributeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeAttribute.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // Both references are kept as received and cast to DocumentType and AttributeType only in
        // flushEntry.
        args.put("document_type", dynamic.get("document_type"), true);
        args.put("attribute_type", dynamic.get("attribute_type"), true);
        // The counts are converted here so that the (Integer) casts in flushEntry match; every
        // entry in this module passes true as the third argument.
        args.put("min_count", castIntegerFromNativeObject(dynamic, "min_count"), true);
        args.put("max_count", castIntegerFromNativeObject(dynamic, "max_count"), true);
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentTypeAttribute newDocumentTypeAttribute = new DocumentTypeAttribute();
        // All four fields and createdAt are set in one modify/commit pair; the timestamp is read
        // at flush time, not taken from the input.
        newDocumentTypeAttribute
                .transactionalModify(getSessShort())
                .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setMinCount((Integer) v_arguments.get("min_count"))
                .setMaxCount((Integer) v_arguments.get("max_count"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newDocumentTypeAttribute;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Any ErasableEntity that is not a DocumentTypeAttribute raises ClassCastException on this
        // cast.
        DocumentTypeAttribute _documentTypeAttribute = (DocumentTypeAttribute) ee;
        // Reference keys pass through tryForNullOrReturnResource before the cast; keys missing
        // from the input leave their field unchanged.
        if (dynamic.contains("document_type"))
            _documentTypeAttribute
                    .transactionalModify(getSessShort())
                    .setDocumentType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class))
                    .operativeCommit();
        if (dynamic.contains("attribute_type"))
            _documentTypeAttribute
                    .transactionalModify(getSessShort())
                    .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
                    .operativeCommit();
        // Count updates reuse castIntegerFromNativeObject before tryForNull, so the stored type
        // stays Integer as at creation; min_count and max_count are committed separately, in that
        // order.
        if (dynamic.contains("min_count"))
            _documentTypeAttribute
                    .transactionalModify(getSessShort())
                    .setMinCount((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "min_count")))
                    .operativeCommit();
        if (dynamic.contains("max_count"))
            _documentTypeAttribute
                    .transactionalModify(getSessShort())
                    .setMaxCount((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "max_count")))
                    .operativeCommit();
    }
}
