/*
 * Creates and updates Unit records from a key/value map. For a new unit, verifyEntry reads each
 * field, converts it, collects the results in VerifiedArguments and hands them to flushEntry,
 * which builds the Unit in one transactional chain and stamps its creation time. For an existing
 * unit, modifyErasableEntityByNativeObject changes only the keys present in the map and commits
 * each one on its own. Both paths get their session from the inherited getSessShort.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class UnitModule extends BaseModule<Unit> {
    public UnitModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Unit.class);
    }

    protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        
        // castBooleanFromNativeObject keeps only a real Boolean, so a text value such as "true"
        // reaches VerifiedArguments as null.
        args.put("own_numeration", castBooleanFromNativeObject(dynamic, "own_numeration"), true);
        args.put("is_legal", castBooleanFromNativeObject(dynamic, "is_legal"), true);
        // The parent value is passed on unconverted here; flushEntry narrows it to a Unit with
        // CastOrNull.get.
        args.put("parent", dynamic.get("parent"), true);
        args.put("is_external", castBooleanFromNativeObject(dynamic, "is_external"), true);
        args.put("ident_number", Kit.toStringOrNull(dynamic.get("ident_number")), true);
        // full_name is the only argument in this method that is put with false as its third
        // argument.
        args.put("full_name", Kit.toStringOrNull(dynamic.get("full_name")), false);

        return flushEntry(args);
    }

    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final Unit newUnit = new Unit();
        
        // Every field goes through one transactionalModify chain, and the creation time is the
        // current system time when the chain runs. The same Unit instance that was committed is
        // returned.
        newUnit.transactionalModify(this.getSessShort())
            .setOwnNumeration((Boolean) v_arguments.get("own_numeration"))
            .setIsLegal((Boolean) v_arguments.get("is_legal"))
            .setParent(CastOrNull.get(v_arguments.get("parent"), Unit.class))
            .setIsExternal((Boolean) v_arguments.get("is_external"))
            .setIdentNumber((String) v_arguments.get("ident_number"))
            .setFullName((String) v_arguments.get("full_name"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newUnit;
    }

    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final Unit _unit = (Unit) ee;
        
        // Each key that is present gets its own transactionalModify and operativeCommit, and
        // absent keys are left unchanged. A present key whose value converts to null makes
        // tryForNull throw code 668. Keys handled before it have already been committed. For
        // example, with {"is_legal": true, "is_external": "yes"}, is_legal is saved and then
        // is_external throws.
        if (dynamic.contains("own_numeration")) {
            _unit.transactionalModify(this.getSessShort())
                .setOwnNumeration((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "own_numeration")))
                .operativeCommit();
        }
        if (dynamic.contains("is_legal")) {
            _unit.transactionalModify(this.getSessShort())
                .setIsLegal((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_legal")))
                .operativeCommit();
        }
        // tryForNullOrReturnResource throws code 668 for a null parent and returns null for a
        // value that is not an entity. CastOrNull.get then narrows the result to Unit.
        if (dynamic.contains("parent")) {
            _unit.transactionalModify(this.getSessShort())
                .setParent(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("parent")), Unit.class))
                .operativeCommit();
        }
        if (dynamic.contains("is_external")) {
            _unit.transactionalModify(this.getSessShort())
                .setIsExternal((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_external")))
                .operativeCommit();
        }
        if (dynamic.contains("ident_number")) {
            // As in verifyEntry, this value is passed through Kit.toStringOrNull, so a
            // non-String value is stored as its string form.
            _unit.transactionalModify(this.getSessShort())
                .setIdentNumber((String) tryForNull(Kit.toStringOrNull(dynamic.get("ident_number"))))
                .operativeCommit();
        }
        if (dynamic.contains("full_name")) {
            _unit.transactionalModify(this.getSessShort())
                .setFullName((String) tryForNull(Kit.toStringOrNull(dynamic.get("full_name"))))
                .operativeCommit();
        }
    }
}
