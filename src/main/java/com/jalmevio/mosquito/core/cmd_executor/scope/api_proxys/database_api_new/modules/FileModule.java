/*
 * Creates and edits File records, each with a Document, a Discussion, an internal name and an
 * external name, from a loosely typed key/value object. verifyEntry keeps document and discussion
 * as given, turns both names into strings with Kit.toStringOrNull, and passes the
 * VerifiedArguments to flushEntry. flushEntry builds a new File, narrows the two references with
 * CastOrNull.get, stamps the creation time and commits everything in one transactionalModify chain
 * on the short session. modifyErasableEntityByNativeObject changes only the keys present, each in
 * its own commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Discussion;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.File;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class FileModule
    extends BaseModule<File> {

  /**
   * Hands the command and File.class to BaseModule.
   */
  public FileModule(TransactionalCommand p_transactionalCommand) {
    super(p_transactionalCommand, File.class);
  }

  @Override
  protected Resource verifyEntry(DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    /* Создание временной структуры для хранения проверенных данных */
    VerifiedArguments _v_arguments = new VerifiedArguments();
    // document and discussion are stored unconverted and put with true, while both names are put
    // with false.
    _v_arguments.put("document", p_nativeObject.get("document"), true);
    _v_arguments.put("discussion", p_nativeObject.get("discussion"), true);
    _v_arguments.put(
        "internal_name",
        Kit.toStringOrNull(p_nativeObject.get("internal_name")),
        false);
    _v_arguments.put(
        "external_name",
        Kit.toStringOrNull(p_nativeObject.get("external_name")),
        false);
    return flushEntry(_v_arguments);
  }

  /**
   * @see BaseModule#flushEntry(VerifiedArguments)
   */
  @Override
  protected Resource flushEntry(VerifiedArguments p_v_arguments)
      throws Error {
    // The String casts on the names rely on verifyEntry's Kit.toStringOrNull results; document and
    // discussion are narrowed with CastOrNull.get instead of a plain cast, and createdAt comes
    // from the clock.
    File _file = new File();
    _file.transactionalModify(getSessShort())
        .setDocument(
            CastOrNull.get(
                p_v_arguments.get("document"),
                Document.class))
        .setDiscussion(
            CastOrNull.get(
                p_v_arguments.get("discussion"),
                Discussion.class))
        .setInternalName((String) p_v_arguments.get("internal_name"))
        .setExternalName((String) p_v_arguments.get("external_name"))
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    return _file;
  }

  /**
   * @see BaseModule#modifyErasableEntityByNativeObject(ErasableEntity,
   *      DynStr)
   */
  @Override
  protected void modifyErasableEntityByNativeObject(ErasableEntity p_entry,
                                                    DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    // p_entry must be a File, or this cast throws ClassCastException before any field is changed.
    File _file = (File) p_entry;
    if (p_nativeObject.contains("document")) {
      // Each present key opens and commits its own transactionalModify; reference keys go through
      // tryForNullOrReturnResource before being narrowed to Document or Discussion with
      // CastOrNull.get.
      _file.transactionalModify(getSessShort())
          .setDocument(
              CastOrNull.get(
                  tryForNullOrReturnResource(p_nativeObject.get("document")),
                  Document.class))
          .operativeCommit();
    }
    if (p_nativeObject.contains("discussion")) {
      _file.transactionalModify(getSessShort())
          .setDiscussion(
              CastOrNull.get(
                  tryForNullOrReturnResource(p_nativeObject.get("discussion")),
                  Discussion.class))
          .operativeCommit();
    }
    // Names are passed through Kit.toStringOrNull after tryForNull, as in verifyEntry.
    if (p_nativeObject.contains("internal_name")) {
      _file.transactionalModify(getSessShort())
          .setInternalName(Kit.toStringOrNull(tryForNull(p_nativeObject.get("internal_name"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("external_name")) {
      _file.transactionalModify(getSessShort())
          .setExternalName(Kit.toStringOrNull(tryForNull(p_nativeObject.get("external_name"))))
          .operativeCommit();
    }
  }
}
