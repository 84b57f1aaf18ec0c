/*
 * Creates and edits NodeLevel entities, each tying a level number and a name to a Route and a
 * NodeLevelType. verifyEntry keeps route and node_level_type as raw values, converts level with
 * castIntegerFromNativeObject and name with Kit.toStringOrNull, then calls flushEntry. flushEntry
 * narrows the references with CastOrNull.get and sets every field plus a creation time in one
 * transactional round. modifyErasableEntityByNativeObject applies route, level, node_level_type
 * and name in that order, each only if its key is present and each committed on its own.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevel;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeLevelModule extends
  BaseModule<NodeLevel>
{
  public NodeLevelModule(TransactionalCommand transactionalCommand)
  {
    super(transactionalCommand,NodeLevel.class);
  }
  @Override
  protected Resource verifyEntry(
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final VerifiedArguments
      args = new VerifiedArguments();

    args.put("route",dynamic.get("route"), true);
    // level is put with true like the two references, while name is the only key put with false.
    args.put("level",castIntegerFromNativeObject(dynamic,"level"),true);
    args.put("node_level_type",dynamic.get("node_level_type"), true);
    args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
    return flushEntry(args);
  }
  @SuppressWarnings("unchecked")
  @Override
  protected Resource flushEntry(
    VerifiedArguments v_arguments
  )
    throws Error
  {
    NodeLevel
      newNodeLevel = new NodeLevel();

    // The (Integer) and (String) casts rely on verifyEntry having stored the outputs of
    // castIntegerFromNativeObject and Kit.toStringOrNull under those keys.
    newNodeLevel.transactionalModify(getSessShort())
      .setRoute(
        CastOrNull.get(
          v_arguments.get("route"),
          Route.class))
           .setLevel((Integer) v_arguments.get("level"))
          .setNodeLevelType(
            CastOrNull.get(
              v_arguments.get("node_level_type"),
              NodeLevelType.class)
          )
        .setName((String) v_arguments.get("name"))
        .setCreatedAt(new DateTime(System.currentTimeMillis()))
      .operativeCommit();
    return newNodeLevel;
  }
  @Override
  protected void modifyErasableEntityByNativeObject(
    ErasableEntity ee,
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final NodeLevel
      _nodeLevel = (NodeLevel) ee;

    // Because each present key is committed separately, an input holding both route and name makes
    // two transactional rounds, and any key left out keeps its stored value.
    if(dynamic.contains("route")){
      _nodeLevel.transactionalModify(getSessShort())
        .setRoute(CastOrNull.get(
          tryForNullOrReturnResource(dynamic.get("route")),
          Route.class)
        )
        .operativeCommit();
    }
    if(dynamic.contains("level")){
      // level is converted before tryForNull, and name with Kit.toStringOrNull after it.
      _nodeLevel.transactionalModify(getSessShort())
        .setLevel((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "level")))
        .operativeCommit();
    }

    // node_level_type is handled like route: tryForNullOrReturnResource first, then CastOrNull.get
    // to NodeLevelType.
    if(dynamic.contains("node_level_type")){
      _nodeLevel.transactionalModify(getSessShort())
        .setNodeLevelType(CastOrNull.get(
          tryForNullOrReturnResource(dynamic.get("node_level_type")),
          NodeLevelType.class)
        )
        .operativeCommit();
    }

    if(dynamic.contains("name")){
      _nodeLevel.transactionalModify(getSessShort())
        .setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
        .operativeCommit();
    }

  }
}
