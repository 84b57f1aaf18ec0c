/*
 * Lets scripts create and edit NotificationType records that carry a name, a machine name and a
 * description. verifyEntry reads all three as strings through Kit.toStringOrNull and passes them
 * to flushEntry, which creates and commits the entity with a creation time.
 * modifyErasableEntityByNativeObject rewrites only the fields whose keys appear in the script
 * object.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class NotificationTypeModule extends BaseModule<NotificationType>
{

  public NotificationTypeModule(
      BaseBusinessLogicScope businessLogicScope
  )
  {
    super(businessLogicScope, NotificationType.class);
  }

  /**
   * No value here is a resource reference, so every field uses the same string conversion.
   */
  @Override
  protected Resource verifyEntry(
      NativeObject entry
  ) throws JSRuntimeError
  {
    // These key names must match the ones flushEntry reads.
    VerifiedArguments args = new VerifiedArguments();
    args.put("name",          Kit.toStringOrNull(entry.get("name")));
    args.put("machine_name",  Kit.toStringOrNull(entry.get("machine_name")));
    args.put("description",   Kit.toStringOrNull(entry.get("description")));

    return flushEntry(args);
  }

  /**
   * Builds the new type in a single transactionalModify/operativeCommit round. The creation time
   * is the current clock value, not a script value.
   */
  @Override
  protected Resource flushEntry(
      VerifiedArguments v_arguments
  ) throws Error
  {
    NotificationType _new_notif_t = new NotificationType();
    _new_notif_t
        .transactionalModify(getSessShort())
        .setName(         (String) v_arguments.get("name"))
        .setMachineName(  (String) v_arguments.get("machine_name"))
        .setDescription(  (String) v_arguments.get("description"))
        .setCreatedAt(    new Date(System.currentTimeMillis()))
        .operativeCommit();

    return _new_notif_t;
  }

  /**
   * Keys absent from the entry leave the stored values alone. A key present with any value,
   * including an empty one, is passed through tryForNull and written. For example, an entry with
   * only description commits one round that sets just the description.
   */
  @Override
  protected void modifyErasableEntityByNativeObject(
      ErasableEntity ee,
      NativeObject   entry
  ) throws JSRuntimeError
  {
    // Callers must supply a NotificationType, or this cast throws ClassCastException.
    NotificationType _notif_t = (NotificationType) ee;

    if (entry.containsKey("name")) {
      _notif_t
          .transactionalModify(getSessShort())
          .setName(
              (String) tryForNull(entry.get("name"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("machine_name")) {
      _notif_t
          .transactionalModify(getSessShort())
          .setMachineName(
              (String) tryForNull(entry.get("machine_name"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("description")) {
      _notif_t
          .transactionalModify(getSessShort())
          .setDescription(
              (String) tryForNull(entry.get("description"))
          )
          .operativeCommit();
    }
  }
}
