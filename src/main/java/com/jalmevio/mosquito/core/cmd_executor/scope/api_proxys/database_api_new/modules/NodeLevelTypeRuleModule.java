/*
 * Creates and edits NodeLevelTypeRule entities, each linking two NodeLevelType references,
 * node_level_type and existing_level_type, with an is_exists flag. verifyEntry keeps both
 * references raw, converts is_exists with castBooleanFromNativeObject, then calls flushEntry.
 * flushEntry narrows both references to NodeLevelType and writes them, the flag and a creation
 * time in one transactional round. modifyErasableEntityByNativeObject changes only keys present in
 * the input, in the order node_level_type, existing_level_type, is_exists, committing each
 * separately.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeLevelTypeRule;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeLevelTypeRuleModule extends
  BaseModule<NodeLevelTypeRule>
{
  public NodeLevelTypeRuleModule(TransactionalCommand transactionalCommand)
  {
    super(transactionalCommand,NodeLevelTypeRule.class);
  }
  @Override
  protected Resource verifyEntry(
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final VerifiedArguments
      args = new VerifiedArguments();

    // Both references target the same entity class, so only the key names tell them apart;
    // swapping the keys would swap the roles of the two NodeLevelType values.
    args.put("node_level_type", dynamic.get("node_level_type"), true);
    args.put("existing_level_type", dynamic.get("existing_level_type"), true);
    // is_exists is put with false, unlike the two references, which are put with true.
    args.put("is_exists", castBooleanFromNativeObject(dynamic, "is_exists"), false);
    return flushEntry(args);
  }
  @SuppressWarnings("unchecked")
  @Override
  protected Resource flushEntry(
    VerifiedArguments v_arguments
  )
    throws Error
  {
    final NodeLevelTypeRule
      newNodeLevelTypeRule = new NodeLevelTypeRule();
    // The (Boolean) cast relies on verifyEntry having stored castBooleanFromNativeObject output
    // under is_exists.
    newNodeLevelTypeRule.transactionalModify(getSessShort())
      .setNodeLevelType(
        CastOrNull.get(
          v_arguments.get("node_level_type"),
          NodeLevelType.class)
      )
      .setExistingLevelType(
        CastOrNull.get(
          v_arguments.get("existing_level_type"),
          NodeLevelType.class)
      )
      .setIsExists((Boolean) v_arguments.get("is_exists"))
      .setCreatedAt(new DateTime(System.currentTimeMillis()))
      .operativeCommit();
    return newNodeLevelTypeRule;
  }
  @Override
  protected void modifyErasableEntityByNativeObject(
    ErasableEntity ee,
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final NodeLevelTypeRule
      _nodeLevelTypeRule = (NodeLevelTypeRule) ee;

    if(dynamic.contains("node_level_type")){
      _nodeLevelTypeRule.transactionalModify(getSessShort())
        .setNodeLevelType(CastOrNull.get(
          tryForNullOrReturnResource(dynamic.get("node_level_type")),
          NodeLevelType.class)
        )
        .operativeCommit();
    }
    if(dynamic.contains("existing_level_type")){
      _nodeLevelTypeRule.transactionalModify(getSessShort())
        .setExistingLevelType(CastOrNull.get(
          tryForNullOrReturnResource(dynamic.get("existing_level_type")),
          NodeLevelType.class)
        )
        .operativeCommit();
    }

    // The flag is converted before tryForNull, whereas the two references above go through
    // tryForNullOrReturnResource on their raw values.
    if(dynamic.contains("is_exists")){
      _nodeLevelTypeRule.transactionalModify(getSessShort())
        .setIsExists((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_exists")))
        .operativeCommit();
    }

  }
}
