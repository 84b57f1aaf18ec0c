/*
 * Creates and edits EnumerationType records, which hold a name, a mask, periodicity settings, a
 * start date and index, and a draft flag, from a loosely typed key/value object. verifyEntry
 * converts each key with the base-class helpers for booleans, integers and calendar dates, or with
 * Kit.toStringOrNull for text, and passes the VerifiedArguments to flushEntry. flushEntry builds a
 * new entity, stamps the creation time and commits all fields through one transactionalModify
 * chain on the short session. modifyErasableEntityByNativeObject updates only the keys present in
 * the object, committing each one separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.EnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class EnumerationTypeModule
    extends BaseModule<EnumerationType> {

  /**
   * Hands the command and EnumerationType.class to BaseModule.
   */
  public EnumerationTypeModule(TransactionalCommand p_transactionalCommand) {
    super(p_transactionalCommand, EnumerationType.class);
  }

  @Override
  protected Resource verifyEntry(DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    /* Создание временной структуры для хранения проверенных данных */
    VerifiedArguments _v_arguments = new VerifiedArguments();
    // name is the only key put with false as the third argument; all seven others get true.
    _v_arguments.put("name", Kit.toStringOrNull(p_nativeObject.get("name")), false);
    _v_arguments.put("mask", Kit.toStringOrNull(p_nativeObject.get("mask")), true);
    // is_periodic and is_draft both go through castBooleanFromNativeObject; flushEntry casts what
    // is stored to Boolean, so the helper's result must be a Boolean or null.
    _v_arguments.put(
        "is_periodic",
        castBooleanFromNativeObject(p_nativeObject, "is_periodic"), true);
    // period_type, period_length and start_index are all converted with
    // castIntegerFromNativeObject and cast back to Integer in flushEntry.
    _v_arguments.put(
        "period_type",
        castIntegerFromNativeObject(p_nativeObject, "period_type"), true);
    _v_arguments.put(
        "period_length",
        castIntegerFromNativeObject(p_nativeObject, "period_length"), true);
    // start_date uses castCalendarFromNativeObject, and flushEntry casts its result to Joda
    // LocalDate, a date with no time of day or zone.
    _v_arguments.put(
        "start_date",
        castCalendarFromNativeObject(p_nativeObject, "start_date"), true);
    _v_arguments.put(
        "start_index",
        castIntegerFromNativeObject(p_nativeObject, "start_index"), true);
    _v_arguments.put(
        "is_draft",
        castBooleanFromNativeObject(p_nativeObject, "is_draft"), true);
    return flushEntry(_v_arguments);
  }

  /**
   * @see BaseModule#flushEntry(VerifiedArguments)
   */
  @Override
  protected Resource flushEntry(VerifiedArguments p_v_arguments)
      throws Error {
    // Each get is cast to its setter's type, so a stored value of the wrong type throws
    // ClassCastException here rather than in verifyEntry; createdAt comes from the clock, not from
    // the input.
    EnumerationType _enumerationType = new EnumerationType();
    _enumerationType.transactionalModify(getSessShort())
        .setName((String) p_v_arguments.get("name"))
        .setMask((String) p_v_arguments.get("mask"))
        .setIsPeriodic((Boolean) p_v_arguments.get("is_periodic"))
        .setPeriodType((Integer) p_v_arguments.get("period_type"))
        .setPeriodLength((Integer) p_v_arguments.get("period_length"))
        .setStartDate((LocalDate) p_v_arguments.get("start_date"))
        .setStartIndex((Integer) p_v_arguments.get("start_index"))
        .setIsDraft((Boolean) p_v_arguments.get("is_draft"))
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    return _enumerationType;
  }

  /**
   * @see BaseModule#modifyErasableEntityByNativeObject(ErasableEntity,
   *      DynStr)
   */
  @Override
  protected void modifyErasableEntityByNativeObject(ErasableEntity p_entry,
                                                    DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    // p_entry must be an EnumerationType, or this cast throws ClassCastException before any field
    // is changed.
    EnumerationType _enumerationType = (EnumerationType) p_entry;
    if (p_nativeObject.contains("name")) {
      // Only the keys the object contains are changed, and each present key opens and commits its
      // own transactionalModify, so an update with five keys makes five commits.
      _enumerationType.transactionalModify(getSessShort())
          .setName(Kit.toStringOrNull(tryForNull(p_nativeObject.get("name"))))
          .operativeCommit();
    }
    // name and mask are passed through Kit.toStringOrNull after tryForNull, as in verifyEntry.
    if (p_nativeObject.contains("mask")) {
      _enumerationType.transactionalModify(getSessShort())
          .setMask(Kit.toStringOrNull(tryForNull(p_nativeObject.get("mask"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("is_periodic")) {
      // Non-string keys reverse the order used for name and mask: the cast helper runs first and
      // tryForNull receives its result, which is then cast to the setter's type.
      _enumerationType.transactionalModify(getSessShort())
          .setIsPeriodic(
              (Boolean) tryForNull(
                  castBooleanFromNativeObject(p_nativeObject, "is_periodic")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("period_type")) {
      _enumerationType.transactionalModify(getSessShort())
          .setPeriodType(
              (Integer) tryForNull(
                  castIntegerFromNativeObject(p_nativeObject, "period_type")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("period_length")) {
      _enumerationType.transactionalModify(getSessShort())
          .setPeriodLength(
              (Integer) tryForNull(
                  castIntegerFromNativeObject(p_nativeObject, "period_length")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("start_date")) {
      // The start date is cast to LocalDate after tryForNull, the same type flushEntry stores.
      _enumerationType.transactionalModify(getSessShort())
          .setStartDate(
              (LocalDate) tryForNull(
                  castCalendarFromNativeObject(p_nativeObject, "start_date")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("start_index")) {
      _enumerationType.transactionalModify(getSessShort())
          .setStartIndex(
              (Integer) tryForNull(
                  castIntegerFromNativeObject(p_nativeObject, "start_index")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("is_draft")) {
      // is_draft is handled exactly like is_periodic, in its own commit.
      _enumerationType.transactionalModify(getSessShort())
          .setIsDraft(
              (Boolean) tryForNull(
                  castBooleanFromNativeObject(p_nativeObject, "is_draft")))
          .operativeCommit();
    }
  }
}
