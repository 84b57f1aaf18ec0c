/*
 * Lets scripts run through the Rhino engine create and edit Notification records. verifyEntry
 * converts a script object into VerifiedArguments: the type and the recipient become ORM resource
 * values and the message becomes a string. It then hands them to flushEntry, which builds and
 * commits a new Notification stamped with the current time. modifyErasableEntityByNativeObject
 * changes an existing notification and touches only the keys present in the script object.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.Notification;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class NotificationModule extends BaseModule<Notification>
{

  /**
   * Passes Notification.class to BaseModule as the entity type this module manages within the
   * given scope.
   */
  public NotificationModule(
      BaseBusinessLogicScope businessLogicScope
  )
  {
    super(businessLogicScope, Notification.class);
  }

  /**
   * Does every lookup and conversion before any entity is created, then returns whatever
   * flushEntry builds.
   */
  @Override
  protected Resource verifyEntry(
      NativeObject entry
  ) throws JSRuntimeError
  {
    // The keys put here are the ones flushEntry reads back, so a key renamed on one side must be
    // renamed on the other.
    VerifiedArguments args = new VerifiedArguments();
    args.put("notification_type",   castORMResourceFromNativeObject(entry, "notification_type"));
    args.put("recipient_client",    castORMResourceFromNativeObject(entry, "recipient_client"));
    args.put("message",             Kit.toStringOrNull(entry.get("message")));

    return flushEntry(args);
  }

  /**
   * flushEntry casts both resource arguments to ORMResourceWrapper and unwraps them with
   * getOrmResource. The result then goes through CastOrNull before the downcast to
   * NotificationType or Client.
   */
  @Override
  protected Resource flushEntry(
      VerifiedArguments v_arguments
  ) throws Error
  {
    Notification _new_notif = new Notification();
    // All setters are chained inside one transactionalModify/operativeCommit round. createdAt
    // comes from the clock at flush time, not from the script, and the modify path never changes
    // it.
    _new_notif
        .transactionalModify(getSessShort())
        .setNotificationType((NotificationType) new CastOrNull<>().get(((ORMResourceWrapper) v_arguments.get("notification_type")).getOrmResource()))
        .setRecipientClient((Client) new CastOrNull<>().get(((ORMResourceWrapper) v_arguments.get("recipient_client")).getOrmResource()))
        .setMessage(                                                (String) v_arguments.get("message"))
        .setCreatedAt(                                              new Date(System.currentTimeMillis()))
        .operativeCommit();

    return _new_notif;
  }

  /**
   * Each field is guarded by containsKey, so a missing key keeps the stored value, while a present
   * key is always written. For example, an entry holding only message runs just the last block.
   * Every present key opens and commits its own round, in the order notification_type,
   * recipient_client, message.
   */
  @Override
  protected void modifyErasableEntityByNativeObject(
      ErasableEntity ee,
      NativeObject   entry
  ) throws JSRuntimeError
  {
    // Any ErasableEntity other than a Notification fails this cast with ClassCastException.
    Notification _notif = (Notification) ee;

    if (entry.containsKey("notification_type")) {
      _notif
          .transactionalModify(getSessShort())
          .setNotificationType(
              (NotificationType) new CastOrNull<>().get(
                  tryForNullOrReturnResource(
                      castORMResourceFromNativeObject(entry, "notification_type")
                  )
              )
          )
          .operativeCommit();
    }

    if (entry.containsKey("recipient_client")) {
      _notif
          .transactionalModify(getSessShort())
          .setRecipientClient(
              (Client) new CastOrNull<>().get(
                  tryForNullOrReturnResource(
                      castORMResourceFromNativeObject(entry, "recipient_client")
                  )
              )
          )
          .operativeCommit();
    }

    if (entry.containsKey("message")) {
      _notif
          .transactionalModify(getSessShort())
          .setMessage(
              (String) tryForNull(entry.get("message"))
          )
          .operativeCommit();
    }
  }
}
