/*
 * Creates and updates Route entities from a loose key-value input. It handles a numeric
 * route_type, text name and description, three entity references (unit, document_type, document)
 * and an editable flag. verifyEntry converts the scalars through the base integer and boolean
 * helpers and passes the references through untouched. flushEntry casts each reference to its
 * entity type, sets all values on a new Route and commits them in one chain.
 * modifyErasableEntityByNativeObject applies only the keys present in the input, one commit per
 * key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class RouteModule extends BaseModule<Route> {
    public RouteModule(TransactionalCommand transactionalCommand) {
        super(transactionalCommand, Route.class);
    }

    @Override
    protected Resource verifyEntry(DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final VerifiedArguments args = new VerifiedArguments();
        // route_type is stored as whatever the base integer helper returns, and flushEntry then
        // casts it directly to Integer.
        args.put("route_type", castIntegerFromNativeObject(dynamic, "route_type"), true);
        // name is the only key in this method put with false as the third argument.
        args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
        args.put("description", Kit.toStringOrNull(dynamic.get("description")), true);
        // The three reference values are stored unconverted. Their entity types are applied later
        // through CastOrNull in flushEntry.
        args.put("unit", dynamic.get("unit"), true);
        args.put("document_type", dynamic.get("document_type"), true);
        args.put("document", dynamic.get("document"), true);
        // editable goes through the base boolean helper so that flushEntry can cast it directly to
        // Boolean.
        args.put("editable", castBooleanFromNativeObject(dynamic, "editable"), true);

        return flushEntry(args);
    }

    @Override
    protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
        final Route newRoute = new Route();

        // All eight fields and createdAt are set on one transactionalModify chain over the short
        // session and persisted by a single operativeCommit. createdAt comes from the current
        // epoch milliseconds.
        newRoute.transactionalModify(getSessShort())
            .setRouteType((java.lang.Integer) v_arguments.get("route_type"))
            .setName((java.lang.String) v_arguments.get("name"))
            .setDescription((java.lang.String) v_arguments.get("description"))
            .setUnit((Unit) CastOrNull.get(v_arguments.get("unit"), Unit.class))
            .setDocumentType((DocumentType) CastOrNull.get(v_arguments.get("document_type"), DocumentType.class))
            .setDocument((Document) CastOrNull.get(v_arguments.get("document"), Document.class))
            .setEditable((java.lang.Boolean) v_arguments.get("editable"))
            .setCreatedAt(new DateTime(System.currentTimeMillis()))
            .operativeCommit();

        return newRoute;
    }

    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
        final Route _route = (Route) ee;
        
        // Each block runs only when its key is present, so a partial input changes only the fields
        // it names. Each block commits on its own.
        if (dynamic.contains("route_type"))
            _route
                .transactionalModify(getSessShort())
                .setRouteType((java.lang.Integer) tryForNull(castIntegerFromNativeObject(dynamic, "route_type")))
                .operativeCommit();
        if (dynamic.contains("name"))
            _route
                .transactionalModify(getSessShort())
                .setName((java.lang.String) tryForNull(dynamic.get("name")))
                .operativeCommit();
        if (dynamic.contains("description"))
            _route
                .transactionalModify(getSessShort())
                .setDescription((java.lang.String) tryForNull(dynamic.get("description")))
                .operativeCommit();
        // The reference keys unit, document_type and document go through
        // tryForNullOrReturnResource before CastOrNull, while scalar keys use tryForNull.
        if (dynamic.contains("unit"))
            _route
                .transactionalModify(getSessShort())
                .setUnit((Unit) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("unit")), Unit.class))
                .operativeCommit();
        if (dynamic.contains("document_type"))
            _route
                .transactionalModify(getSessShort())
                .setDocumentType((DocumentType) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_type")), DocumentType.class))
                .operativeCommit();
        if (dynamic.contains("document"))
            _route
                .transactionalModify(getSessShort())
                .setDocument((Document) CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document")), Document.class))
                .operativeCommit();
        // editable is first converted by the base boolean helper and then passed through
        // tryForNull, the same pattern used for route_type.
        if (dynamic.contains("editable"))
            _route
                .transactionalModify(getSessShort())
                .setEditable((java.lang.Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "editable")))
                .operativeCommit();

    }
}
