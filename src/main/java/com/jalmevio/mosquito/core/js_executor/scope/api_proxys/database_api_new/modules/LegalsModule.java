/*
 * Creates and edits Legals entities, which tie a Unit reference and a start date to eight string
 * fields. verifyEntry gathers these from the script object into VerifiedArguments and passes them
 * directly to flushEntry. flushEntry builds the entity and writes every field plus createdAt
 * between a single transactionalModify on the getSessShort session and operativeCommit.
 * modifyErasableEntityByNativeObject edits an existing Legals instead, applying only the keys the
 * object contains, each with its own commit. The key names must stay the same across all three
 * methods.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Legals;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Calendar;
import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class LegalsModule extends BaseModule<Legals> {
    public LegalsModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, Legals.class);
    }

    /**
     * Only unit and start_date use the base conversion helpers. The eight remaining keys pass
     * through Kit.toStringOrNull, which matches the String casts in flushEntry.
     */
    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        args.put("unit", castORMResourceFromNativeObject(entry, "unit"));
        // start_date is kept as a Calendar, and both flushEntry and the edit path cast it back to
        // Calendar for setStartDate.
        args.put("start_date",
                 castCalendarFromNativeObject(entry, "start_date"));
        args.put("ogrn", Kit.toStringOrNull(entry.get("ogrn")));
        args.put("inn", Kit.toStringOrNull(entry.get("inn")));
        args.put("kpp", Kit.toStringOrNull(entry.get("kpp")));
        args.put("account", Kit.toStringOrNull(entry.get("account")));
        args.put("bank", Kit.toStringOrNull(entry.get("bank")));
        args.put("corr_account", Kit.toStringOrNull(entry.get("corr_account")));
        args.put("bic", Kit.toStringOrNull(entry.get("bic")));
        args.put("okpo", Kit.toStringOrNull(entry.get("okpo")));

        return this.flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        Legals _new_legals = new Legals();

        // The unit reference is unwrapped from its ORMResourceWrapper and passed through
        // CastOrNull typed to Unit. createdAt gets the current time here only and is never changed
        // on edit.
        _new_legals
          .transactionalModify(getSessShort())
          .setUnit(new CastOrNull<Unit>().get(((ORMResourceWrapper) v_arguments.get("unit")).getOrmResource()))
          .setStartDate((Calendar) v_arguments.get("start_date"))
          .setOgrn((String) v_arguments.get("ogrn"))
          .setInn((String) v_arguments.get("inn"))
          .setKpp((String) v_arguments.get("kpp"))
          .setAccount((String) v_arguments.get("account"))
          .setBank((String) v_arguments.get("bank"))
          .setCorrAccount((String) v_arguments.get("corr_account"))
          .setBic((String) v_arguments.get("bic"))
          .setOkpo((String) v_arguments.get("okpo"))
          .setCreatedAt(new Date(System.currentTimeMillis()))
          .operativeCommit();
        return _new_legals;
    }


    /**
     * Each key present in entry replaces one field, going through tryForNull, or through
     * tryForNullOrReturnResource for unit; absent keys are untouched. Every key is its own commit,
     * running in order from unit down to okpo, so if one throws, the fields before it stay
     * changed.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        Legals _legals = (Legals) ee;
        if (entry.containsKey( "unit")) _legals.transactionalModify(getSessShort()).setUnit(new CastOrNull<Unit>().get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "unit")))).operativeCommit();
        if (entry.containsKey( "start_date")) _legals.transactionalModify(getSessShort()).setStartDate((Calendar) tryForNull(castCalendarFromNativeObject(entry, "start_date"))).operativeCommit();
        if (entry.containsKey( "ogrn")) _legals.transactionalModify(getSessShort()).setOgrn((String) tryForNull(entry.get("ogrn"))).operativeCommit();
        if (entry.containsKey( "inn")) _legals.transactionalModify(getSessShort()).setInn((String) tryForNull(entry.get("inn"))).operativeCommit();
        if (entry.containsKey( "kpp")) _legals.transactionalModify(getSessShort()).setKpp((String) tryForNull(entry.get("kpp"))).operativeCommit();
        if (entry.containsKey( "account")) _legals.transactionalModify(getSessShort()).setAccount((String) tryForNull(entry.get("account"))).operativeCommit();
        if (entry.containsKey( "bank")) _legals.transactionalModify(getSessShort()).setBank((String) tryForNull(entry.get("bank"))).operativeCommit();
        if (entry.containsKey( "corr_account")) _legals.transactionalModify(getSessShort()).setCorrAccount((String) tryForNull(entry.get("corr_account"))).operativeCommit();
        if (entry.containsKey( "bic")) _legals.transactionalModify(getSessShort()).setBic((String) tryForNull(entry.get("bic"))).operativeCommit();
        if (entry.containsKey( "okpo")) _legals.transactionalModify(getSessShort()).setOkpo((String) tryForNull(entry.get("okpo"))).operativeCommit();
    }
}
