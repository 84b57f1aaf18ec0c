/*
 * Creates and edits NodeAttribute entities, which here hold only two references, a Client and a
 * DocumentAttribute, plus a creation time. verifyEntry copies both raw values unchanged into
 * VerifiedArguments and passes them to flushEntry. flushEntry narrows each value to its entity
 * class with CastOrNull.get inside a single transactional round.
 * modifyErasableEntityByNativeObject updates client and then document_attribute, each only if its
 * key is present and each with its own commit.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.NodeAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class NodeAttributeModule extends BaseModule<NodeAttribute>
{
  public NodeAttributeModule(TransactionalCommand transactionalCommand)
  {
    super(transactionalCommand, NodeAttribute.class);
  }

  @Override
  protected Resource verifyEntry(
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final VerifiedArguments
      args = new VerifiedArguments();

    // No conversion happens here: both keys are put with true, and their values reach their entity
    // types only at flush time.
    args.put("client", dynamic.get("client"), true);
    args.put("document_attribute", dynamic.get("document_attribute"), true);
    return flushEntry(args);
  }

  @Override
  protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
    // Every field here is either a reference narrowed by CastOrNull.get or the current time, so no
    // plain casts of argument values are needed.
    final NodeAttribute newNodeAttribute = new NodeAttribute();
    newNodeAttribute.transactionalModify(getSessShort())
      .setClient(CastOrNull.get(v_arguments.get("client"), Client.class))
      .setDocumentAttribute(CastOrNull.get(v_arguments.get("document_attribute"), DocumentAttribute.class))
      .setCreatedAt(new DateTime(System.currentTimeMillis()))
      .operativeCommit();
    return newNodeAttribute;
  }

  @Override
  protected void modifyErasableEntityByNativeObject(
    ErasableEntity ee,
    DynStr<String, Object> dynamic
  ) throws CommandRuntimeException {

    final NodeAttribute _nodeAttribute = (NodeAttribute)ee;

    // Each reference passes through tryForNullOrReturnResource before CastOrNull.get, so the raw
    // input never reaches the setter directly; a key absent from the input leaves the stored
    // reference untouched.
    if(dynamic.contains("client")) _nodeAttribute
      .transactionalModify(getSessShort())
      .setClient(
        CastOrNull.get(
          tryForNullOrReturnResource(dynamic.get("client")),
          Client.class
        )
      )
      .operativeCommit();

    if(dynamic.contains("document_attribute")) _nodeAttribute
      .transactionalModify(getSessShort())
      .setDocumentAttribute(
        CastOrNull.get(
          tryForNullOrReturnResource(dynamic.get("document_attribute")),
          DocumentAttribute.class
        )
      )
      .operativeCommit();
  }
}
