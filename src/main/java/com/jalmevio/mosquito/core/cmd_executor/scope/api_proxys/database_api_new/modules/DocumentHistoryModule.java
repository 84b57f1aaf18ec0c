/*
 * Creates and edits DocumentHistory entries, each recording a change to a Document: a change date,
 * a stability flag, a header, and secrecy and urgency types. verifyEntry converts the date to a
 * Long, the flag to a Boolean and the header to text, and keeps the other references raw.
 * flushEntry wraps the date in a Joda DateTime, resolves the references by class and commits the
 * entry with its creation time. modifyErasableEntityByNativeObject updates only the keys the
 * structure contains.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentHistoryModule extends BaseModule<DocumentHistory> {
	
	public DocumentHistoryModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, DocumentHistory.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dynamic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// Every argument here is put with true as the third value. change_date and is_stable are
		// typed now through the cast helpers, while document, secrecy_type and urgency_type remain
		// raw until flushEntry.
		final VerifiedArguments args = new VerifiedArguments();
		/* Основные поля */
		// Документ
		args.put("document", dynamic.get("document"), true);
		
		// Дата изменения
		args.put("change_date", castLongFromNativeObject(dynamic, "change_date"), true);
		
		// Признак завершенности изменений
		args.put("is_stable", castBooleanFromNativeObject(dynamic, "is_stable"), true);
		
		// Наименование
		args.put("header", Kit.toStringOrNull(dynamic.get("header")), true);
		
		// Уровень секретности
		args.put("secrecy_type", dynamic.get("secrecy_type"), true);
		
		// Срочность
		args.put("urgency_type", dynamic.get("urgency_type"), true);
		
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		// change_date is passed to Joda's DateTime(Object) constructor. That constructor treats a
		// Long as milliseconds since the epoch and treats null as the current moment, so a missing
		// change date becomes the time of the call. SecrecyType and UrgencyType are resolved with
		// CastOrNull.get, and createdAt always takes the clock.
		final DocumentHistory newDocumentHistory = new DocumentHistory();
		
		newDocumentHistory
			.transactionalModify(getSessShort())
			.setDocument(CastOrNull.get(v_arguments.get("document"), Document.class))
			.setChangeDate(new DateTime(v_arguments.get("change_date")))
			.setIsStable((Boolean) v_arguments.get("is_stable"))
			.setHeader((String) v_arguments.get("header"))
			.setSecrecyType(CastOrNull.get(v_arguments.get("secrecy_type"), SecrecyType.class))
			.setUrgencyType(CastOrNull.get(v_arguments.get("urgency_type"), UrgencyType.class))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newDocumentHistory;
	}
	
	/**
	 * Modifies the entity from the dynamic structure.
	 */
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires ee to be a DocumentHistory. The six blocks run in a fixed order and
		// each one commits separately, so a structure holding only header rewrites that field
		// alone.
		final DocumentHistory _documentHistory = (DocumentHistory) ee;
		/* Основные поля */
		
		// Документ
		if (dynamic.contains("document")) {
			_documentHistory.transactionalModify(getSessShort()).
					setDocument(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document")), Document.class))
					.operativeCommit();
		}
		
		// Дата изменения
		if (dynamic.contains("change_date")) {
			// The date is converted with castLongFromNativeObject, passed through tryForNull and
			// then wrapped in DateTime. If tryForNull yields null, the stored change date becomes
			// the current time rather than being cleared.
			_documentHistory.transactionalModify(getSessShort()).
					setChangeDate(new DateTime(tryForNull(castLongFromNativeObject(dynamic, "change_date"))))
					.operativeCommit();
		}
		
		// Признак завершенности изменений
		if (dynamic.contains("is_stable")) {
			// The flag goes through castBooleanFromNativeObject, then tryForNull, and then a
			// Boolean cast, mirroring how array_index and priority are handled in the other
			// modules.
			_documentHistory.transactionalModify(getSessShort()).
					setIsStable((Boolean) tryForNull(castBooleanFromNativeObject(dynamic, "is_stable")))
					.operativeCommit();
		}
		
		// Наименование
		if (dynamic.contains("header")) {
			_documentHistory.transactionalModify(getSessShort()).
					setHeader(Kit.toStringOrNull(tryForNull(dynamic.get("header"))))
					.operativeCommit();
		}
		
		// Уровень секретности
		if (dynamic.contains("secrecy_type")) {
			_documentHistory.transactionalModify(getSessShort()).
					setSecrecyType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("secrecy_type")), SecrecyType.class))
					.operativeCommit();
		}
		
		// Срочность
		if (dynamic.contains("urgency_type")) {
			_documentHistory.transactionalModify(getSessShort()).
					setUrgencyType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("urgency_type")), UrgencyType.class))
					.operativeCommit();
		}
		
	}
	
}
