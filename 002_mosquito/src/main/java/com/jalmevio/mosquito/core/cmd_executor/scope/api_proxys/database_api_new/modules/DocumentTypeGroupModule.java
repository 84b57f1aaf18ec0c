/*
 * Creates and updates DocumentTypeGroup records, which carry a name, a short name, a service flag
 * and an optional parent group of the same type. verifyEntry converts the names to strings and the
 * flag to Boolean, keeps the parent raw, and passes everything to flushEntry. flushEntry fills a
 * new group in one transactional modify/commit chain with a creation time taken from the system
 * clock. modifyErasableEntityByNativeObject writes only the keys present in the input, one commit
 * per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeGroupModule extends BaseModule<DocumentTypeGroup> {
    public DocumentTypeGroupModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeGroup.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // name is the only entry put with false as the third argument.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);
        // Converted now so that the (Boolean) cast in flushEntry matches.
        args.put("is_service", castBooleanFromNativeObject(dynamic, "is_service"), true);
        // parent stays raw and is later cast to DocumentTypeGroup, which lets groups nest under
        // other groups.
        args.put("parent", dynamic.get("parent"), true);
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentTypeGroup newDocumentTypeGroup = new DocumentTypeGroup();
        // All fields and createdAt are set in a single modify/commit pair; the timestamp is read
        // at this moment.
        newDocumentTypeGroup
                .transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setIsService((Boolean) v_arguments.get("is_service"))
                .setParent(CastOrNull.get(v_arguments.get("parent"), DocumentTypeGroup.class))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newDocumentTypeGroup;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        DocumentTypeGroup _documentTypeGroup = (DocumentTypeGroup) ee;
        // Unlike creation, name and short_name are cast to String after tryForNull without
        // Kit.toStringOrNull, so a non-String value here raises ClassCastException instead of
        // being converted.
        if (dynamic.contains("name"))
            _documentTypeGroup
                    .transactionalModify(getSessShort())
                    .setName((String) tryForNull(dynamic.get("name")))
                    .operativeCommit();
        if (dynamic.contains("short_name"))
            _documentTypeGroup
                    .transactionalModify(getSessShort())
                    .setShortName((String) tryForNull(dynamic.get("short_name")))
                    .operativeCommit();
        // The flag goes through castBooleanFromNativeObject as at creation, keeping the stored
        // type Boolean.
        if (dynamic.contains("is_service"))
            _documentTypeGroup
                    .transactionalModify(getSessShort())
                    .setIsService((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_service")))
                    .operativeCommit();
        // The parent reference passes through tryForNullOrReturnResource before the cast, like the
        // other reference updates.
        if (dynamic.contains("parent"))
            _documentTypeGroup
                    .transactionalModify(getSessShort())
                    .setParent(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("parent")), DocumentTypeGroup.class))
                    .operativeCommit();
    }
}
