/*
 * Creates and edits DocumentTypeAttribute rows that link a DocumentType to an AttributeType with a
 * min_count and a max_count. verifyEntry collects the four values, converting the counts with the
 * inherited castIntegerFromNativeObject, and hands them to flushEntry. flushEntry sets them,
 * together with a creation time, on a new entity in one transactional modify and commit.
 * modifyErasableEntityByNativeObject updates only the keys present in the incoming map and opens
 * and commits a separate modify round for each.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeAttributeModule
    extends BaseModule<DocumentTypeAttribute> {

    public DocumentTypeAttributeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeAttribute.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic)
        throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // The two references are stored as received; flushEntry resolves them to DocumentType and
        // AttributeType through CastOrNull.get.
        args.put("document_type", dynamic.get("document_type"),
            true);
        args.put("attribute_type", dynamic.get("attribute_type"),
            true);
        // Both counts are converted before storing because flushEntry casts them straight to
        // Integer. A non-null value of another type would throw ClassCastException.
        args.put("min_count", castIntegerFromNativeObject(dynamic, "min_count"),
            true);
        args.put("max_count", castIntegerFromNativeObject(dynamic, "max_count"),
            true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments)
        throws Error {
        final DocumentTypeAttribute newDocumentTypeAttribute
            = new DocumentTypeAttribute();

        // Every field and createdAt go into one modify round on the new entity and are committed
        // by a single operativeCommit. createdAt uses the current system time.
        newDocumentTypeAttribute.transactionalModify(getSessShort())
            .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
            .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
            .setMinCount(((Integer) v_arguments.get("min_count")))
            .setMaxCount(((Integer) v_arguments.get("max_count")))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();


        return newDocumentTypeAttribute;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
                                                      DynStr<String, Object> dynamic)
        throws CommandRuntimeException {

        // The cast fails with ClassCastException for any other erasable entity type.
        final DocumentTypeAttribute _documentTypeAttribute = (DocumentTypeAttribute) ee;

        // Reference keys go through tryForNullOrReturnResource and then CastOrNull.get with the
        // target entity class.
        if ( dynamic.contains("document_type") ) {
            _documentTypeAttribute.transactionalModify(getSessShort())
                .setDocumentType(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("document_type")),
                        DocumentType.class
                    ))
                .operativeCommit();
        }
        if ( dynamic.contains("attribute_type") ) {
            _documentTypeAttribute.transactionalModify(getSessShort())
                .setAttributeType(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("attribute_type")),
                        AttributeType.class
                    ))
                .operativeCommit();
        }
        // Counts are re-read with castIntegerFromNativeObject, passed through tryForNull and cast
        // to Integer, matching the conversion used on creation.
        if ( dynamic.contains("min_count") ) {
            _documentTypeAttribute.transactionalModify(getSessShort())
                .setMinCount(
                    ((Integer) tryForNull(
                        castIntegerFromNativeObject(dynamic, "min_count")
                    )))
                .operativeCommit();
        }
        // max_count is written in its own round after min_count, so a call carrying both keys
        // commits the two counts separately.
        if ( dynamic.contains("max_count") ) {
            _documentTypeAttribute.transactionalModify(getSessShort())
                .setMaxCount(
                    ((Integer) tryForNull(
                        castIntegerFromNativeObject(dynamic, "max_count")
                    )))
                .operativeCommit();
        }
    }
}
