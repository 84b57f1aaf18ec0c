/*
 * Creates and edits NotificationAttachment entities, each linked to a Notification and carrying
 * attach_name, variable and variable_type. verifyEntry reads these from the script object and
 * forwards them at once to flushEntry. flushEntry writes them together with createdAt in one
 * transaction on the getSessShort session. modifyErasableEntityByNativeObject applies only the
 * keys present on an existing attachment and commits each one separately.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationAttachment;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class NotificationAttachmentModule extends BaseModule<NotificationAttachment> {
    public NotificationAttachmentModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, NotificationAttachment.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        args.put("notification",
                 castORMResourceFromNativeObject(entry, "notification"));
        args.put("attach_name", Kit.toStringOrNull(entry.get("attach_name")));
        // variable is read as a Long to match the Long cast in flushEntry and in the edit path,
        // while variable_type stays a string.
        args.put("variable", castLongFromNativeObject(entry, "variable"));
        args.put("variable_type", Kit.toStringOrNull(entry.get("variable_type")));

        return this.flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        NotificationAttachment _new_notif_attach = new NotificationAttachment();

        // The notification reference is unwrapped from its ORMResourceWrapper and passed through
        // CastOrNull typed to Notification before the setter. createdAt is stamped with the
        // current clock here only.
        _new_notif_attach
          .transactionalModify(getSessShort())
          .setNotification(new CastOrNull<Notification>().get(((ORMResourceWrapper) v_arguments.get("notification")).getOrmResource()))
          .setAttachName((String) v_arguments.get("attach_name"))
          .setVariable((Long) v_arguments.get("variable"))
          .setVariableType((String) v_arguments.get("variable_type"))
          .setCreatedAt(new Date(System.currentTimeMillis()))
          .operativeCommit();
        return _new_notif_attach;
    }

    /**
     * Keys missing from entry keep their values. For the keys that are present, each change is
     * committed on its own in the order notification, attach_name, variable, variable_type, so an
     * exception on one leaves the earlier changes stored.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        NotificationAttachment _notif_attach = (NotificationAttachment) ee;
        // The notification value is taken from castORMResourceFromNativeObject and goes through
        // tryForNullOrReturnResource, whereas the scalar keys below use tryForNull.
        if (entry.containsKey( "notification")) _notif_attach.transactionalModify(getSessShort()).setNotification(new CastOrNull<Notification>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "notification")))).operativeCommit();
        if (entry.containsKey( "attach_name")) _notif_attach.transactionalModify(getSessShort()).setAttachName((String) tryForNull(entry.get("attach_name"))).operativeCommit();
        if (entry.containsKey( "variable")) _notif_attach.transactionalModify(getSessShort()).setVariable((Long) tryForNull(castLongFromNativeObject(entry, "variable"))).operativeCommit();
        if (entry.containsKey( "variable_type")) _notif_attach.transactionalModify(getSessShort()).setVariableType((String) tryForNull(entry.get("variable_type"))).operativeCommit();
    }
}
