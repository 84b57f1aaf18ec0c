/*
 * Creates and edits DocumentTypeAttributeType entities, each pairing a DocumentType with an
 * AttributeType and carrying min_count and max_count integers. verifyEntry puts the four values
 * into VerifiedArguments, converting both counts with the inherited castIntegerFromNativeObject,
 * and forwards them to flushEntry. flushEntry fills a new entity and its creation timestamp inside
 * one transactional modify and commits it. modifyErasableEntityByNativeObject applies only the
 * keys the map contains, each through its own modify and commit round on the session from
 * getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeAttributeTypeModule
    extends BaseModule<DocumentTypeAttributeType> {

    public DocumentTypeAttributeTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeAttributeType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic)
        throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // document_type and attribute_type are kept as raw map values here; flushEntry converts
        // them with CastOrNull.get.
        args.put("document_type", dynamic.get("document_type"),
            true);
        args.put("attribute_type", dynamic.get("attribute_type"),
            true);
        // Counts are converted up front because flushEntry applies a plain Integer cast. Any
        // non-null value of another type would throw ClassCastException at that point.
        args.put("min_count", castIntegerFromNativeObject(dynamic, "min_count"),
            true);
        args.put("max_count", castIntegerFromNativeObject(dynamic, "max_count"),
            true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments)
        throws Error {
        final DocumentTypeAttributeType newDocumentTypeAttributeType
            = new DocumentTypeAttributeType();

        // A single modify round sets all fields plus createdAt from the current system time, and
        // the single operativeCommit then commits them together.
        newDocumentTypeAttributeType.transactionalModify(getSessShort())
            .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
            .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
            .setMinCount(((Integer) v_arguments.get("min_count")))
            .setMaxCount(((Integer) v_arguments.get("max_count")))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();


        return newDocumentTypeAttributeType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
                                                      DynStr<String, Object> dynamic)
        throws CommandRuntimeException {

        // The cast throws ClassCastException when the erasable entity is not a
        // DocumentTypeAttributeType.
        final DocumentTypeAttributeType _documentTypeAttributeType = (DocumentTypeAttributeType) ee;

        // Keys absent from the map leave their fields untouched. Reference values pass through
        // tryForNullOrReturnResource before CastOrNull.get.
        if ( dynamic.contains("document_type") ) {
            _documentTypeAttributeType.transactionalModify(getSessShort())
                .setDocumentType(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("document_type")),
                        DocumentType.class
                    ))
                .operativeCommit();
        }
        if ( dynamic.contains("attribute_type") ) {
            _documentTypeAttributeType.transactionalModify(getSessShort())
                .setAttributeType(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("attribute_type")),
                        AttributeType.class
                    ))
                .operativeCommit();
        }
        // min_count uses the same converter as creation, then tryForNull and an Integer cast, so a
        // non-Integer result fails here.
        if ( dynamic.contains("min_count") ) {
            _documentTypeAttributeType.transactionalModify(getSessShort())
                .setMinCount(
                    ((Integer) tryForNull(
                        castIntegerFromNativeObject(dynamic, "min_count")
                    )))
                .operativeCommit();
        }
        // max_count is the last round, so an exception in any earlier round stops the method
        // before max_count is touched.
        if ( dynamic.contains("max_count") ) {
            _documentTypeAttributeType.transactionalModify(getSessShort())
                .setMaxCount(
                    ((Integer) tryForNull(
                        castIntegerFromNativeObject(dynamic, "max_count")
                    )))
                .operativeCommit();
        }
    }
}
