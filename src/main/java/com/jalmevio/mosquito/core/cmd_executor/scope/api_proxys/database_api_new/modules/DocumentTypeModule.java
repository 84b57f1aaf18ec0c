/*
 * Creates and edits DocumentType records from a loosely typed key/value object. verifyEntry reads
 * each known key, turning text values into strings with Kit.toStringOrNull and code into an
 * integer with castIntegerFromNativeObject, and stores them in a VerifiedArguments. It hands that
 * to flushEntry, which builds a new DocumentType, sets every field plus a creation time in one
 * transactionalModify chain on the short session, and commits it.
 * modifyErasableEntityByNativeObject updates an existing record and touches only the keys the
 * object contains.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentTypeModule
    extends BaseModule<DocumentType> {

  /**
   * Hands the command and DocumentType.class to BaseModule.
   */
  public DocumentTypeModule(TransactionalCommand p_transactionalCommand) {
    super(p_transactionalCommand, DocumentType.class);
  }

  @Override
  protected Resource verifyEntry(DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    /* Создание временной структуры для хранения проверенных данных */
    VerifiedArguments _v_arguments = new VerifiedArguments();
    // Only name and presentation are put with false as the third argument; every other key here
    // gets true.
    _v_arguments.put("name", Kit.toStringOrNull(p_nativeObject.get("name")), false);
    _v_arguments.put("short_name", Kit.toStringOrNull(p_nativeObject.get("short_name")), true);
    _v_arguments.put("code", castIntegerFromNativeObject(p_nativeObject, "code"), true);
    _v_arguments.put(
        "default_header",
        Kit.toStringOrNull(p_nativeObject.get("default_header")), true);
    // secrecy_type and urgency_type are stored as given, with no conversion; flushEntry later
    // narrows them to SecrecyType and UrgencyType with CastOrNull.get.
    _v_arguments.put("secrecy_type", p_nativeObject.get("secrecy_type"), true);
    _v_arguments.put("urgency_type", p_nativeObject.get("urgency_type"), true);
    _v_arguments.put("presentation", Kit.toStringOrNull(p_nativeObject.get("presentation")), false);
    _v_arguments.put("description", Kit.toStringOrNull(p_nativeObject.get("description")), true);
    // The DocumentType returned here is the one flushEntry builds and commits within this same
    // call.
    return flushEntry(_v_arguments);
  }

  /**
   * @see BaseModule#flushEntry(VerifiedArguments)
   */
  @Override
  protected Resource flushEntry(VerifiedArguments p_v_arguments)
      throws Error {
    // The String and Integer casts below rely on verifyEntry having stored Kit.toStringOrNull and
    // castIntegerFromNativeObject results under these keys; a value of any other type would throw
    // ClassCastException at that setter. createdAt is not read from the input but taken from the
    // clock at flush time, and all setters are closed by a single operativeCommit.
    DocumentType _documentType = new DocumentType();
    _documentType.transactionalModify(getSessShort())
        .setName((String) p_v_arguments.get("name"))
        .setShortName((String) p_v_arguments.get("short_name"))
        .setCode((Integer) p_v_arguments.get("code"))
        .setDefaultHeader((String) p_v_arguments.get("default_header"))
        .setSecrecyType(
            CastOrNull.get(
                p_v_arguments.get("secrecy_type"),
                SecrecyType.class))
        .setUrgencyType(
            CastOrNull.get(
                p_v_arguments.get("urgency_type"),
                UrgencyType.class))
        .setPresentation((String) p_v_arguments.get("presentation"))
        .setDescription((String) p_v_arguments.get("description"))
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    return _documentType;
  }

  /**
   * @see BaseModule#modifyErasableEntityByNativeObject(ErasableEntity,
   *      DynStr)
   */
  @Override
  protected void modifyErasableEntityByNativeObject(ErasableEntity p_entry,
                                                    DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    // p_entry must be a DocumentType, or this cast throws ClassCastException before any field is
    // changed.
    DocumentType _documentType = (DocumentType) p_entry;
    // String fields are passed through Kit.toStringOrNull after tryForNull, as in verifyEntry.
    if (p_nativeObject.contains("name")) {
      // Each key the object contains opens and commits its own transactionalModify, so an update
      // carrying three keys makes three commits, and keys absent from the object leave their
      // fields untouched.
      _documentType.transactionalModify(getSessShort())
          .setName(Kit.toStringOrNull(tryForNull(p_nativeObject.get("name"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("short_name")) {
      _documentType.transactionalModify(getSessShort())
          .setShortName(Kit.toStringOrNull(tryForNull(p_nativeObject.get("short_name"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("code")) {
      // For code the order is reversed from the string fields: castIntegerFromNativeObject runs
      // first and tryForNull receives its result, which is then cast to Integer.
      _documentType.transactionalModify(getSessShort())
          .setCode(
              (Integer) tryForNull(
                  castIntegerFromNativeObject(p_nativeObject, "code")))
          .operativeCommit();
    }
    if (p_nativeObject.contains("default_header")) {
      _documentType.transactionalModify(getSessShort())
          .setDefaultHeader(Kit.toStringOrNull(tryForNull(p_nativeObject.get("default_header"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("secrecy_type")) {
      // Reference fields use tryForNullOrReturnResource rather than tryForNull, and the result is
      // narrowed to SecrecyType with CastOrNull.get, the same narrowing flushEntry applies.
      _documentType.transactionalModify(getSessShort())
          .setSecrecyType(
              CastOrNull.get(
                  tryForNullOrReturnResource(p_nativeObject.get("secrecy_type")),
                  SecrecyType.class))
          .operativeCommit();
    }
    if (p_nativeObject.contains("urgency_type")) {
      // urgency_type follows the same path as secrecy_type, narrowed to UrgencyType.
      _documentType.transactionalModify(getSessShort())
          .setUrgencyType(
              CastOrNull.get(
                  tryForNullOrReturnResource(p_nativeObject.get("urgency_type")),
                  UrgencyType.class))
          .operativeCommit();
    }
    if (p_nativeObject.contains("presentation")) {
      _documentType.transactionalModify(getSessShort())
          .setPresentation(Kit.toStringOrNull(tryForNull(p_nativeObject.get("presentation"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("description")) {
      _documentType.transactionalModify(getSessShort())
          .setDescription(Kit.toStringOrNull(tryForNull(p_nativeObject.get("description"))))
          .operativeCommit();
    }
  }
}
