/*
 * Creates and edits Rule entities: a name plus four boolean flags. verifyEntry converts the raw
 * fields and passes them to flushEntry, which builds a new Rule and commits it in one chain.
 * modifyErasableEntityByNativeObject changes only the fields whose keys are supplied. Every write
 * goes through transactionalModify on getSessShort() and ends with operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rule;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RuleModule extends BaseModule<Rule>
{
    /**
     * Binds the module to its command and to Rule.class.
     */
    public RuleModule(TransactionalCommand command)
    {
        super(command, Rule.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // name is the only key put with false as the last flag. The four boolean keys are put with
        // true.
        args.put("name", Kit.toStringOrNull(rawData.get("name")), false);
        // Each flag is read by castBooleanFromNativeObject using its own key. The key spelling
        // referencess must match on both the create and edit paths.
        args.put("doc_create", castBooleanFromNativeObject(rawData, "doc_create"), true);
        args.put("doc_edit_own", castBooleanFromNativeObject(rawData, "doc_edit_own"), true);
        args.put("doc_edit_total", castBooleanFromNativeObject(rawData, "doc_edit_total"), true);
        args.put("referencess", castBooleanFromNativeObject(rawData, "referencess"), true);
        return flushEntry(args);
    }

    /**
     * Sets the name, all four flags and a createdAt stamp from the current clock, then commits
     * them together.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        final Rule _rule = new Rule();
        _rule.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setDocCreate((Boolean) v_arguments.get("doc_create"))
                .setDocEditOwn((Boolean) v_arguments.get("doc_edit_own"))
                .setDocEditTotal((Boolean) v_arguments.get("doc_edit_total"))
                .setReferencess((Boolean) v_arguments.get("referencess"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _rule;
    }

    /**
     * Each key present in attaches gets its own transactionalModify and operativeCommit, in the
     * order name, doc_create, doc_edit_own, doc_edit_total, referencess. Absent keys leave their
     * fields as they were, while a key present with a null value still enters its branch.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Throws ClassCastException if ee is not a Rule.
        final Rule _rule = (Rule) ee;
        if (attaches.contains("name"))
        {
            _rule.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(attaches.get("name"))))
                    .operativeCommit();
        }
        if (attaches.contains("doc_create"))
        {
            // The result of tryForNull is cast to Boolean, so a non-Boolean value throws here, and
            // the fields handled earlier in this call are already committed.
            _rule.transactionalModify(getSessShort())
                    .setDocCreate((Boolean) tryForNull(castBooleanFromNativeObject(attaches, "doc_create")))
                    .operativeCommit();
        }
        if (attaches.contains("doc_edit_own"))
        {
            _rule.transactionalModify(getSessShort())
                    .setDocEditOwn((Boolean) tryForNull(castBooleanFromNativeObject(attaches, "doc_edit_own")))
                    .operativeCommit();
        }
        if (attaches.contains("doc_edit_total"))
        {
            _rule.transactionalModify(getSessShort())
                    .setDocEditTotal((Boolean) tryForNull(castBooleanFromNativeObject(attaches, "doc_edit_total")))
                    .operativeCommit();
        }
        if (attaches.contains("referencess"))
        {
            _rule.transactionalModify(getSessShort())
                    .setReferencess((Boolean) tryForNull(castBooleanFromNativeObject(attaches, "referencess")))
                    .operativeCommit();
        }
    }
}
