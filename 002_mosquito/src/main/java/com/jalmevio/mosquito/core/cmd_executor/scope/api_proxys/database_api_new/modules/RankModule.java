/*
 * Creates and edits Rank records with an officer flag, a name, a short name and a description.
 * verifyEntry reads is_officer through the inherited castBooleanFromNativeObject and the text
 * fields through Kit.toStringOrNull into a VerifiedArguments holder, then calls flushEntry.
 * flushEntry builds a new Rank, writes every field plus a creation timestamp in one
 * transactionalModify/operativeCommit cycle, and returns it. modifyErasableEntityByNativeObject
 * updates only the keys present in the map, one commit cycle per key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RankModule
        extends BaseModule<Rank> {
    /**
     * Rank.class passed to the base constructor binds this module to the Rank entity type.
     */
    public RankModule(TransactionalCommand PARENT_COMMAND) {
        super(PARENT_COMMAND, Rank.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> _1st_args
    ) throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // is_officer is read with castBooleanFromNativeObject, which takes the whole map and the
        // key. flushEntry casts the stored value to Boolean, so this helper has to return a
        // Boolean or null, or a ClassCastException follows.
        _verified_args
                .put(
                        "is_officer",
                        castBooleanFromNativeObject(_1st_args, "is_officer"),
                        true
                );
        // Name is put with false as the third argument while the other three entries get true;
        // VerifiedArguments.put decides what that flag means.
        _verified_args
                .put(
                        "name",
                        Kit.toStringOrNull(_1st_args.get("name")),
                        false
                );
        // Short name and description follow the same string conversion as name, matching the
        // String casts in flushEntry.
        _verified_args
                .put(
                        "short_name",
                        Kit.toStringOrNull(_1st_args.get("short_name")),
                        true
                );
        _verified_args
                .put(
                        "description",
                        Kit.toStringOrNull(_1st_args.get("description")),
                        true
                );

        // The caller receives the entity flushEntry has already committed.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args
    ) throws Error {
        // A new Rank on each call, so two calls with the same arguments give two records.
        Rank _obj = new Rank();

        // Setters run in the order is_officer, name, short_name, description, createdAt inside a
        // single modify/commit cycle; createdAt comes from the system clock in milliseconds.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setIsOfficer(
                        (Boolean)
                                _verified_args.get("is_officer")
                )
                .setName(
                        (String)_verified_args
                                .get("name")
                )
                .setShortName(
                        (String)_verified_args
                                .get("short_name")
                )
                .setDescription(
                        (String)_verified_args
                                .get("description")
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
        // Throws ClassCastException when the entity is not a Rank.
        Rank _obj = (Rank) _ent;

        // The four keys are checked in the order is_officer, name, short_name, description; a map
        // holding all four runs four separate commit cycles, and a missing key leaves its field
        // unchanged.
        if (_args.contains("is_officer")) {
            // The boolean is converted first by castBooleanFromNativeObject, then passed through
            // tryForNull and cast to Boolean.
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setIsOfficer(
                            (Boolean)
                                    tryForNull(
                                            castBooleanFromNativeObject(_args, "is_officer")
                                    )
                    )
                    .operativeCommit();
        }
        // For the string fields, the raw map value itself goes into tryForNull before the String
        // cast.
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
        if (_args.contains("short_name")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setShortName(
                            (String)
                                    tryForNull(
                                            _args.get("short_name")
                                    )
                    )
                    .operativeCommit();
        }
        // Last independent update; a failure here does not undo the commits already made for
        // earlier keys.
        if (_args.contains("description")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setDescription(
                            (String)
                                    tryForNull(
                                            _args.get("description")
                                    )
                    )
                    .operativeCommit();
        }
    }
}
