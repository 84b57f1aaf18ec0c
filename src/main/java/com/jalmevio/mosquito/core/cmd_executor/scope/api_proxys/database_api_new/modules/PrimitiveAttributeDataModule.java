/*
 * Creates and edits PrimitiveAttributeData records, which tie a string value to a
 * DocumentAttribute and record when it last changed. verifyEntry collects the raw attribute
 * reference, the data string and a long last_change value into a VerifiedArguments holder, then
 * flushEntry narrows the reference, turns last_change into a Joda DateTime, and writes all fields
 * plus a creation timestamp in one transactionalModify/operativeCommit cycle.
 * modifyErasableEntityByNativeObject updates only the keys present in the map, committing each one
 * separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.PrimitiveAttributeData;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class PrimitiveAttributeDataModule
        extends BaseModule<PrimitiveAttributeData> {
    /**
     * PrimitiveAttributeData.class passed up binds this module to that entity type in BaseModule.
     */
    public PrimitiveAttributeDataModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, PrimitiveAttributeData.class);
    }

    @Override
    protected Resource verifyEntry(
            DynStr<String, Object> dynamic)
            throws CommandRuntimeException {
        VerifiedArguments _verified_args =
                new VerifiedArguments();

        // The key is primitive_attribute, but flushEntry narrows its value to DocumentAttribute;
        // it is stored raw with true as the third argument.
        _verified_args
                .put(
                        "primitive_attribute",
                        dynamic.get("primitive_attribute"),
                        true
                );
        // Data is the only entry put with false; flushEntry casts it to String, so
        // Kit.toStringOrNull has to return a String or null.
        _verified_args
                .put(
                        "data",
                        Kit.toStringOrNull(dynamic.get("data")),
                        false
                );
        // last_change is read through castLongFromNativeObject, which receives the whole map and
        // the key, and is later handed to the DateTime constructor.
        _verified_args
                .put(
                        "last_change",
                        castLongFromNativeObject(dynamic, "last_change"),
                        true
                );

        // Returns the entity that flushEntry has committed.
        return this.flushEntry(_verified_args);
    }

    @Override
    protected Resource flushEntry(
            VerifiedArguments _verified_args)
            throws Error {
        // A fresh record on every call; identical arguments sent twice produce two rows.
        PrimitiveAttributeData _obj = new PrimitiveAttributeData();

        // last_change goes through Joda's DateTime(Object) constructor, which reads a Long as
        // milliseconds since the epoch and a null as the current instant; a value of 1000, for
        // example, gives one second past the epoch. createdAt always comes from the system clock.
        _obj
                .transactionalModify(
                        super.getSessShort()
                )
                .setPrimitiveAttribute(
                        (DocumentAttribute) CastOrNull
                                .get(
                                        _verified_args.get("primitive_attribute"),
                                        DocumentAttribute.class
                                )
                )
                .setData(
                        (String) _verified_args
                                .get("data")
                )
                .setLastChange(
                        new DateTime(
                                _verified_args.get("last_change")
                        )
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
            ErasableEntity ee,
            DynStr<String, Object> _args)
            throws CommandRuntimeException {
        // Throws ClassCastException if the entity is not a PrimitiveAttributeData.
        PrimitiveAttributeData _obj = (PrimitiveAttributeData) ee;

        // The reference passes through tryForNullOrReturnResource and is then narrowed to
        // DocumentAttribute by CastOrNull.get; each present key in this method gets its own commit
        // cycle and absent keys stay unchanged.
        if (_args.contains("primitive_attribute")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setPrimitiveAttribute(
                                    CastOrNull.get(
                                            tryForNullOrReturnResource(
                                                    _args.get("primitive_attribute")
                                            ),
                                            DocumentAttribute.class
                                    )
                    )
                    .operativeCommit();
        }
        // The raw map value goes through tryForNull before the String cast.
        if (_args.contains("data")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setData(
                            (String) tryForNull(
                                    _args.get("data")
                            )
                    )
                    .operativeCommit();
        }
        // castLongFromNativeObject runs first and tryForNull second, and the result again goes
        // through DateTime(Object); if it ends up null, lastChange is set to the current instant
        // rather than cleared.
        if (_args.contains("last_change")) {
            _obj
                    .transactionalModify(
                            super.getSessShort()
                    )
                    .setLastChange(
                            new DateTime(
                                    tryForNull(
                                            castLongFromNativeObject(_args, "last_change")
                                    )
                            )
                    )
                    .operativeCommit();
        }
    }
}
