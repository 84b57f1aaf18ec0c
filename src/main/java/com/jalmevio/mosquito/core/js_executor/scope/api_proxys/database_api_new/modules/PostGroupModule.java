/*
 * Lets scripts create and edit PostGroup records. Each record has a name, a description and an
 * optional parent that is itself a PostGroup, so groups can be nested. verifyEntry converts the
 * script object into VerifiedArguments for flushEntry, which creates and commits the group with a
 * creation time. modifyErasableEntityByNativeObject updates only the keys present in the script
 * object, each in its own committed round.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class PostGroupModule extends BaseModule<PostGroup>
{
  /**
   * Hands PostGroup.class to BaseModule as the managed entity type.
   */
  public PostGroupModule(
      BaseBusinessLogicScope businessLogicScope
  )
  {
    super(businessLogicScope, PostGroup.class);
  }

  /**
   * Converts name and description to strings and parent to an ORM resource value, then returns
   * flushEntry's result.
   */
  @Override
  protected Resource verifyEntry(
      NativeObject entry
  ) throws JSRuntimeError
  {
    VerifiedArguments args = new VerifiedArguments();
    args.put("name",         Kit.toStringOrNull(entry.get("name")));
    args.put("description",  Kit.toStringOrNull(entry.get("description")));
    // parent is the only resource reference here. flushEntry expects it as an ORMResourceWrapper.
    args.put("parent",       castORMResourceFromNativeObject(entry, "parent"));

    return flushEntry(args);
  }

  /**
   * The parent is unwrapped with getOrmResource, passed through CastOrNull and downcast to
   * PostGroup. It is set in the same transactionalModify/operativeCommit round as the other
   * fields.
   */
  @Override
  protected Resource flushEntry(
      VerifiedArguments v_arguments
  ) throws Error
  {
    PostGroup _new_post_g = new PostGroup();
    // The creation time is taken from the clock when flushing, not from the script.
    _new_post_g
        .transactionalModify(getSessShort())
        .setName(        (String) v_arguments.get("name"))
        .setDescription( (String) v_arguments.get("description"))
        .setParent(      (PostGroup) new CastOrNull<>()
            .get(((ORMResourceWrapper) v_arguments.get("parent")).getOrmResource())
        )
        .setCreatedAt(   new Date(System.currentTimeMillis()))
        .operativeCommit();

    return _new_post_g;
  }

  /**
   * A key missing from the entry keeps the stored value, and a present key is always written. For
   * example, an entry with only parent re-points the group and leaves name and description
   * unchanged. The three possible updates commit separately, in the order name, description,
   * parent.
   */
  @Override
  protected void modifyErasableEntityByNativeObject(
      ErasableEntity ee,
      NativeObject   entry
  ) throws JSRuntimeError
  {
    // Only a PostGroup passes this cast; any other entity throws ClassCastException.
    PostGroup _post_g = (PostGroup) ee;

    if (entry.containsKey("name")) {
      _post_g
          .transactionalModify(getSessShort())
          .setName(
              (String) tryForNull(entry.get("name"))
          )
          .operativeCommit();
    }

    if (entry.containsKey("description")) {
      _post_g
          .transactionalModify(getSessShort())
          .setDescription(
              (String) tryForNull(entry.get("description"))
          )
          .operativeCommit();
    }

    // The parent goes through tryForNullOrReturnResource and CastOrNull, as in the other modules'
    // resource fields.
    if (entry.containsKey("parent")) {
      _post_g
          .transactionalModify(getSessShort())
          .setParent(
              (PostGroup) new CastOrNull<>().get(
                  tryForNullOrReturnResource(
                      castORMResourceFromNativeObject(entry, "parent")
                  )
              )
          )
          .operativeCommit();
    }
  }
}
