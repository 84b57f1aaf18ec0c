/*
 * Turns a loose key-value input into Region entities and applies partial updates to existing ones.
 * verifyEntry reads and converts code, region_type, name and description, then hands them to
 * flushEntry. flushEntry sets them on a new Region and commits them in a single transactional
 * chain. modifyErasableEntityByNativeObject reads the same four keys but writes only those present
 * in the input. Creation and update use the same key names, so a key added to one path must be
 * added to the others to stay consistent.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Region;
import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RegionModule extends BaseModule<Region> {
    public RegionModule(TransactionalCommand transactionalCommand) {
        // The entity class passed here is the type parameter of BaseModule. getSessShort and the
        // cast helpers used below are not defined in this class, so they come from that base.
        super(transactionalCommand, Region.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // code goes through the base integer helper, while region_type is stored as given and is
        // cast to RegionType only in flushEntry. name is the only key put with false as the third
        // argument.
        args.put("code", castIntegerFromNativeObject(dynamic, "code"), true);
        args.put("region_type", dynamic.get("region_type"), true);
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("description", Kit.toStringOrNull(dynamic.get("description")), true);

        // Verification and creation happen in one call, and the Resource returned is the new
        // Region built by flushEntry.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final Region newRegion = new Region();

        // Every setter runs on one transactionalModify chain and is committed together by
        // operativeCommit. createdAt is stamped here from the current epoch milliseconds and is
        // never set by the update path.
        newRegion.transactionalModify(getSessShort())
            .setCode((java.lang.Integer) v_arguments.get("code"))
            .setRegionType((RegionType) CastOrNull.get(v_arguments.get("region_type"), RegionType.class))
            .setName((java.lang.String) v_arguments.get("name"))
            .setDescription((java.lang.String) v_arguments.get("description"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newRegion;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final Region _region = (Region) ee;
        
        // Each key is applied only when present, so absent keys keep their stored value. Unlike
        // flushEntry, each present key opens and commits its own transactionalModify round.
        if (dynamic.contains("code"))
            _region
                .transactionalModify(getSessShort())
                .setCode((java.lang.Integer) tryForNull(castIntegerFromNativeObject(dynamic, "code")))
                .operativeCommit();
        // A reference value passes through tryForNullOrReturnResource before the RegionType cast,
        // whereas plain values below pass through tryForNull.
        if (dynamic.contains("region_type"))
            _region
                .transactionalModify(getSessShort())
                .setRegionType((RegionType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("region_type")), RegionType.class))
                .operativeCommit();
        if (dynamic.contains("name"))
            _region
                .transactionalModify(getSessShort())
                .setName((java.lang.String) tryForNull(dynamic.get("name")))
                .operativeCommit();
        if (dynamic.contains("description"))
            _region
                .transactionalModify(getSessShort())
                .setDescription((java.lang.String) tryForNull(dynamic.get("description")))
                .operativeCommit();

    }
}
