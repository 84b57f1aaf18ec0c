/*
 * Creates and edits LegalDetails records, which tie a Client to a start date and a set of
 * identifier strings, from a loosely typed key/value object. verifyEntry converts start_date with
 * castCalendarFromNativeObject and every identifier with Kit.toStringOrNull, keeps client as
 * given, and passes the VerifiedArguments to flushEntry. flushEntry builds a new entity, narrows
 * client with CastOrNull.get, stamps the creation time and commits all fields in one
 * transactionalModify chain on the short session. modifyErasableEntityByNativeObject updates only
 * the keys present, each in its own commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.LegalDetails;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class LegalDetailsModule
    extends BaseModule<LegalDetails> {

  /**
   * Hands the command and LegalDetails.class to BaseModule.
   */
  public LegalDetailsModule(TransactionalCommand p_transactionalCommand) {
    super(p_transactionalCommand, LegalDetails.class);
  }

  @Override
  protected Resource verifyEntry(DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    /* Создание временной структуры для хранения проверенных данных */
    VerifiedArguments _v_arguments = new VerifiedArguments();
    // client is stored unconverted and put with true; start_date is the only key here put with
    // false.
    _v_arguments.put("client", p_nativeObject.get("client"), true);
    _v_arguments.put(
        "start_date",
        castCalendarFromNativeObject(p_nativeObject, "start_date"), false);
    // The eight identifier keys share one pattern: Kit.toStringOrNull on the raw value, then true
    // as the third argument.
    _v_arguments.put("ogrn", Kit.toStringOrNull(p_nativeObject.get("ogrn")), true);
    _v_arguments.put("inn", Kit.toStringOrNull(p_nativeObject.get("inn")), true);
    _v_arguments.put("kpp", Kit.toStringOrNull(p_nativeObject.get("kpp")), true);
    _v_arguments.put("account", Kit.toStringOrNull(p_nativeObject.get("account")), true);
    _v_arguments.put("bank", Kit.toStringOrNull(p_nativeObject.get("bank")), true);
    _v_arguments.put(
        "corr_account",
        Kit.toStringOrNull(p_nativeObject.get("corr_account")), true);
    _v_arguments.put("bic", Kit.toStringOrNull(p_nativeObject.get("bic")), true);
    _v_arguments.put("okpo", Kit.toStringOrNull(p_nativeObject.get("okpo")), true);
    return flushEntry(_v_arguments);
  }

  /**
   * @see BaseModule#flushEntry(VerifiedArguments)
   */
  @Override
  protected Resource flushEntry(VerifiedArguments p_v_arguments)
      throws Error {
    // start_date is cast to LocalDate and each identifier to String, so a stored value of another
    // type throws ClassCastException at the matching setter; createdAt is taken from the clock,
    // not the input.
    LegalDetails _legalDetails = new LegalDetails();
    _legalDetails.transactionalModify(getSessShort())
        .setClient(
            CastOrNull.get(
                p_v_arguments.get("client"),
                Client.class))
        .setStartDate((LocalDate) p_v_arguments.get("start_date"))
        .setOgrn((String) p_v_arguments.get("ogrn"))
        .setInn((String) p_v_arguments.get("inn"))
        .setKpp((String) p_v_arguments.get("kpp"))
        .setAccount((String) p_v_arguments.get("account"))
        .setBank((String) p_v_arguments.get("bank"))
        .setCorrAccount((String) p_v_arguments.get("corr_account"))
        .setBic((String) p_v_arguments.get("bic"))
        .setOkpo((String) p_v_arguments.get("okpo"))
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
        .operativeCommit();
    return _legalDetails;
  }

  /**
   * @see BaseModule#modifyErasableEntityByNativeObject(ErasableEntity,
   *      DynStr)
   */
  @Override
  protected void modifyErasableEntityByNativeObject(ErasableEntity p_entry,
                                                    DynStr<String, Object> p_nativeObject)
      throws CommandRuntimeException {
    // p_entry must be a LegalDetails, or this cast throws ClassCastException before any field is
    // changed.
    LegalDetails _legalDetails = (LegalDetails) p_entry;
    if (p_nativeObject.contains("client")) {
      // client goes through tryForNullOrReturnResource and is narrowed to Client with
      // CastOrNull.get, the same narrowing flushEntry uses.
      _legalDetails.transactionalModify(getSessShort())
          .setClient(
              CastOrNull.get(
                  tryForNullOrReturnResource(p_nativeObject.get("client")),
                  Client.class))
          .operativeCommit();
    }
    if (p_nativeObject.contains("start_date")) {
      // start_date runs castCalendarFromNativeObject first and then tryForNull, and the result
      // must be a LocalDate or null for the cast.
      _legalDetails.transactionalModify(getSessShort())
          .setStartDate(
              (LocalDate) tryForNull(
                  castCalendarFromNativeObject(p_nativeObject, "start_date")))
          .operativeCommit();
    }
    // On update the identifier fields are passed through Kit.toStringOrNull after tryForNull, as
    // in verifyEntry.
    if (p_nativeObject.contains("ogrn")) {
      // Each identifier key present opens and commits its own transactionalModify, so updating inn
      // and kpp together makes two commits; keys absent from the object are not touched.
      _legalDetails.transactionalModify(getSessShort())
          .setOgrn(Kit.toStringOrNull(tryForNull(p_nativeObject.get("ogrn"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("inn")) {
      _legalDetails.transactionalModify(getSessShort())
          .setInn(Kit.toStringOrNull(tryForNull(p_nativeObject.get("inn"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("kpp")) {
      _legalDetails.transactionalModify(getSessShort())
          .setKpp(Kit.toStringOrNull(tryForNull(p_nativeObject.get("kpp"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("account")) {
      _legalDetails.transactionalModify(getSessShort())
          .setAccount(Kit.toStringOrNull(tryForNull(p_nativeObject.get("account"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("bank")) {
      _legalDetails.transactionalModify(getSessShort())
          .setBank(Kit.toStringOrNull(tryForNull(p_nativeObject.get("bank"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("corr_account")) {
      _legalDetails.transactionalModify(getSessShort())
          .setCorrAccount(Kit.toStringOrNull(tryForNull(p_nativeObject.get("corr_account"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("bic")) {
      _legalDetails.transactionalModify(getSessShort())
          .setBic(Kit.toStringOrNull(tryForNull(p_nativeObject.get("bic"))))
          .operativeCommit();
    }
    if (p_nativeObject.contains("okpo")) {
      _legalDetails.transactionalModify(getSessShort())
          .setOkpo(Kit.toStringOrNull(tryForNull(p_nativeObject.get("okpo"))))
          .operativeCommit();
    }
  }
}
