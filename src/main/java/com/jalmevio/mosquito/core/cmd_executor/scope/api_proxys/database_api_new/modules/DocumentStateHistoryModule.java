/*
 * Records and edits DocumentStateHistory entries, each tying a Document to an integer state and an
 * author Client. verifyEntry gathers document, state and author into VerifiedArguments and passes
 * them to flushEntry. flushEntry fills a fresh entry in one modify round, sets its creation time
 * and commits it. modifyErasableEntityByNativeObject changes an existing entry one key at a time,
 * each change in its own commit round, and leaves keys missing from the map untouched.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentStateHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentStateHistoryModule
    extends BaseModule<DocumentStateHistory> {

    public DocumentStateHistoryModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentStateHistory.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic)
        throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // document and author are passed on unconverted; flushEntry turns them into Document and
        // Client with CastOrNull.get.
        args.put("document", dynamic.get("document"),
            true);
        // state is converted by the inherited castIntegerFromNativeObject because flushEntry casts
        // it directly to Integer. A non-null value of another type would throw ClassCastException
        // there.
        args.put("state", castIntegerFromNativeObject(dynamic, "state"),
            true);
        args.put("author", dynamic.get("author"),
            true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments)
        throws Error {
        final DocumentStateHistory newDocumentStateHistory
            = new DocumentStateHistory();

        // The three fields and createdAt are set in one modify round on the new entry and are
        // committed together. createdAt is the current system time.
        newDocumentStateHistory.transactionalModify(getSessShort())
            .setDocument(CastOrNull.get(v_arguments.get("document"), Document.class))
            .setState(((Integer) v_arguments.get("state")))
            .setAuthor(CastOrNull.get(v_arguments.get("author"), Client.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();


        return newDocumentStateHistory;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
                                                      DynStr<String, Object> dynamic)
        throws CommandRuntimeException {

        // The cast throws ClassCastException when the erasable entity is not a
        // DocumentStateHistory.
        final DocumentStateHistory _documentStateHistory = (DocumentStateHistory) ee;

        // Reference keys are resolved through tryForNullOrReturnResource before CastOrNull.get,
        // while state goes through tryForNull and an Integer cast.
        if ( dynamic.contains("document") ) {
            _documentStateHistory.transactionalModify(getSessShort())
                .setDocument(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("document")),
                        Document.class
                    ))
                .operativeCommit();
        }
        if ( dynamic.contains("state") ) {
            _documentStateHistory.transactionalModify(getSessShort())
                .setState(
                    ((Integer) tryForNull(
                        castIntegerFromNativeObject(dynamic, "state")
                    )))
                .operativeCommit();
        }
        // author is the last round, so a failure in the document or state round propagates before
        // this one runs.
        if ( dynamic.contains("author") ) {
            _documentStateHistory.transactionalModify(getSessShort())
                .setAuthor(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("author")),
                        Client.class
                    ))
                .operativeCommit();
        }
    }
}
