/*
 * Creates and edits NodeLevelType entities, which carry an integer code, a name and a default name
 * for node levels. verifyEntry converts code with castIntegerFromNativeObject and both names with
 * Kit.toStringOrNull, then passes them to flushEntry. flushEntry sets all three plus a creation
 * time in one transactional round. modifyErasableEntityByNativeObject updates code, name and
 * default_node_level_name in that order, only for keys present in the input, each with its own
 * commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeLevelTypeModule extends
  BaseModule<NodeLevelType>
{
  public NodeLevelTypeModule(TransactionalCommand transactionalCommand)
  {
    super(transactionalCommand,NodeLevelType.class);
  }
  @Override
  protected Resource verifyEntry(
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final VerifiedArguments
      args = new VerifiedArguments();

    // All three keys are put with false; none of them refers to another entity, so each is
    // converted to its final type here.
    args.put("code",castIntegerFromNativeObject(dynamic,"code"), false);
    args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
    args.put("default_node_level_name", Kit.toStringOrNull(dynamic.get("default_node_level_name")), false);
    return flushEntry(args);
  }
  @SuppressWarnings("unchecked")
  @Override
  protected Resource flushEntry(
    VerifiedArguments v_arguments
  )
    throws Error
  {
    final NodeLevelType
      newNodeLevelType = new NodeLevelType();
    // The (Integer) and (String) casts depend on the conversions done in verifyEntry; a value of
    // another type under these keys would fail here with a ClassCastException.
    newNodeLevelType.transactionalModify(getSessShort())
      .setCode((Integer) v_arguments.get("code"))
      .setName((String) v_arguments.get("name"))
      .setDefaultNodeLevelName((String) v_arguments.get("default_node_level_name"))
      .setCreatedAt(new DateTime(System.currentTimeMillis()))
      .operativeCommit();
    return newNodeLevelType;
  }
  @Override
  protected void modifyErasableEntityByNativeObject(
    ErasableEntity ee,
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final NodeLevelType
      _nodeLevelType = (NodeLevelType) ee;

    // code is converted by castIntegerFromNativeObject before tryForNull, while the two names pass
    // tryForNull first and Kit.toStringOrNull after.
    if(dynamic.contains("code")){
      _nodeLevelType.transactionalModify(getSessShort())
        .setCode((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "code")))
        .operativeCommit();
    }
    if(dynamic.contains("name")){
      _nodeLevelType.transactionalModify(getSessShort())
        .setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
        .operativeCommit();
    }
    if(dynamic.contains("default_node_level_name")){
      _nodeLevelType.transactionalModify(getSessShort())
        .setDefaultNodeLevelName(Kit.toStringOrNull(tryForNull(dynamic.get("default_node_level_name"))))
        .operativeCommit();
    }
  }
}
