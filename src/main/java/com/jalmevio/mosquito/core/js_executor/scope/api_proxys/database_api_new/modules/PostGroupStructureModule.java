/*
 * Lets scripts create and edit PostGroupStructure records, which link a PostGroup to a Post with
 * an Integer priority. verifyEntry converts the group and the post into ORM resource values and
 * the priority into an Integer, then passes them to flushEntry. flushEntry creates and commits the
 * link with a creation time. modifyErasableEntityByNativeObject updates only the keys present, one
 * committed round per key.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.Date;

import org.mozilla.javascript.NativeObject;

public class PostGroupStructureModule extends BaseModule<PostGroupStructure>
{
  /**
   * Registers PostGroupStructure.class with BaseModule as this module's entity type.
   */
  public PostGroupStructureModule(
      BaseBusinessLogicScope businessLogicScope
  )
  {
    super(businessLogicScope, PostGroupStructure.class);
  }

  /**
   * No plain text fields exist here, so every value goes through a typed BaseModule converter
   * before flushEntry runs.
   */
  @Override
  protected Resource verifyEntry(
      NativeObject entry
  ) throws JSRuntimeError
  {
    // flushEntry reads these three keys back by name, so they must stay in step with it.
    VerifiedArguments args = new VerifiedArguments();
    args.put("group",     castORMResourceFromNativeObject(entry, "group"));
    args.put("post",      castORMResourceFromNativeObject(entry, "post"));
    args.put("priority",  castIntegerFromNativeObject(entry, "priority"));

    return flushEntry(args);
  }

  /**
   * Both references must arrive as ORMResourceWrapper instances. Each is unwrapped with
   * getOrmResource and passed through CastOrNull before the downcast to PostGroup or Post.
   */
  @Override
  protected Resource flushEntry(
      VerifiedArguments v_arguments
  ) throws Error
  {
    PostGroupStructure _new_post_g_struct = new PostGroupStructure();
    // All fields, including the current-time createdAt, are set in one
    // transactionalModify/operativeCommit round.
    _new_post_g_struct
        .transactionalModify(getSessShort())
        .setGroup(    (PostGroup) new CastOrNull<>()
            .get(((ORMResourceWrapper) v_arguments.get("group")).getOrmResource())
        )
        .setPost(     (Post) new CastOrNull<>()
            .get(((ORMResourceWrapper) v_arguments.get("post")).getOrmResource())
        )
        .setPriority( (Integer) v_arguments.get("priority"))
        .setCreatedAt(new Date(System.currentTimeMillis()))
        .operativeCommit();

    return _new_post_g_struct;
  }

  /**
   * Each present key triggers its own round, in the order group, post, priority, and absent keys
   * are left as stored. For example, an entry with only priority changes the ordering value and
   * keeps the same group and post.
   */
  @Override
  protected void modifyErasableEntityByNativeObject(
      ErasableEntity ee,
      NativeObject   entry
  ) throws JSRuntimeError
  {
    // A non-PostGroupStructure argument makes this cast throw ClassCastException.
    PostGroupStructure _post_g_struct = (PostGroupStructure) ee;

    if (entry.containsKey("group")) {
      _post_g_struct
          .transactionalModify(getSessShort())
          .setGroup( (PostGroup) new CastOrNull<>()
              .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "group")))
          )
          .operativeCommit();
    }

    if (entry.containsKey("post")) {
      _post_g_struct
          .transactionalModify(getSessShort())
          .setPost( (Post) new CastOrNull<>()
              .get(tryForNullOrReturnResource(castORMResourceFromNativeObject(entry, "post")))
          )
          .operativeCommit();
    }

    // The priority is converted with the same Integer converter used on creation, then passed
    // through tryForNull.
    if (entry.containsKey("priority")) {
      _post_g_struct
          .transactionalModify(getSessShort())
          .setPriority(
              (Integer) tryForNull(castIntegerFromNativeObject(entry, "priority"))
          )
          .operativeCommit();
    }
  }
}
