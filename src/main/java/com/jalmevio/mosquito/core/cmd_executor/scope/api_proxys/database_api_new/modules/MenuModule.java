/*
 * Creates and edits Menu entities from a DynStr of raw values. verifyEntry turns name, description
 * and screen into strings and is_not_screen into a Boolean through castBooleanFromNativeObject,
 * and keeps parent as given. It then calls flushEntry, which writes all fields plus a creation
 * time in one transactional round. A Menu can point at another Menu as its parent, so parent is
 * its one reference field. modifyErasableEntityByNativeObject changes only the keys the input
 * contains, committing each separately in the order name, description, screen, is_not_screen,
 * parent.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Menu;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class MenuModule extends BaseModule<Menu>
{
  public MenuModule(TransactionalCommand transactionalCommand)
  {
    super(transactionalCommand, Menu.class);
  }

  @Override
  protected Resource verifyEntry(
    DynStr<String, Object> dynamic
  )
    throws CommandRuntimeException
  {
    final VerifiedArguments
      args = new VerifiedArguments();

    args.put("name", Kit.toStringOrNull(dynamic.get("name")), false);
    args.put("description", Kit.toStringOrNull(dynamic.get("description")), false);
    args.put("screen", Kit.toStringOrNull(dynamic.get("screen")), false);
    args.put("is_not_screen", castBooleanFromNativeObject(dynamic, "is_not_screen"), false);
    // parent is stored raw and not converted here; it becomes a Menu only inside flushEntry
    // through CastOrNull.get, and it is the only key in this set put with true.
    args.put("parent", dynamic.get("parent"), true);
    return flushEntry(args);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Resource flushEntry(VerifiedArguments v_arguments) throws Error {
    final Menu newMenu = new Menu();
    newMenu.transactionalModify(getSessShort())
      .setName((String) v_arguments.get("name"))
      .setDescription((String) v_arguments.get("description"))
      .setScreen((String) v_arguments.get("screen"))
      .setIsNotScreen((Boolean) v_arguments.get("is_not_screen"))
      .setParent(CastOrNull.get(v_arguments.get("parent"), Menu.class))
      .setCreatedAt(new DateTime(System.currentTimeMillis()))
      .operativeCommit();
    return newMenu;
  }

  @Override
  protected void modifyErasableEntityByNativeObject(
    ErasableEntity ee,
    DynStr<String, Object> dynamic
  ) throws CommandRuntimeException {

    final Menu _menu = (Menu)ee;
    if(dynamic.contains("name")) _menu
      .transactionalModify(getSessShort())
      .setName(Kit.toStringOrNull(tryForNull(dynamic.get("name"))))
      .operativeCommit();

    if(dynamic.contains("description")) _menu
      .transactionalModify(getSessShort())
      .setDescription(Kit.toStringOrNull(tryForNull(dynamic.get("description"))))
      .operativeCommit();

    if(dynamic.contains("screen")) _menu
      .transactionalModify(getSessShort())
      .setScreen(Kit.toStringOrNull(tryForNull(dynamic.get("screen"))))
      .operativeCommit();

    // The Boolean is converted before tryForNull sees it, unlike the string fields above, where
    // tryForNull runs first and Kit.toStringOrNull afterwards.
    if(dynamic.contains("is_not_screen")) _menu
      .transactionalModify(getSessShort())
      .setIsNotScreen((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_not_screen")))
      .operativeCommit();

    // The reference goes through tryForNullOrReturnResource rather than tryForNull before
    // CastOrNull.get narrows the result to Menu.
    if(dynamic.contains("parent")) _menu
      .transactionalModify(getSessShort())
      .setParent(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("parent")), Menu.class))
      .operativeCommit();
  }
}
