/*
 * Creates and edits DocumentAttributeData records, which hold a data string tied to a
 * DocumentAttribute and to a DocumentHistory entry. verifyEntry collects the two references raw
 * and the data as text into VerifiedArguments, then calls flushEntry. flushEntry resolves the
 * references against their entity classes and commits a new record with its creation time in the
 * command's short session. modifyErasableEntityByNativeObject applies only the keys present in the
 * structure.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentAttributeDataModule extends BaseModule<DocumentAttributeData> {
	
	public DocumentAttributeDataModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, DocumentAttributeData.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dynamic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// data is the only argument put with false. document_attribute and document_history are
		// left as they came in until flushEntry casts them.
		final VerifiedArguments args = new VerifiedArguments();
		/* Основные поля */
		// Аттрибут документа
		args.put("document_attribute", dynamic.get("document_attribute"), true);
		
		// Данные
		args.put("data", Kit.toStringOrNull(dynamic.get("data")), false);
		
		// История документа
		args.put("document_history", dynamic.get("document_history"), true);
		
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		// CastOrNull.get receives DocumentAttribute.class and DocumentHistory.class for the two
		// references. data needs only a String cast because verifyEntry already converted it.
		// createdAt is set to the current time.
		final DocumentAttributeData newDocumentAttributeData = new DocumentAttributeData();
		
		newDocumentAttributeData
			.transactionalModify(getSessShort())
			.setDocumentAttribute(CastOrNull.get(v_arguments.get("document_attribute"), DocumentAttribute.class))
			.setData((String) v_arguments.get("data"))
			.setDocumentHistory(CastOrNull.get(v_arguments.get("document_history"), DocumentHistory.class))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newDocumentAttributeData;
	}
	
	/**
	 * Modifies the entity from the dynamic structure.
	 */
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires ee to be a DocumentAttributeData. Every present key runs its own
		// transactionalModify/operativeCommit pair, in the order document_attribute, data,
		// document_history. If a later step throws, the earlier steps have already reached
		// operativeCommit.
		final DocumentAttributeData _documentAttributeData = (DocumentAttributeData) ee;
		/* Основные поля */
		
		// Аттрибут документа
		if (dynamic.contains("document_attribute")) {
			// A new attribute reference passes through tryForNullOrReturnResource first, and only
			// then is cast to DocumentAttribute.
			_documentAttributeData.transactionalModify(getSessShort()).
					setDocumentAttribute(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_attribute")), DocumentAttribute.class))
					.operativeCommit();
		}
		
		// Данные
		if (dynamic.contains("data")) {
			// As on creation, the data is passed through Kit.toStringOrNull after tryForNull, so a
			// number is stored as its text.
			_documentAttributeData.transactionalModify(getSessShort()).
					setData(Kit.toStringOrNull(tryForNull(dynamic.get("data"))))
					.operativeCommit();
		}
		
		// История документа
		if (dynamic.contains("document_history")) {
			// The history reference is handled the same way as the attribute reference, but cast
			// to DocumentHistory.
			_documentAttributeData.transactionalModify(getSessShort()).
					setDocumentHistory(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document_history")), DocumentHistory.class))
					.operativeCommit();
		}
		
	}
	
}
