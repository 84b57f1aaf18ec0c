/*
 * Creates and edits Discussion entries, which link a message to a Document and to an authoring
 * Person. verifyEntry keeps the two references as raw objects and converts only the message to
 * text. flushEntry resolves the references with CastOrNull.get against their entity classes, fills
 * a new Discussion in the command's short session and stamps its creation time.
 * modifyErasableEntityByNativeObject updates only the keys present in the structure.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Discussion;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DiscussionModule extends BaseModule<Discussion> {
	
	public DiscussionModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, Discussion.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dynamic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// document and author are stored unconverted here; their conversion to Document and Person
		// happens later, in flushEntry. message is the only argument put with false.
		final VerifiedArguments args = new VerifiedArguments();
		/* Основные поля */
		// Документ
		args.put("document", dynamic.get("document"), true);
		
		// Сообщение
		args.put("message", Kit.toStringOrNull(dynamic.get("message")), false);
		
		// Автор
		args.put("author", dynamic.get("author"), true);
		
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		// Each reference is passed through CastOrNull.get with its target class, Document for
		// document and Person for author. createdAt is set from the clock inside the same
		// committed chain.
		final Discussion newDiscussion = new Discussion();
		
		newDiscussion
			.transactionalModify(getSessShort())
			.setDocument(CastOrNull.get(v_arguments.get("document"), Document.class))
			.setMessage((String) v_arguments.get("message"))
			.setAuthor(CastOrNull.get(v_arguments.get("author"), Person.class))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newDiscussion;
	}
	
	/**
	 * Modifies the entity from the dynamic structure.
	 */
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires ee to be a Discussion. Reference keys pass through
		// tryForNullOrReturnResource before CastOrNull.get, while message goes through tryForNull
		// and then Kit.toStringOrNull. Every present key is committed separately, in the order
		// document, message, author.
		final Discussion _discussion = (Discussion) ee;
		/* Основные поля */
		
		// Документ
		if (dynamic.contains("document")) {
			_discussion.transactionalModify(getSessShort()).
					setDocument(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document")), Document.class))
					.operativeCommit();
		}
		
		// Сообщение
		if (dynamic.contains("message")) {
			_discussion.transactionalModify(getSessShort()).
					setMessage(Kit.toStringOrNull(tryForNull(dynamic.get("message"))))
					.operativeCommit();
		}
		
		// Автор
		if (dynamic.contains("author")) {
			_discussion.transactionalModify(getSessShort()).
					setAuthor(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("author")), Person.class))
					.operativeCommit();
		}
		
	}
	
}
