/*
 * Exposes urgency types to scripts as create and edit operations driven by JavaScript objects.
 * verifyEntry pulls name and short_name into VerifiedArguments, whose put throws on null, so both
 * fields are required before flushEntry builds the entity. All writes go through the session from
 * getSessShort and are wrapped in a transactionalModify/operativeCommit pair. Edits change only
 * the keys present in the script object. Lookup, soft-delete filtering and argument null checks
 * are left to BaseModule.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class UrgencyTypeModule extends BaseModule<UrgencyType> {
    public UrgencyTypeModule(BaseBusinessLogicScope businessLogicScope) {
        super(businessLogicScope, UrgencyType.class);
    }

    @Override
    protected Resource verifyEntry(NativeObject entry) throws JSRuntimeError {
        VerifiedArguments args = new VerifiedArguments();

        // Any value that Kit.toStringOrNull turns into null makes VerifiedArguments.put throw
        // JSRuntimeError, so a create call lacking name or short_name fails here before any entity
        // is built.
        args.put("name", Kit.toStringOrNull(entry.get("name")));
        args.put("short_name", Kit.toStringOrNull(entry.get("short_name")));

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        // The returned entity is the one just written, handed back through BaseModule.add to the
        // script.
        UrgencyType _new_urg_t = new UrgencyType();

        // createdAt is stamped from the current clock inside the same modify/commit chain as the
        // two names, so all three are set by one operativeCommit.
        _new_urg_t
                .transactionalModify(getSessShort())
                .setName(
                        (String)v_arguments.get("name")
                )
                .setShortName(
                        (String)v_arguments.get("short_name")
                )
                .setCreatedAt(
                        new Date(
                                System.currentTimeMillis()
                        )
                )
                .operativeCommit();

        return _new_urg_t;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, NativeObject entry) throws JSRuntimeError {
        UrgencyType _urg_t = (UrgencyType) ee;

        // containsKey separates an absent key, which leaves the field unchanged, from a key given
        // as null, which tryForNull rejects with JSRuntimeError.
        if(entry.containsKey("name")) {
            _urg_t
                    .transactionalModify(getSessShort())
                    .setName(
                            (String)tryForNull(
                                    entry.get("name")
                            )
                    )
                    .operativeCommit();
        }
        // Each field is committed separately, so if short_name is rejected here, the name change
        // above has already gone through operativeCommit.
        if(entry.containsKey("short_name")) {
            _urg_t
                    .transactionalModify(getSessShort())
                    .setShortName(
                            (String)tryForNull(
                                    entry.get("short_name")
                            )
                    )
                    .operativeCommit();
        }
    }
}
