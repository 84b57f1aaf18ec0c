/*
 * Creates and updates DocumentState records, which hold only a name and a short name plus a
 * creation timestamp. verifyEntry converts both inputs with Kit.toStringOrNull and passes them to
 * flushEntry. flushEntry sets them and createdAt on a new DocumentState in one transactional
 * modify/commit chain. modifyErasableEntityByNativeObject rewrites each name field only when its
 * key appears in the input.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentStateModule extends BaseModule<DocumentState> {
    public DocumentStateModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentState.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // name is put with false as the third argument, short_name with true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        DocumentState newDocumentState = new DocumentState();
        // Both names and createdAt are set in one modify/commit pair; createdAt comes from the
        // system clock at flush time.
        newDocumentState
                .transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newDocumentState;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        DocumentState _documentState = (DocumentState) ee;
        // On update, the values are cast to String after tryForNull without the Kit.toStringOrNull
        // step creation uses, so a non-String value raises ClassCastException. Each present key is
        // committed separately.
        if (dynamic.contains("name"))
            _documentState
                    .transactionalModify(getSessShort())
                    .setName((String) tryForNull(dynamic.get("name")))
                    .operativeCommit();
        if (dynamic.contains("short_name"))
            _documentState
                    .transactionalModify(getSessShort())
                    .setShortName((String) tryForNull(dynamic.get("short_name")))
                    .operativeCommit();
    }
}
