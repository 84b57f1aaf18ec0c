/*
 * Creates and edits RecipientType records, which hold only a name: verifyEntry converts name to a
 * string, flushEntry stores it with a creation timestamp in one
 * transactionalModify/operativeCommit cycle and returns the record, and
 * modifyErasableEntityByNativeObject rewrites the name only when the map contains that key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.RecipientType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RecipientTypeModule
        extends BaseModule<RecipientType> {
    /**
     * RecipientType.class passed up tells BaseModule which entity type this module serves.
     */
    public RecipientTypeModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, RecipientType.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args
    ) throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // The single entry is put with false as the third argument; flushEntry casts it to String,
        // so Kit.toStringOrNull must yield a String or null.
        _verified_args
                .put(
                        "name",
                        Kit.toStringOrNull(_1st_args.get("name")),
                        false
                );

        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args
    ) throws Error {
        // Each call creates a new RecipientType, so the same name sent twice gives two records.
        RecipientType _obj = new RecipientType();

        // Name and createdAt are written together in one modify/commit cycle; createdAt comes from
        // the system clock and is set only here.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setName(
                        (String)
                                _verified_args.get("name")
                )
                .setCreatedAt(
                        new DateTime(
                                System.currentTimeMillis()
                        )
                )
                .operativeCommit();

        return _obj;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(
            ErasableEntity _ent,
            DynStr<String, Object> _args
    ) throws CommandRuntimeException {
        // Throws ClassCastException if the entity passed in is not a RecipientType.
        RecipientType _obj = (RecipientType) _ent;

        // Without a name key this method changes nothing and commits nothing.
        if (_args.contains("name")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setName(
                            (String)
                                    tryForNull(
                                            _args.get("name")
                                    )
                    )
                    .operativeCommit();
        }
    }
}
