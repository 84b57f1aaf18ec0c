/*
 * Creates and updates LocationType entities, which carry only a name and a short name. verifyEntry
 * converts both keys to text and passes them to flushEntry, which writes them with a creation time
 * in one modify-and-commit chain. modifyErasableEntityByNativeObject rewrites only the keys
 * present in the map.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.LocationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class LocationTypeModule extends BaseModule<LocationType> {

    public LocationTypeModule(TransactionalCommand transactionalCommandRef) {
        super(transactionalCommandRef, LocationType.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        VerifiedArguments _v_arguments = new VerifiedArguments();

        // name passes false as the third argument and short_name passes true.
        _v_arguments.put("name",                 Kit.toStringOrNull(nativeObject.get("name")),                false);
        _v_arguments.put("short_name",           Kit.toStringOrNull(nativeObject.get("short_name")),          true);

        return flushEntry(_v_arguments);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        LocationType _r =  new LocationType();
        // Both names and createdAt are written in one chain; createdAt is set only on creation.
        _r.transactionalModify(getSessShort())
            .setName((String)v_arguments.get("name"))
            .setShortName((String)v_arguments.get("short_name"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return _r;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity erasableEntity, DynStr<String, Object> nativeObject) throws CommandRuntimeException {
        LocationType _r = (LocationType)erasableEntity;

        // An absent key leaves its field unchanged; a present value goes through tryForNull and is
        // cast to String without the Kit.toStringOrNull conversion used on creation.
        if (nativeObject.contains("name")){
            _r
            .transactionalModify(getSessShort())
                .setName((String)tryForNull(nativeObject.get("name")))
            .operativeCommit()
            ;
        }

        // short_name is written in its own modify and commit round, after name.
        if (nativeObject.contains("short_name")){
            _r
            .transactionalModify(getSessShort())
                .setShortName((String)tryForNull(nativeObject.get("short_name")))
            .operativeCommit()
            ;
        }
    }
}
