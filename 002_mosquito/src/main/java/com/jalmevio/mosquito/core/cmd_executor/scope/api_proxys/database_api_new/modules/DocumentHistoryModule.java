/*
 * Records DocumentHistory entries that tie a Document to a DocumentState at a change date.
 * verifyEntry collects the state and document references raw and converts change_date with
 * castLongFromNativeObject. flushEntry then narrows the references with CastOrNull.get and commits
 * a new entity. modifyErasableEntityByNativeObject updates whichever of the three keys the input
 * contains.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;

public final class DocumentHistoryModule extends BaseModule<DocumentHistory> {

	public DocumentHistoryModule(TransactionalCommand _cmd) {
		super(_cmd, DocumentHistory.class);
	}

	
	
	@Override
	protected Resource verifyEntry(final DynStr<String, Object> object) throws CommandRuntimeException {
	    VerifiedArguments _v_arguments=new VerifiedArguments();
		_v_arguments.put("document_state" 					, object.get("document_state")	  		, true);
		_v_arguments.put("document" 					    , object.get("document")		  		, true);
		// change_date becomes a long that is later handed to a Joda DateTime as epoch
		// milliseconds. For example, 86400000 becomes one day after the Unix epoch.
		_v_arguments.put("change_date"						, castLongFromNativeObject(object, "change_date")	  , true);
		return flushEntry(_v_arguments);
	}
	@Override
	protected Resource flushEntry(final VerifiedArguments v_arguments) throws Error {
	     DocumentHistory new_documentHistory= new DocumentHistory();
	     new_documentHistory.transactionalModify(getSessShort())
	     	.setState(((DocumentState)CastOrNull.get(v_arguments.get("document_state"), DocumentState.class)))
	     	.setDocument(((Document)CastOrNull.get(v_arguments.get("document"), Document.class)))
	     	.setChangeDate(new DateTime(v_arguments.get("change_date")))
	     	.setCreatedAt(new DateTime(System.currentTimeMillis()))
	     	.operativeCommit();
	     return new_documentHistory;
	}
	@Override
	protected void modifyErasableEntityByNativeObject(final ErasableEntity ee, final DynStr<String, Object> object) throws CommandRuntimeException {
	     DocumentHistory _documentHistory=(DocumentHistory)ee;
	     if(object.contains("document_state"))
	    	 _documentHistory.transactionalModify(getSessShort()).setState(((DocumentState)CastOrNull.get(tryForNullOrReturnResource(object.get("document_state")), DocumentState.class))).operativeCommit();
	     if(object.contains("document"))
	    	 _documentHistory.transactionalModify(getSessShort()).setDocument(((Document)CastOrNull.get(tryForNullOrReturnResource(object.get("document")), Document.class))).operativeCommit();
	     // The same Joda conversion applies on update. The converted long passes through
	     // tryForNull and then into new DateTime, so a null result also yields the current time.
	     if(object.contains("change_date"))
	    	 _documentHistory.transactionalModify(getSessShort()).setChangeDate((new DateTime(tryForNull(castLongFromNativeObject(object, "change_date"))))).operativeCommit();
	}

	
}
