/*
 * Lets scripts create and edit Post records with a name, a short name and a description.
 * verifyEntry reads the three values as strings through Kit.toStringOrNull and passes them to
 * flushEntry, which builds and commits the Post with a creation time.
 * modifyErasableEntityByNativeObject updates only the keys present in the script object.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class PostModule extends BaseModule<Post>
{

  /**
   * Hands Post.class to BaseModule as the managed entity type.
   */
  public PostModule(
      BaseBusinessLogicScope businessLogicScope
  )
  {
    super(businessLogicScope, Post.class);
  }

  /**
   * Collects the three string fields and returns the Post created by flushEntry.
   */
  @Override
  protected Resource verifyEntry(
      NativeObject entry
  ) throws JSRuntimeError
  {
    // flushEntry reads these keys back by name, so they must match it exactly.
    VerifiedArguments args = new VerifiedArguments();
    args.put("name",         Kit.toStringOrNull(entry.get("name")));
    args.put("short_name",   Kit.toStringOrNull(entry.get("short_name")));
    args.put("description",  Kit.toStringOrNull(entry.get("description")));

    return flushEntry(args);
  }

  /**
   * Builds the Post in one transactionalModify/operativeCommit round, with createdAt taken from
   * the clock.
   */
  @Override
  protected Resource flushEntry(
      VerifiedArguments v_arguments
  ) throws Error
  {
    Post _new_post = new Post();
    _new_post
        .transactionalModify(getSessShort())
        .setName(        (String) v_arguments.get("name"))
        .setShortName(   (String) v_arguments.get("short_name"))
        .setDescription( (String) v_arguments.get("description"))
        .setCreatedAt(   new Date(System.currentTimeMillis()))
        .operativeCommit();

    return _new_post;
  }

  /**
   * A missing key keeps its stored value, and a present key is always written after tryForNull.
   * For example, an entry with short_name alone commits one round that changes only the short
   * name. Updates run in the order name, short_name, description, each committed on its own.
   */
  @Override
  protected void modifyErasableEntityByNativeObject(
      ErasableEntity ee,
      NativeObject   entry
  ) throws JSRuntimeError
  {
    // Any entity other than a Post fails this cast with ClassCastException.
    Post _post = (Post) ee;

    if (entry.containsKey("name")) {
      _post
          .transactionalModify(getSessShort())
          .setName((String) tryForNull(entry.get("name")))
          .operativeCommit();
    }

    if (entry.containsKey("short_name")) {
      _post
          .transactionalModify(getSessShort())
          .setShortName((String) tryForNull(entry.get("short_name")))
          .operativeCommit();
    }

    if (entry.containsKey("description")) {
      _post
          .transactionalModify(getSessShort())
          .setDescription((String) tryForNull(entry.get("description")))
          .operativeCommit();
    }
  }
}
