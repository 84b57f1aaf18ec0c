/*
 * Creates and edits Enumeration records from a loosely typed key/value object. verifyEntry
 * converts current_index with castIntegerFromNativeObject and last_drop and next_drop with
 * castLongFromNativeObject, keeps enumeration_type as given, and passes the VerifiedArguments to
 * flushEntry. flushEntry builds a new Enumeration, turns the drop values into Joda DateTime,
 * stamps the creation time and commits everything in one transactionalModify chain on the short
 * session. modifyErasableEntityByNativeObject updates only the keys the object contains, each in
 * its own commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class EnumerationModule
    extends BaseModule<Enumeration> {

  public EnumerationModule(TransactionalCommand p_transactionalCommand) {
    super(p_transactionalCommand, Enumeration.class);
  }

  @Override
  protected Resource verifyEntry(DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    /* Создание временной структуры для хранения проверенных данных */
    VerifiedArguments _v_arguments = new VerifiedArguments();
    // All four keys are put with true as the third argument; enumeration_type is stored raw and
    // narrowed later in flushEntry.
    _v_arguments.put("enumeration_type", p_nativeObject.get("enumeration_type"), true);
    _v_arguments.put(
        "current_index",
        castIntegerFromNativeObject(p_nativeObject, "current_index"), true);
    _v_arguments.put("last_drop", castLongFromNativeObject(p_nativeObject, "last_drop"), true);
    _v_arguments.put("next_drop", castLongFromNativeObject(p_nativeObject, "next_drop"), true);
    return flushEntry(_v_arguments);
  }

  /**
   * @see BaseModule#flushEntry(VerifiedArguments)
   */
  @Override
  protected Resource flushEntry(VerifiedArguments p_v_arguments)
      throws Error {
    // The Integer cast for current_index holds only if castIntegerFromNativeObject stored an
    // Integer or null under that key; otherwise the setter call throws ClassCastException.
    Enumeration _enumeration = new Enumeration();
    // Joda reads a Long as epoch milliseconds, so 86400000 becomes 1970-01-02T00:00Z. A null
    // passed to new DateTime(Object) means the current instant. An absent last drop is kept as
    // null, while an absent next drop starts the first period at the creation time, because
    // DocumentEnumerationModule.next reads next_drop of a periodic enumeration.
    _enumeration.transactionalModify(getSessShort())
        .setEnumerationType(
            CastOrNull.get(
                p_v_arguments.get("enumeration_type"),
                EnumerationType.class))
        .setCurrentIndex((Integer) p_v_arguments.get("current_index"))
        .setLastDrop(toDateTimeOrNull(p_v_arguments.get("last_drop")))
        .setNextDrop(new DateTime(p_v_arguments.get("next_drop")))
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    return _enumeration;
  }

  /**
   * @see BaseModule#modifyErasableEntityByNativeObject(ErasableEntity,
   *      DynStr)
   */
  @Override
  protected void modifyErasableEntityByNativeObject(ErasableEntity p_entry,
                                                    DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    // p_entry must be an Enumeration, or this cast throws ClassCastException before any field is
    // changed.
    Enumeration _enumeration = (Enumeration) p_entry;
    if (p_nativeObject.contains("enumeration_type")) {
      // enumeration_type goes through tryForNullOrReturnResource and is narrowed to
      // EnumerationType with CastOrNull.get, matching how flushEntry reads it; each present key
      // here opens and commits its own transactionalModify.
      _enumeration.transactionalModify(getSessShort())
          .setEnumerationType(
              CastOrNull.get(
                  tryForNullOrReturnResource(p_nativeObject.get("enumeration_type")),
                  EnumerationType.class))
          .operativeCommit();
    }
    if (p_nativeObject.contains("current_index")) {
      _enumeration.transactionalModify(getSessShort())
          .setCurrentIndex(
              (Integer) tryForNull(
                  castIntegerFromNativeObject(p_nativeObject, "current_index")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("last_drop")) {
      // The value from castLongFromNativeObject, after tryForNull, goes straight into new DateTime
      // rather than through toDateTimeOrNull, so Joda reads it as epoch milliseconds.
      _enumeration.transactionalModify(getSessShort())
          .setLastDrop(
              new DateTime(
                  tryForNull(
                      castLongFromNativeObject(p_nativeObject, "last_drop"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("next_drop")) {
      // next_drop is set the same way as last_drop, in a separate commit, so sending both keys
      // makes two commits.
      _enumeration.transactionalModify(getSessShort())
          .setNextDrop(
              new DateTime(
                  tryForNull(
                      castLongFromNativeObject(p_nativeObject, "next_drop"))))
          .operativeCommit();
    }
  }

  /**
   * Returns null for null, so an absent last drop stays null instead of becoming the current
   * instant; any other value goes to Joda's DateTime(Object) constructor, so for example 60000L
   * becomes one minute after the epoch.
   */
  private static DateTime toDateTimeOrNull(Object p_value) {
    return p_value == null ? null : new DateTime(p_value);
  }
}
