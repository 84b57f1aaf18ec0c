/*
 * Creates PrimitiveAttributeData rows from script-supplied NativeObject entries and applies
 * partial updates to existing ones, as a BaseModule bound to PrimitiveAttributeData. On creation,
 * verifyEntry reads primitive_attribute, data and last_change into a VerifiedArguments map and
 * hands it straight to flushEntry. flushEntry fills a fresh entity inside one
 * transactionalModify/operativeCommit round on the session from getSessShort. On update,
 * modifyErasableEntityByNativeObject writes only the keys present in the entry, each in a round of
 * its own.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.PrimitiveAttributeData;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class PrimitiveAttributeDataModule extends BaseModule<PrimitiveAttributeData> {

    public PrimitiveAttributeDataModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, PrimitiveAttributeData.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // The reference is stored as an ORMResourceWrapper, which flushEntry unwraps with
        // getOrmResource.
        args.put("primitive_attribute", castORMResourceFromNativeObject(entry, "primitive_attribute"));
        // data passes through Kit.toStringOrNull here, and flushEntry later casts the stored value
        // to String.
        args.put("data", Kit.toStringOrNull(entry.get("data")));
        // last_change is a Long of epoch milliseconds for the Date constructor in flushEntry, e.g.
        // 1000 becomes a Date one second after the epoch.
        args.put("last_change", castLongFromNativeObject(entry, "last_change"));

        // Verification and flushing run in one call, so a created entry is persisted as soon as
        // its arguments are read.
        return flushEntry(args);
    }

    /**
     * Every setter is chained between transactionalModify and operativeCommit, so all fields and
     * createdAt go through a single round. last_change must be non-null, because the Long is
     * unboxed for new Date. The primitive_attribute wrapper must be present too, since
     * getOrmResource is called on it directly.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        PrimitiveAttributeData _primitive = new PrimitiveAttributeData();
        _primitive
                .transactionalModify(getSessShort())
                .setPrimitiveAttribute((DocumentAttribute) new CastOrNull<DocumentAttribute>()
                        .get(((ORMResourceWrapper) v_arguments.get("primitive_attribute")).getOrmResource()))
                .setData((String) v_arguments.get("data"))
                .setLastChange(new Date((Long) v_arguments.get("last_change")))
                .setCreatedAt(new Date(System.currentTimeMillis()))
                .operativeCommit();
        // Returns the instance that just went through operativeCommit.
        return _primitive;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        // Assumes ee is a PrimitiveAttributeData; any other entity throws ClassCastException here.
        PrimitiveAttributeData _primitive = (PrimitiveAttributeData) ee;

        // Absent keys leave their field untouched. Each present key opens its own
        // transactionalModify/operativeCommit round, so an entry holding all three keys runs three
        // rounds in this order.
        if (entry.containsKey("primitive_attribute")) {
            _primitive
                    .transactionalModify(getSessShort())
                    .setPrimitiveAttribute((DocumentAttribute) new CastOrNull<DocumentAttribute>()
                            .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "primitive_attribute"))))
                    .operativeCommit();
        }

        // Unlike creation, the value goes through tryForNull and a direct String cast, not
        // Kit.toStringOrNull.
        if (entry.containsKey("data")) {
            _primitive
                    .transactionalModify(getSessShort())
                    .setData((String) tryForNull(entry.get("data")))
                    .operativeCommit();
        }

        // The Long is unboxed into new Date, so this path needs tryForNull to yield a non-null
        // value.
        if (entry.containsKey("last_change")) {
            _primitive
                    .transactionalModify(getSessShort())
                    .setLastChange(new Date((Long) tryForNull(castLongFromNativeObject(entry, "last_change"))))
                    .operativeCommit();
        }
    }
}
