/*
 * Builds Route rows from loosely typed input maps and edits existing ones by the same two keys,
 * name and description. verifyEntry turns both values into strings and hands them straight to
 * flushEntry. flushEntry creates a Route, sets both fields and createdAt in one modify/commit
 * chain, and returns it. Edits go through modifyErasableEntityByNativeObject instead and never
 * call flushEntry.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

/**
 * Creates and edits Route rows, which have a name and a description.
 */
public final class RouteModule extends BaseModule<Route>
{
    public RouteModule(TransactionalCommand command)
    {
        super(command, Route.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> rawData) throws CommandRuntimeException
    {
        final VerifiedArguments args = new VerifiedArguments();
        // "name" is passed false and "description" true. Both go through Kit.toStringOrNull on
        // creation.
        args.put("name", Kit.toStringOrNull(rawData.get("name")), false);
        args.put("description", Kit.toStringOrNull(rawData.get("description")), true);
        // flushEntry is called directly, so nothing runs between the string conversion and the
        // write.
        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
    {
        // A new Route is built on every call. Nothing here looks up an existing row with the same
        // name.
        final Route _route = new Route();
        // createdAt is stamped only here. The edit path leaves it unchanged.
        _route.transactionalModify(getSessShort())
                .setName((String) v_arguments.get("name"))
                .setDescription((String) v_arguments.get("description"))
                .setCreatedAt(new DateTime(System.currentTimeMillis()))
                .operativeCommit();
        return _route;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> attaches)
            throws CommandRuntimeException
    {
        // Each present key is written and committed separately. A key that attaches lacks is not
        // touched.
        final Route _route = (Route) ee;
        // A present key is written even when its value is null; that value goes through tryForNull
        // and Kit.toStringOrNull before setName.
        if (attaches.contains("name"))
        {
            _route.transactionalModify(getSessShort())
                    .setName(Kit.toStringOrNull(tryForNull(attaches.get("name"))))
                    .operativeCommit();
        }
        // If attaches holds only description, exactly one modify/commit runs and name stays as
        // stored.
        if (attaches.contains("description"))
        {
            _route.transactionalModify(getSessShort())
                    .setDescription(Kit.toStringOrNull(tryForNull(attaches.get("description"))))
                    .operativeCommit();
        }
    }
}
