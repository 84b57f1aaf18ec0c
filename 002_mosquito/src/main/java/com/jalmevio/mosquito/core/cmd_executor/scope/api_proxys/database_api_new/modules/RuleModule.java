/*
 * Creates and updates Rule entities: a name plus four boolean flags, doc_create, doc_edit_own,
 * doc_edit_total and referencess. verifyEntry converts the flags with the base boolean helper and
 * the name with Kit.toStringOrNull, then calls flushEntry. flushEntry commits all values and a
 * creation time on a new Rule in one chain. modifyErasableEntityByNativeObject changes only the
 * keys present in the input, committing each one separately. The key referencess is spelled the
 * same way in every method, so it must stay unchanged to match existing inputs.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rule;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RuleModule extends BaseModule<Rule> {
    public RuleModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Rule.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // name is the only key put with false as the third argument, and all four flags are put
        // with true.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        // Each flag is converted by the base boolean helper here, so flushEntry can cast the
        // stored value directly to Boolean.
        args.put("doc_create", castBooleanFromNativeObject(dynamic, "doc_create"), true);
        args.put("doc_edit_own", castBooleanFromNativeObject(dynamic, "doc_edit_own"), true);
        args.put("doc_edit_total", castBooleanFromNativeObject(dynamic, "doc_edit_total"), true);
        args.put("referencess", castBooleanFromNativeObject(dynamic, "referencess"), true);

        // The returned Resource is the committed Rule built by flushEntry.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final Rule newRule = new Rule();

        // One transactionalModify chain sets the name, all four flags and createdAt, then a single
        // operativeCommit persists them. createdAt is taken from the current epoch milliseconds.
        newRule.transactionalModify(getSessShort())
            .setName((java.lang.String) v_arguments.get("name"))
            .setDocCreate((java.lang.Boolean) v_arguments.get("doc_create"))
            .setDocEditOwn((java.lang.Boolean) v_arguments.get("doc_edit_own"))
            .setDocEditTotal((java.lang.Boolean) v_arguments.get("doc_edit_total"))
            .setReferencess((java.lang.Boolean) v_arguments.get("referencess"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newRule;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final Rule _rule = (Rule) ee;
        
        // Keys absent from the input leave the matching field as stored, and each present key gets
        // its own modify-and-commit round.
        if (dynamic.contains("name"))
            _rule
                .transactionalModify(getSessShort())
                .setName((java.lang.String) tryForNull(dynamic.get("name")))
                .operativeCommit();
        // Each flag is converted by the base boolean helper before tryForNull, in the same order
        // as in verifyEntry.
        if (dynamic.contains("doc_create"))
            _rule
                .transactionalModify(getSessShort())
                .setDocCreate((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "doc_create")))
                .operativeCommit();
        if (dynamic.contains("doc_edit_own"))
            _rule
                .transactionalModify(getSessShort())
                .setDocEditOwn((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "doc_edit_own")))
                .operativeCommit();
        if (dynamic.contains("doc_edit_total"))
            _rule
                .transactionalModify(getSessShort())
                .setDocEditTotal((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "doc_edit_total")))
                .operativeCommit();
        if (dynamic.contains("referencess"))
            _rule
                .transactionalModify(getSessShort())
                .setReferencess((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "referencess")))
                .operativeCommit();

    }
}
