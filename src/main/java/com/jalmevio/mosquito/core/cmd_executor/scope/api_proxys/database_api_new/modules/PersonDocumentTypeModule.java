/*
 * Creates and updates PersonDocumentType entities holding a name, three boolean flags, series and
 * number masks and a validity period. verifyEntry converts the seven input values, text via
 * Kit.toStringOrNull and flags via castBooleanFromNativeObject, into VerifiedArguments and passes
 * them to flushEntry. flushEntry builds a new entity, sets every field plus a creation time and
 * commits once. modifyErasableEntityByNativeObject updates an existing entity one present key at a
 * time, each in its own transactionalModify/operativeCommit pair.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.PersonDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

@SuppressWarnings("WeakerAccess")
public final class PersonDocumentTypeModule extends BaseModule<PersonDocumentType> {

    /**
     * Passes the command and PersonDocumentType.class to BaseModule.
     */
    public PersonDocumentTypeModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, PersonDocumentType.class);
    }

    /**
     * Reads all seven keys with dynamic.get regardless of presence and sends the result directly
     * to flushEntry, so the returned Resource is the new PersonDocumentType.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        VerifiedArguments args = new VerifiedArguments();
        // name is the only argument put with the flag false; the other six pass true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        // flushEntry casts each of the three flags to Boolean, so castBooleanFromNativeObject must
        // return a Boolean or null for these keys.
        args.put("is_full", castBooleanFromNativeObject(dynamic, "is_full"), true);
        args.put("is_main", castBooleanFromNativeObject(dynamic, "is_main"), true);
        args.put("is_series", castBooleanFromNativeObject(dynamic, "is_series"), true);
        args.put("series_mask", Kit.toStringOrNull(dynamic.get("series_mask")), true);
        args.put("number_mask", Kit.toStringOrNull(dynamic.get("number_mask")), true);
        // valid_period is kept as text, not converted to a date or a number.
        args.put("valid_period", Kit.toStringOrNull(dynamic.get("valid_period")), true);
        return flushEntry(args);
    }

    /**
     * Reads back the seven keys verifyEntry stored; a key spelled differently in the two methods
     * would break the pairing. The String and Boolean casts throw ClassCastException on any other
     * non-null type.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error{
        PersonDocumentType newPersonDocumentType = new PersonDocumentType();
        // One transactionalModify/operativeCommit pair covers all seven fields plus createdAt,
        // which is taken from the current time; the update method never sets it.
        newPersonDocumentType.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setIsFull((Boolean) v_arguments.get("is_full"))
                .setIsMain((Boolean) v_arguments.get("is_main"))
                .setIsSeries((Boolean) v_arguments.get("is_series"))
                .setSeriesMask((String) v_arguments.get("series_mask"))
                .setNumberMask((String) v_arguments.get("number_mask"))
                .setValidPeriod((String) v_arguments.get("valid_period"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return newPersonDocumentType;
    }

    /**
     * Partial update: an absent key leaves its field unchanged, and a present key is always
     * written. Text fields pass through tryForNull and then Kit.toStringOrNull, while flags pass
     * through castBooleanFromNativeObject and then tryForNull. Input with is_main and number_mask,
     * for example, produces two separate commits, is_main first.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        // Throws ClassCastException if the entity is not a PersonDocumentType.
        PersonDocumentType _personDocumentType = (PersonDocumentType) ee;
        // As on creation, name is passed through Kit.toStringOrNull after tryForNull, so a number
        // is stored as its text.
        if (dynamic.contains("name")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setName(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("name")
                            ))
                    )
                    .operativeCommit();
        }
        // The three flag blocks are independent; no combination of is_full, is_main and is_series
        // is checked here.
        if (dynamic.contains("is_full")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setIsFull(
                            (Boolean) tryForNull(
                                    castBooleanFromNativeObject(dynamic, "is_full")
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("is_main")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setIsMain(
                            (Boolean) tryForNull(
                                    castBooleanFromNativeObject(dynamic, "is_main")
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("is_series")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setIsSeries(
                            (Boolean) tryForNull(
                                    castBooleanFromNativeObject(dynamic, "is_series")
                            )
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("series_mask")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setSeriesMask(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("series_mask")
                            ))
                    )
                    .operativeCommit();
        }
        if (dynamic.contains("number_mask")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setNumberMask(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("number_mask")
                            ))
                    )
                    .operativeCommit();
        }
        // valid_period is the last field written, still as text.
        if (dynamic.contains("valid_period")) {
            _personDocumentType
                    .transactionalModify(getSessShort())
                    .setValidPeriod(
                            Kit.toStringOrNull(tryForNull(
                                    dynamic.get("valid_period")
                            ))
                    )
                    .operativeCommit();
        }
    }

}
