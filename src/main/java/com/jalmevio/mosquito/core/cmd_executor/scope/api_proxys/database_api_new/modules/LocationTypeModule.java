/*
 * Turns a DynStr of loose values into a new LocationType entity and updates existing ones from the
 * same kind of input. verifyEntry converts the raw name and short_name values into a
 * VerifiedArguments set and passes it straight to flushEntry. flushEntry builds the entity and
 * stamps its creation time in one transactional round. modifyErasableEntityByNativeObject changes
 * only the keys present in the input, each in its own transactional round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.LocationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class LocationTypeModule extends
  BaseModule<LocationType>
{
  public LocationTypeModule(TransactionalCommand transactionalCommand)
  {
    super(transactionalCommand,LocationType.class);
  }
  @Override
  protected Resource verifyEntry(
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final VerifiedArguments
      args = new VerifiedArguments();

    // name goes in with false and short_name with true, so VerifiedArguments handles the two keys
    // differently; both values are first turned into strings or null by Kit.toStringOrNull.
    args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
    args.put("short_name", Kit.toStringOrNull(dynamic.get("short_name")), true);
    return flushEntry(args);
  }
  @SuppressWarnings("unchecked")
  @Override
  protected Resource flushEntry(
    VerifiedArguments v_arguments
  )
    throws Error
  {
    final LocationType
      newLocationType = new LocationType();

    // The (String) casts rely on verifyEntry having stored only Kit.toStringOrNull results under
    // these keys, and the creation time comes from the clock at flush time rather than from the
    // input.
    newLocationType.transactionalModify(getSessShort())
      .setName((String) v_arguments.get("name"))
      .setShortName((String) v_arguments.get("short_name"))
      .setCreatedAt(new DateTime(System.currentTimeMillis()))
      .operativeCommit();
    return newLocationType;
  }
  @Override
  protected void modifyErasableEntityByNativeObject(
    ErasableEntity ee,
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final LocationType
      _locationType = (LocationType) ee;

    if(dynamic.contains("name")){
      _locationType.transactionalModify(getSessShort())
        .setName(Kit.toStringOrNull(tryForNull (dynamic.get("name"))))
        .operativeCommit();
    }
    if(dynamic.contains("short_name")){
      _locationType.transactionalModify(getSessShort())
        .setShortName(Kit.toStringOrNull(tryForNull (dynamic.get("short_name"))))
        .operativeCommit();
    }
  }
}
