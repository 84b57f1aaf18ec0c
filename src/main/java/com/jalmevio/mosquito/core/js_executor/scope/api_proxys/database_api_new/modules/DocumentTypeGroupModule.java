/*
 * Makes DocumentTypeGroup records available to scripts. The groups carry a name, a short name, an
 * is_service flag and an optional parent group, so they can form a tree. verifyEntry converts the
 * script object into VerifiedArguments and passes it to flushEntry, which creates the group and
 * commits it. modifyErasableEntityByNativeObject updates selected fields of an existing group.
 * Each write is wrapped in transactionalModify on the short session and operativeCommit.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class DocumentTypeGroupModule extends BaseModule<DocumentTypeGroup> {

    /**
     * Passes DocumentTypeGroup.class to the base constructor to fix the managed entity type.
     */
    public DocumentTypeGroupModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, DocumentTypeGroup.class);
    }

    /**
     * name and short_name are converted with Kit.toStringOrNull, is_service with the Boolean
     * helper and parent with the ORM resource helper. All of this happens before flushEntry runs.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();
        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("short_name", Kit.toStringOrNull(entry.get("short_name")));
        args.put("is_service", castBooleanFromNativeObject(entry, "is_service"));
        // parent points at another DocumentTypeGroup, which is how groups nest.
        args.put("parent", castORMResourceFromNativeObject(entry, "parent"));

        return flushEntry(args);
    }

    /**
     * Creates the group, copies the four fields from args, stamps the creation time and commits in
     * one block. The parent reference is unwrapped through ORMResourceWrapper and CastOrNull.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments args) throws Error {
        DocumentTypeGroup _doc_t_grp = new DocumentTypeGroup();
        _doc_t_grp
                .transactionalModify(super.getSessShort())
                .setName((String) args.get("name"))
                .setShortName((String) args.get("short_name"))
                .setIsService((Boolean) args.get("is_service"))
                .setParent((DocumentTypeGroup) new CastOrNull<>().get(((ORMResourceWrapper) args.get("parent")).getOrmResource()))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();

        return _doc_t_grp;
    }

    /**
     * Only keys present on the script object are written, each in its own modify/commit pair.
     * Absent keys keep their stored values.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        DocumentTypeGroup _doc_t_grp = ((DocumentTypeGroup) ee);

        // The name value is cast straight to String after tryForNull, so it must already be a Java
        // String at this point. The create path converts it with Kit.toStringOrNull instead.
        if (entry.containsKey("name"))
            _doc_t_grp.transactionalModify(super.getSessShort())
                    .setName((String) tryForNull(entry.get("name")))
                    .operativeCommit();

        if (entry.containsKey("short_name"))
            _doc_t_grp.transactionalModify(super.getSessShort())
                    .setShortName((String) tryForNull(entry.get("short_name")))
                    .operativeCommit();

        // is_service goes through the Boolean helper, as on creation.
        if (entry.containsKey("is_service"))
            _doc_t_grp.transactionalModify(super.getSessShort())
                    .setIsService((Boolean) tryForNull(castBooleanFromNativeObject(entry, "is_service")))
                    .operativeCommit();

        // Changing parent moves the group to another place in the tree. Nothing here checks
        // whether the new parent is the group itself or one of its descendants.
        if (entry.containsKey("parent"))
            _doc_t_grp.transactionalModify(super.getSessShort())
                    .setParent((DocumentTypeGroup) new CastOrNull<>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "parent"))))
                    .operativeCommit();
    }
}
