/*
 * Creates and updates LegalDetails entities, which tie a client to a start date and a set of
 * registration and bank identifiers. verifyEntry reads the client reference raw, the start date
 * through castCalendarFromNativeObject and every identifier as text. It then calls flushEntry,
 * which writes them with a creation time in one modify-and-commit chain.
 * modifyErasableEntityByNativeObject updates only the keys present in the map, each in its own
 * round, and converts identifiers to text just as creation does.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.LegalDetails;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class LegalDetailsModule extends BaseModule<LegalDetails> {

    public LegalDetailsModule(TransactionalCommand transactionalCommandRef) {
        super(transactionalCommandRef, LegalDetails.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        VerifiedArguments _v_arguments = new VerifiedArguments();

        // client is stored as received and turned into a Client only by CastOrNull.get when
        // written.
        _v_arguments.put("client",               nativeObject.get("client"),                                  true);
        // start_date is the only field here registered with false as the third argument; all
        // others pass true.
        _v_arguments.put("start_date",           castCalendarFromNativeObject(nativeObject, "start_date"),    false);
        // Each of the eight identifier and bank fields from here on is converted to text by
        // Kit.toStringOrNull before it is stored.
        _v_arguments.put("ogrn",                 Kit.toStringOrNull(nativeObject.get("ogrn")),                true);
        _v_arguments.put("inn",                  Kit.toStringOrNull(nativeObject.get("inn")),                 true);
        _v_arguments.put("kpp",                  Kit.toStringOrNull(nativeObject.get("kpp")),                 true);
        _v_arguments.put("account",              Kit.toStringOrNull(nativeObject.get("account")),             true);
        _v_arguments.put("bank",                 Kit.toStringOrNull(nativeObject.get("bank")),                true);
        _v_arguments.put("corr_account",         Kit.toStringOrNull(nativeObject.get("corr_account")),        true);
        _v_arguments.put("bic",                  Kit.toStringOrNull(nativeObject.get("bic")),                 true);
        _v_arguments.put("okpo",                 Kit.toStringOrNull(nativeObject.get("okpo")),                true);

        // Creation always ends by writing the collected arguments through flushEntry, whose new
        // entity is returned.
        return flushEntry(_v_arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        LegalDetails _r =  new LegalDetails();
        // All ten fields and createdAt are written in a single chain; createdAt comes from the
        // system clock and is never changed on update.
        _r.transactionalModify(getSessShort())
            .setClient(CastOrNull.get(v_arguments.get("client"), Client.class))
            .setStartDate((LocalDate)v_arguments.get("start_date"))
            .setOgrn((String)v_arguments.get("ogrn"))
            .setInn((String)v_arguments.get("inn"))
            .setKpp((String)v_arguments.get("kpp"))
            .setAccount((String)v_arguments.get("account"))
            .setBank((String)v_arguments.get("bank"))
            .setCorrAccount((String)v_arguments.get("corr_account"))
            .setBic((String)v_arguments.get("bic"))
            .setOkpo((String)v_arguments.get("okpo"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return _r;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        LegalDetails _r = (LegalDetails)erasableEntity;

        // An absent key leaves its field unchanged; a present client goes through
        // tryForNullOrReturnResource, and CastOrNull.get then narrows it to Client.
        if (nativeObject.contains("client")){
            _r
            .transactionalModify(getSessShort())
                .setClient((Client)CastOrNull.get(tryForNullOrReturnResource(nativeObject.get("client")), Client.class))
            .operativeCommit()
            ;
        }

        // The start date is converted by castCalendarFromNativeObject before tryForNull sees it,
        // and the result is cast to LocalDate.
        if (nativeObject.contains("start_date")){
            _r
            .transactionalModify(getSessShort())
                .setStartDate((LocalDate)tryForNull(castCalendarFromNativeObject(nativeObject, "start_date")))
            .operativeCommit()
            ;
        }

        // Updates pass tryForNull's result through Kit.toStringOrNull, so a non-String value sent
        // for an identifier is converted to text as it would be on creation.
        if (nativeObject.contains("ogrn")){
            _r
            .transactionalModify(getSessShort())
                .setOgrn(Kit.toStringOrNull(tryForNull(nativeObject.get("ogrn"))))
            .operativeCommit()
            ;
        }

        // Each remaining identifier follows the ogrn pattern: tryForNull on the raw value, then
        // conversion to text.
        if (nativeObject.contains("inn")){
            _r
            .transactionalModify(getSessShort())
                .setInn(Kit.toStringOrNull(tryForNull(nativeObject.get("inn"))))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("kpp")){
            _r
            .transactionalModify(getSessShort())
                .setKpp(Kit.toStringOrNull(tryForNull(nativeObject.get("kpp"))))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("account")){
            _r
            .transactionalModify(getSessShort())
                .setAccount(Kit.toStringOrNull(tryForNull(nativeObject.get("account"))))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("bank")){
            _r
            .transactionalModify(getSessShort())
                .setBank(Kit.toStringOrNull(tryForNull(nativeObject.get("bank"))))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("corr_account")){
            _r
            .transactionalModify(getSessShort())
                .setCorrAccount(Kit.toStringOrNull(tryForNull(nativeObject.get("corr_account"))))
            .operativeCommit()
            ;
        }

        if (nativeObject.contains("bic")){
            _r
            .transactionalModify(getSessShort())
                .setBic(Kit.toStringOrNull(tryForNull(nativeObject.get("bic"))))
            .operativeCommit()
            ;
        }

        // okpo is the last field applied; because every block commits on its own, the fields above
        // are already written when this one runs.
        if (nativeObject.contains("okpo")){
            _r
            .transactionalModify(getSessShort())
                .setOkpo(Kit.toStringOrNull(tryForNull(nativeObject.get("okpo"))))
            .operativeCommit()
            ;
        }
    }
}
