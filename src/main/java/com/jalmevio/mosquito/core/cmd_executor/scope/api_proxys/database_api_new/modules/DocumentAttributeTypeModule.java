/*
 * Creates and partially updates links between a document type and an attribute type, with min and
 * max counts, from a dynamic key/value input. verifyEntry copies four keys into VerifiedArguments
 * and passes them to flushEntry, which fills a new entity through one transactional modify on the
 * short session and commits it. modifyErasableEntityByNativeObject instead changes an existing
 * entity, touching only the keys present in the input.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Handles create and partial update of DocumentAttributeType records, which link a document type
 * to an attribute type with min and max counts.
 */
public final class DocumentAttributeTypeModule extends BaseModule<DocumentAttributeType> {
    /**
     * Hands the entity class to the base module along with the command whose transaction this
     * module works in.
     */
    public DocumentAttributeTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentAttributeType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Only the two counts are converted here; document_type and attribute_type are stored as
        // given and typed later in flushEntry by CastOrNull.
        VerifiedArguments args = new VerifiedArguments();
        args.put("document_type", dynamic.get("document_type"));
        args.put("attribute_type", dynamic.get("attribute_type"));
        args.put("min_count", castIntegerFromNativeObject(dynamic, "min_count"));
        args.put("max_count", castIntegerFromNativeObject(dynamic, "max_count"));
        // The result of verifyEntry is exactly the entity that flushEntry builds and commits.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentAttributeType newDocumentAttributeType = new DocumentAttributeType();
        // All fields are set on one transactional object and applied together by operativeCommit;
        // createdAt is stamped with the current system time.
        newDocumentAttributeType.transactionalModify(getSessShort())
                .setDocumentType(CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
                .setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
                .setMinCount((Integer) v_arguments.get("min_count"))
                .setMaxCount((Integer) v_arguments.get("max_count"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newDocumentAttributeType;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        DocumentAttributeType _documentAttributeType = (DocumentAttributeType) ee;
        // The contains check tells an absent key, which leaves the field unchanged, from a present
        // one; each present key opens and commits its own transactional modify, so an input with
        // all four keys makes four commits.
        if (dynamic.contains("document_type")) {
            _documentAttributeType.transactionalModify(getSessShort())
                    .setDocumentType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class))
                    .operativeCommit();
        }
        if (dynamic.contains("attribute_type")) {
            _documentAttributeType.transactionalModify(getSessShort())
                    .setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
                    .operativeCommit();
        }
        if (dynamic.contains("min_count")) {
            _documentAttributeType.transactionalModify(getSessShort())
                    .setMinCount((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "min_count")))
                    .operativeCommit();
        }
        if (dynamic.contains("max_count")) {
            _documentAttributeType.transactionalModify(getSessShort())
                    .setMaxCount((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "max_count")))
                    .operativeCommit();
        }
    }
}
