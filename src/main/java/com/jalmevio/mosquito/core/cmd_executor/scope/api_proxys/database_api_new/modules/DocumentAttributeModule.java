/*
 * Creates and edits DocumentAttribute records, each linking a Document, an AttributeType, an
 * author Person, an optional parent attribute and an array index. verifyEntry gathers these into
 * VerifiedArguments: the references stay raw and the index goes through
 * castIntegerFromNativeObject. flushEntry resolves the references by class and commits a new
 * attribute with its creation time. modifyErasableEntityByNativeObject changes only the keys the
 * structure contains.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentAttributeModule extends BaseModule<DocumentAttribute> {
	
	public DocumentAttributeModule(TransactionalCommand transactionalCommand) {
		// Binds this module to the running command and to the DocumentAttribute entity class.
		super(transactionalCommand, DocumentAttribute.class);
	}
	
	/**
	 * Checks the dynamic arguments and creates the entry.
	 *
	 * @param dynamic
	 * @return
	 * @throws CommandRuntimeException
	 */
	protected Resource verifyEntry(final DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// All five arguments are put with true as the third value. array_index is the only one
		// converted here; the four references reach flushEntry exactly as they came from dynamic.
		final VerifiedArguments args = new VerifiedArguments();
		/* Основные поля */
		// Документ
		args.put("document", dynamic.get("document"), true);
		
		// Аттрибут блок
		args.put("composite_attribute", dynamic.get("composite_attribute"), true);
		
		// Тип аттрибута
		args.put("attribute_type", dynamic.get("attribute_type"), true);
		
		// Номер
		args.put("array_index", castIntegerFromNativeObject(dynamic, "array_index"), true);
		
		// Автор
		args.put("author", dynamic.get("author"), true);
		
		return flushEntry(args);
	}
	
	/**
	 * Flush to database.
	 */
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
		// composite_attribute is cast to DocumentAttribute, the same class that is being created,
		// so one attribute can point at another as its block. array_index takes a plain Integer
		// cast, and createdAt comes from the clock.
		final DocumentAttribute newDocumentAttribute = new DocumentAttribute();
		
		newDocumentAttribute
			.transactionalModify(getSessShort())
			.setDocument(CastOrNull.get(v_arguments.get("document"), Document.class))
			.setCompositeAttribute(CastOrNull.get(v_arguments.get("composite_attribute"), DocumentAttribute.class))
			.setAttributeType(CastOrNull.get(v_arguments.get("attribute_type"), AttributeType.class))
			.setArrayIndex((Integer) v_arguments.get("array_index"))
			.setAuthor(CastOrNull.get(v_arguments.get("author"), Person.class))
			.setCreatedAt(new DateTime(System.currentTimeMillis()))
			.operativeCommit();
		
		return newDocumentAttribute;
	}
	
	/**
	 * Modifies the entity from the dynamic structure.
	 */
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee, DynStr<String, Object> dynamic) throws CommandRuntimeException {
		// The cast requires ee to be a DocumentAttribute. Each of the five present keys is applied
		// and committed on its own. For example, a structure with only array_index and author
		// leaves document, composite_attribute and attribute_type as they were.
		final DocumentAttribute _documentAttribute = (DocumentAttribute) ee;
		/* Основные поля */
		
		// Документ
		if (dynamic.contains("document")) {
			_documentAttribute.transactionalModify(getSessShort()).
					setDocument(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("document")), Document.class))
					.operativeCommit();
		}
		
		// Аттрибут блок
		if (dynamic.contains("composite_attribute")) {
			// The parent block reference follows the same tryForNullOrReturnResource then
			// CastOrNull.get path as the other references, with DocumentAttribute as the target.
			_documentAttribute.transactionalModify(getSessShort()).
					setCompositeAttribute(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("composite_attribute")), DocumentAttribute.class))
					.operativeCommit();
		}
		
		// Тип аттрибута
		if (dynamic.contains("attribute_type")) {
			_documentAttribute.transactionalModify(getSessShort()).
					setAttributeType(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("attribute_type")), AttributeType.class))
					.operativeCommit();
		}
		
		// Номер
		if (dynamic.contains("array_index")) {
			// Unlike the reference fields, the index is first converted by
			// castIntegerFromNativeObject, then passed through tryForNull and cast to Integer.
			_documentAttribute.transactionalModify(getSessShort()).
					setArrayIndex((Integer) tryForNull(castIntegerFromNativeObject(dynamic, "array_index")))
					.operativeCommit();
		}
		
		// Автор
		if (dynamic.contains("author")) {
			_documentAttribute.transactionalModify(getSessShort()).
					setAuthor(CastOrNull.get(tryForNullOrReturnResource(dynamic.get("author")), Person.class))
					.operativeCommit();
		}
		
	}
	
}
