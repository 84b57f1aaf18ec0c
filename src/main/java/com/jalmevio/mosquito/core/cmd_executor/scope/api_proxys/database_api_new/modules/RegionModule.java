/*
 * Turns loosely typed input maps into Region rows and edits existing ones by the same four keys:
 * code, region_type, name and description. verifyEntry collects the converted values into a
 * VerifiedArguments and passes it straight to flushEntry. flushEntry builds a new Region, sets
 * every field plus createdAt in one modify/commit chain, and returns it. Edits go through
 * modifyErasableEntityByNativeObject and never reach flushEntry, so createdAt is written on
 * creation only. The key strings must match across both paths.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Region;
import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and edits Region rows, including the link to a RegionType.
 */
public final class RegionModule extends BaseModule<Region>
{
    public RegionModule(TransactionalCommand command)
    {
        super(command, Region.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // code is converted by castIntegerFromNativeObject here and again on edit, so both paths
        // read this key the same way.
        args.put("code", castIntegerFromNativeObject(rawData, "code"), true);
        // The raw value is stored unconverted. It becomes a RegionType only through CastOrNull in
        // flushEntry.
        args.put("region_type", rawData.get("region_type"), true);
        // name and description become strings through Kit.toStringOrNull, which is what lets
        // flushEntry cast them with (String).
        args.put("name", Kit.toStringOrNull(rawData.get("name")), false);
        args.put("description", Kit.toStringOrNull(rawData.get("description")), true);
        // There is no separate save step after this call. The Region that flushEntry returns has
        // already gone through operativeCommit.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        // Each call builds a fresh Region, so two calls with the same map give two separately
        // committed objects.
        final Region _region = new Region();
        // The (Integer) and (String) casts let null through. A value of another type would throw
        // ClassCastException.
        _region.transactionalModify(getSessShort())
                .setCode((Integer) v_arguments.get("code"))
                .setRegionType(
                        CastOrNull.get(v_arguments.get("region_type"), RegionType.class)
                )
                .setName((String) v_arguments.get("name"))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _region;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Fields are written one key at a time, and only for keys present in attaches. Absent keys
        // keep their current value.
        final Region _region = (Region) ee;
        if (attaches.contains("code"))
        {
            // The (Integer) cast applies to what tryForNull returns, so that value must be an
            // Integer or null.
            _region.transactionalModify(getSessShort())
                    .setCode((Integer) tryForNull(castIntegerFromNativeObject(attaches, "code")))
                    .operativeCommit();
        }
        if (attaches.contains("region_type"))
        {
            // On edit, region_type goes through tryForNullOrReturnResource before CastOrNull.
            // Plain fields use tryForNull instead.
            _region.transactionalModify(getSessShort())
                    .setRegionType(
                            CastOrNull.get(
                                    tryForNullOrReturnResource(attaches.get("region_type")), RegionType.class
                            )
                    )
                    .operativeCommit();
        }
        // name and description go through tryForNull and then Kit.toStringOrNull, matching the
        // conversion used on creation.
        if (attaches.contains("name"))
        {
            _region.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(attaches.get("name"))))
                    .operativeCommit();
        }
        // If attaches holds only description, this is the single commit made, and code,
        // region_type and name stay as stored.
        if (attaches.contains("description"))
        {
            _region.transactionalModify(getSessShort())
                    .setDescription(Kit.toStringOrNull(tryForNull(attaches.get("description"))))
                    .operativeCommit();
        }
    }
}
