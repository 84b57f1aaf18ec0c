/*
 * Produces DocumentAttributeHistory entries, each pairing a DocumentAttribute with its old data as
 * a string and the Client set as author. verifyEntry gathers the two references raw and the old
 * data as a string. flushEntry narrows the references with CastOrNull.get and commits a new entity
 * stamped with the current time. modifyErasableEntityByNativeObject patches only the keys present.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentAttributeHistoryModule extends BaseModule<DocumentAttributeHistory>{

	public DocumentAttributeHistoryModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, DocumentAttributeHistory.class);
	}

	@Override
	protected Resource verifyEntry(final DynStr<String, Object> _object) throws CommandRuntimeException {
	    VerifiedArguments _v_arguments=new VerifiedArguments();
	    // The two references keep the caller's objects unchanged. old_data is the only field
	    // converted here and the only one flagged false.
	    _v_arguments.put("document_attribute_structure" 		, _object.get("document_attribute_structure")	  , true);
	    _v_arguments.put("old_data" 							, Kit.toStringOrNull(_object.get("old_data"))	  , false);
	    _v_arguments.put("author" 								, _object.get("author")							  , true);
		return flushEntry(_v_arguments);
	}
	
	@Override
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
	    DocumentAttributeHistory newDocumentAttributeHistory= new DocumentAttributeHistory();
		// The CastOrNull.get results go to the setters without an explicit cast, while old_data is
		// cast to String. createdAt is read from the clock at flush time, independent of any
		// input.
		newDocumentAttributeHistory.transactionalModify(getSessShort())
		    .setDocumentAttributeStructure((CastOrNull.get(v_arguments.get("document_attribute_structure"), DocumentAttribute.class)))
		    .setOldData((String)v_arguments.get("old_data"))
		    .setAuthor(CastOrNull.get(v_arguments.get("author"), Client.class))
		    .setCreatedAt(new DateTime(System.currentTimeMillis()))
		    .operativeCommit();
		return newDocumentAttributeHistory;
	}
	
	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> _object) throws CommandRuntimeException {
	    // Casting first means a wrong entity type fails before any update. After that,
	    // document_attribute_structure, old_data and author are applied in that order, each in its
	    // own modify-commit round. References pass through tryForNullOrReturnResource and the text
	    // through tryForNull.
	    DocumentAttributeHistory _documentAttributeHistory=(DocumentAttributeHistory)ee;
	    if(_object.contains("document_attribute_structure"))
	    	_documentAttributeHistory.transactionalModify(getSessShort()).setDocumentAttributeStructure(CastOrNull.get(tryForNullOrReturnResource(_object.get("document_attribute_structure")), DocumentAttribute.class)).operativeCommit();
	    if(_object.contains("old_data"))
	    	_documentAttributeHistory.transactionalModify(getSessShort()).setOldData((String)tryForNull(_object.get("old_data"))).operativeCommit();
	    // For example, an input holding only author replaces just that reference, leaving the
	    // structure link and old_data untouched.
	    if(_object.contains("author"))
	    	_documentAttributeHistory.transactionalModify(getSessShort()).setAuthor(CastOrNull.get(tryForNullOrReturnResource(_object.get("author")), Client.class)).operativeCommit();
	}
	

}
