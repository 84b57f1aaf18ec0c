/*
 * Turns raw key-value command data into Rank entities and edits existing ones. verifyEntry
 * converts each incoming field and stores it in a VerifiedArguments set, then hands that set
 * straight to flushEntry, which builds a new Rank and commits it.
 * modifyErasableEntityByNativeObject applies a partial update to a Rank that already exists. Every
 * write goes through transactionalModify on getSessShort() and ends with operativeCommit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Rank;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RankModule extends BaseModule<Rank>
{
    /**
     * Binds the module to the command it runs under and to Rank.class as its entity type.
     */
    public RankModule(TransactionalCommand command)
    {
        super(command, Rank.class);
    }

    /**
     * Validation and creation happen in one call, because the converted arguments go straight into
     * flushEntry.
     */
    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // Boolean fields are converted by castBooleanFromNativeObject, which reads the key itself,
        // while text fields pass their raw value through Kit.toStringOrNull. Of the four keys,
        // only name is put with false as the last flag.
        args.put("is_officer", castBooleanFromNativeObject(rawData, "is_officer"), true);
        args.put("name", Kit.toStringOrNull(rawData.get("name")), false);
        args.put("short_name", Kit.toStringOrNull(rawData.get("short_name")), true);
        args.put("description", Kit.toStringOrNull(rawData.get("description")), true);
        return flushEntry(args);
    }

    /**
     * Creates a fresh Rank and sets all four fields plus createdAt in one chain, so a single
     * operativeCommit covers all of them.
     */
    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        final Rank _rank = new Rank();
        // createdAt is a Joda DateTime built from the current clock in the default zone, and the
        // edit path below never changes it.
        _rank.transactionalModify(getSessShort())
                .setIsOfficer((Boolean) v_arguments.get("is_officer"))
                .setName((String) v_arguments.get("name"))
                .setShortName((String) v_arguments.get("short_name"))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _rank;
    }

    /**
     * Only keys present in attaches are applied, so an absent key leaves its field unchanged. A
     * key that is present with a null value still enters its branch. Each field gets its own
     * transactionalModify and operativeCommit, applied in the order is_officer, name, short_name,
     * description.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Throws ClassCastException if ee is not a Rank.
        final Rank _rank = (Rank) ee;
        if (attaches.contains("is_officer"))
        {
            // The result of tryForNull is cast to Boolean, so any other type fails here before the
            // commit.
            _rank.transactionalModify(getSessShort())
                    .setIsOfficer((Boolean) tryForNull(castBooleanFromNativeObject(attaches, "is_officer")))
                    .operativeCommit();
        }
        if (attaches.contains("name"))
        {
            _rank.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(attaches.get("name"))))
                    .operativeCommit();
        }
        if (attaches.contains("short_name"))
        {
            _rank.transactionalModify(getSessShort())
                    .setShortName(Kit.toStringOrNull(tryForNull(attaches.get("short_name"))))
                    .operativeCommit();
        }
        if (attaches.contains("description"))
        {
            _rank.transactionalModify(getSessShort())
                    .setDescription(Kit.toStringOrNull(tryForNull(attaches.get("description"))))
                    .operativeCommit();
        }
    }
}
