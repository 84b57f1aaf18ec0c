/*
 * Creates and edits DocumentTypeGroup entities, which have a name, a short_name, an is_service
 * flag and a parent that is itself a DocumentTypeGroup, so groups can nest. verifyEntry gathers
 * these four values into VerifiedArguments, converting the flag with the inherited
 * castBooleanFromNativeObject, and hands them to flushEntry. flushEntry sets them and a creation
 * time on a new group in one transactional modify and commits it.
 * modifyErasableEntityByNativeObject updates an existing group from the keys present in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeGroupModule
    extends BaseModule<DocumentTypeGroup> {

    public DocumentTypeGroupModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, DocumentTypeGroup.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic)
        throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();

        // name is the only argument put with false as its third argument; short_name, is_service
        // and parent are put with true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")),
            false);
        args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")),
            true);
        // is_service is converted first because flushEntry casts it straight to Boolean. A
        // non-null value of another type would throw ClassCastException there.
        args.put("is_service", castBooleanFromNativeObject(dynamic, "is_service"),
            true);
        // parent is stored as received and is resolved to a DocumentTypeGroup with CastOrNull.get
        // in flushEntry.
        args.put("parent", dynamic.get("parent"),
            true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments)
        throws Error {
        final DocumentTypeGroup newDocumentTypeGroup
            = new DocumentTypeGroup();

        // All four fields and createdAt are written in a single modify round and committed by one
        // operativeCommit. createdAt uses the current system time.
        newDocumentTypeGroup.transactionalModify(getSessShort())
            .setName(((String) v_arguments.get("name")))
            .setShortName(((String) v_arguments.get("short_name")))
            .setIsService(((Boolean) v_arguments.get("is_service")))
            .setParent(CastOrNull.get(v_arguments.get("parent"), DocumentTypeGroup.class))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();


        return newDocumentTypeGroup;
    }

    /**
     * Only keys present in the map are applied, each in its own modify/commit round. name and
     * short_name are passed through Kit.toStringOrNull after tryForNull, as on creation.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
                                                      DynStr<String, Object> dynamic)
        throws CommandRuntimeException {

        // The cast fails with ClassCastException for any other erasable entity type.
        final DocumentTypeGroup _documentTypeGroup = (DocumentTypeGroup) ee;

        if ( dynamic.contains("name") ) {
            _documentTypeGroup.transactionalModify(getSessShort())
                .setName(
                    (Kit.toStringOrNull(tryForNull(dynamic.get("name")))))
                .operativeCommit();
        }
        if ( dynamic.contains("short_name") ) {
            _documentTypeGroup.transactionalModify(getSessShort())
                .setShortName(
                    (Kit.toStringOrNull(tryForNull(dynamic.get("short_name")))))
                .operativeCommit();
        }
        // The flag is re-read with castBooleanFromNativeObject, passed through tryForNull and cast
        // to Boolean, so a non-Boolean result fails the cast here.
        if ( dynamic.contains("is_service") ) {
            _documentTypeGroup.transactionalModify(getSessShort())
                .setIsService(
                    ((Boolean) tryForNull(
                        castBooleanFromNativeObject(dynamic, "is_service")
                    )))
                .operativeCommit();
        }
        // parent goes through tryForNullOrReturnResource and is then resolved as another
        // DocumentTypeGroup, letting an existing group be placed under a different group in its
        // own commit round.
        if ( dynamic.contains("parent") ) {
            _documentTypeGroup.transactionalModify(getSessShort())
                .setParent(
                    CastOrNull.get(
                        tryForNullOrReturnResource(dynamic.get("parent")),
                        DocumentTypeGroup.class
                    ))
                .operativeCommit();
        }
    }
}
