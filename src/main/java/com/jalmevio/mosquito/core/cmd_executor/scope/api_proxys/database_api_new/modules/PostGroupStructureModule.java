/*
 * Creates and partially updates PostGroupStructure records, which place a Post in a PostGroup with
 * an integer priority. verifyEntry reads the group under the JSON key "groupe", then the post and
 * the priority, and passes them to flushEntry. flushEntry builds the record in one
 * transactionalModify … operativeCommit chain along with a creation time.
 * modifyErasableEntityByNativeObject rewrites only the fields whose keys appear in the entry, each
 * in its own modify/commit cycle.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.google.gson.JsonObject;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroupStructure;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import org.joda.time.DateTime;

public final class PostGroupStructureModule extends BaseModule<PostGroupStructure>
{
	public PostGroupStructureModule(TransactionalCommand transactionalCommand)
    {
        super(transactionalCommand, PostGroupStructure.class);
    }


	/**
	 * The group arrives under "groupe" even though the setter is setGroup. Renaming this key means
	 * renaming it in flushEntry and in the update path as well.
	 */
	@Override
	protected Resource verifyEntry(final JsonObject entry) throws CommandRuntimeException
	{
		VerifiedArguments args = new VerifiedArguments();

		args.put("groupe",    (this.getORMResourceByJsonLongID(entry, "groupe")));
		args.put("post",    (this.getORMResourceByJsonLongID(entry, "post")));
		args.put("priority", (this.castIntegerFromNativeObject(entry, "priority")));

		return this.flushEntry(args);
	}

	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) throws Error
	{
		PostGroupStructure newPostGroupStructure = new PostGroupStructure();

		// One cycle sets the group, post, priority and createdAt. The Integer cast throws
		// ClassCastException if the stored priority is some other type.
		newPostGroupStructure
			.transactionalModify(this.getSessShort())
			.setGroup( (PostGroup) CastOrNull.get(v_arguments.get("groupe")) )
			.setPost( (Post) CastOrNull.get(v_arguments.get("post")) )
			.setPriority( (Integer) v_arguments.get("priority") )
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();

		return newPostGroupStructure;
	}

    /**
     * For example, {"priority": 5} changes only the priority. {"groupe": 3, "post": 9} runs two
     * cycles, group before post, so the group change has already gone through operativeCommit if
     * the post lookup fails.
     */
    @Override
    protected void modifyErasableEntityByNativeObject(ErasableEntity ee, JsonObject entry) throws CommandRuntimeException
    {
		PostGroupStructure _postGroupStructure = (PostGroupStructure)ee;

		if(this.jsonEntryContainsKey(entry, "groupe"))
		{
			_postGroupStructure
				.transactionalModify(this.getSessShort())
				.setGroup(
					(PostGroup) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "groupe")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "post"))
		{
			_postGroupStructure
				.transactionalModify(this.getSessShort())
				.setPost(
					(Post) CastOrNull.get(
						tryForNullOrReturnResource(
							this.getORMResourceByJsonLongID(entry, "post")
						)
					)
				)
				.operativeCommit();
		}

		if(this.jsonEntryContainsKey(entry, "priority"))
		{
			_postGroupStructure
				.transactionalModify(this.getSessShort())
				.setPriority(
					(Integer) tryForNull(
						this.castIntegerFromNativeObject(entry, "priority")
					)
				)
				.operativeCommit();
		}
    }
}
