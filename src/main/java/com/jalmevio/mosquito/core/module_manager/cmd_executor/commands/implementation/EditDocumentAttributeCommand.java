/*
 * Edits the stored value of one non-composite document attribute, only for the document's author
 * and only while the document's newest state is 1, which the code's error message calls a draft.
 * The constructor captures doc_attr_id and data and clears valid when either is missing. run()
 * then parses the id, loads the attribute, checks the author, checks the newest state history
 * entry, finds the newest attribute data, rejects attributes that others point to as composite,
 * loads the type limits and runs the verification command named by the attribute type. Each
 * failure ends the request with a runtime error and returns before anything is written. On
 * success, a stable newest history gets a new unstable history row plus a new data row; otherwise
 * the existing history change date and data row are modified in the current transaction.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.VerificationCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttributeData;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentHistory;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentStateHistory;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;

public class EditDocumentAttributeCommand extends TransactionalCommand {

	static final Logger log = LogManager.getLogger(EditDocumentAttributeCommand.class);
	
	/**
	 * Both arguments stay as raw strings; parsing waits until run() so that a bad value is
	 * reported through the request rather than thrown from the constructor.
	 */
	private String docAttrID = null;
	private String data = null;
	private boolean valid = true;
	
	public EditDocumentAttributeCommand(Map<String, String> arguments) {
		// The command name given to the superclass is found by looking this class up in the cache
		// module's reversed command mapping.
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(EditDocumentAttributeCommand.class));
		
		if(arguments.containsKey("doc_attr_id"))
			docAttrID = arguments.get("doc_attr_id");
		else
			valid = false;
		
		if(arguments.containsKey("data"))
			data = arguments.get("data");
		else
			valid = false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if(!valid) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		
		long _docAttrID;
		try {
			// A non-numeric value such as "12a" ends with the same error as a missing argument.
			_docAttrID = Long.parseLong(docAttrID);
		} catch(NumberFormatException e) {
			getRequest().endUpWithRuntimeError("Invalid arguments"); return;
		}
		
		// check if document attribute by id exists
		DocumentAttribute documentAttribute = CastOrNull.get(getOrStartTransaction().lookup(DocumentAttribute.class)
				.byID(_docAttrID).get());
		if(documentAttribute == null) {
			getRequest().endUpWithRuntimeError("No such document attribute with ID " + docAttrID); return;
		}
		
		// check author
		if( getRequest().getAuthor().getId() != documentAttribute.getDocument().getDocumentAuthor() ) {
			// Only the user recorded as the document's author may edit its attributes.
			getRequest().endUpWithRuntimeError("You must be an author of document"); return;
		}
		
		// firstly check for is draft
		List<DocumentStateHistory> documentStateHistoryList = getOrStartTransaction().lookup(DocumentStateHistory.class)
				.byProperty("document.id", "$eq", documentAttribute.getDocument().getId())
				.order(false, "createdAt").limit(1).list();
		// The lookup sorts createdAt descending with limit 1, so the list holds at most the newest
		// entry; an empty list means the document has no state history at all.
		if(documentStateHistoryList.size() != 1) {
			getRequest().endUpWithRuntimeError("No document_state_history"); return;
		}
		DocumentStateHistory documentStateHistory = documentStateHistoryList.get(0);
		
		// Only the newest state counts, so a document that was once state 1 but has since moved on
		// is refused.
		if(documentStateHistory.getState() != 1) {
			getRequest().endUpWithRuntimeError("Document must be a draft"); return;
		}
		
		// check if docAttr is not composite
		// firstly get doc_attr_data that refers to that docAttr
		List<DocumentAttributeData> documentAttributeDataList = getOrStartTransaction().lookup(DocumentAttributeData.class)
				.byProperty("documentAttribute.id", "$eq", _docAttrID).limit(1).alias("documentHistory", "dh").order(false, "dh.changeDate").list();
		// Data rows are ordered by their document history's change date, newest first, so the
		// single row kept is the attribute's current value; no row at all is taken as a sign of a
		// composite attribute.
		if(documentAttributeDataList.size() != 1) {
			// has no attached doc_attr_data, looks like composite
			getRequest().endUpWithRuntimeError("Looks like document attribute with ID " + docAttrID
					+ " is composite"); return;
		}
		
		// getting latest document_attribute_data from list
		DocumentAttributeData documentAttributeData = documentAttributeDataList.get(0);
		
		// check if docAttr is not composite by checking count of dependant docAttrs
		long compositeCount = getOrStartTransaction().lookup(DocumentAttribute.class)
				.byProperty("compositeAttribute.id", "$eq", _docAttrID).count();
		// Even an attribute that has data is refused when any other attribute names it as its
		// compositeAttribute, for example a count of 2 child attributes.
		if(compositeCount != 0) {
			getRequest().endUpWithRuntimeError("Looks like document attribute with ID " + docAttrID
					+ " is composite"); return;
		}
		
		// get doc_attr_type_limits
		List<AttributeTypeLimits> limitsList = getOrStartTransaction().lookup(AttributeTypeLimits.class)
				.byProperty("attributeType.id", "$eq", documentAttribute.getAttributeType().getId()).list();
		
		// run and init data verification command
		VerificationCommand verCmd;
		try {
			// The verifier class is resolved from the attribute type's verification command name
			// through the cache module; the unchecked cast is why run() carries @SuppressWarnings.
			Class<? extends VerificationCommand> cmdClass = (Class<? extends VerificationCommand>)
					ModuleManager.lookupForCacheModule().getCommandMapping(documentAttribute.getAttributeType().getVerificationCommand().getName());
			// newInstance needs an accessible no-argument constructor; a failure in the lookup or
			// in instantiation is logged and reported only as a generic error.
			verCmd = cmdClass.newInstance();
		} catch(Exception e) {
			log.error(e);
			getRequest().endUpWithRuntimeError("Unknown error"); return;
		}
		
		// directly add to verCmd a limits list and the data to verify
		verCmd.setLimitsList(limitsList);
		// The verifier gets this command's whole argument map, which includes data, alongside the
		// type limits set just above.
		verCmd.setArguments(arguments);
		// run verification cmd
		try {
			// The verifier runs synchronously, and a thrown exception stops the edit before any
			// history or data is touched.
			verCmd.run();
		} catch(Exception e) {
			log.error("Data verification fail " + e);
			getRequest().endUpWithRuntimeError("Data verification fail"); return;
		}
		
		// check and populate if doc_history_is_stable
		if( documentAttributeData.getDocumentHistory().getIsStable() ) {
			// doc is stable, driver behavior is add new
			// adding to document_history new entry
			DocumentHistory documentHistory = getDatabase().document_history.add(
					new DynStr<String, Object>().kv("document",  documentAttributeData.getDocumentHistory().getDocument())
					.kv("change_date", new DateTime(System.currentTimeMillis()))
					.kv("is_stable", false)
					.kv("header", documentAttributeData.getDocumentHistory().getHeader())
					.kv("secrecy_type", documentAttributeData.getDocumentHistory().getSecrecyType())
					.kv("urgency_type", documentAttributeData.getDocumentHistory().getUrgencyType())
					);
			// add to document_attribute_data
			DocumentAttributeData newDocumentAttributeData = getDatabase().document_attribute_data.add(
					new DynStr<String, Object>().kv("document_attribute", documentAttribute)
					.kv("data", data)
					.kv("document_history", documentHistory)
					);
		} else {
			// doc is not stable, driver behavior is just data_field and doc_hist change time modify
			documentAttributeData.getDocumentHistory().transactionalModify(getOrStartTransaction())
				.setChangeDate(new DateTime(System.currentTimeMillis()))
				.operativeCommit();
		// This runs only in the not-stable branch, and it overwrites the current data row inside
		// the same transaction as the change-date update above.
		documentAttributeData.transactionalModify(getOrStartTransaction())
			.setData(data)
			.operativeCommit();
		}
	}
}
