/*
 * Holds a document, a DocumentState and a Joda DateTime changeDate. Each field has a change flag
 * that its chaining setter raises and dropAllModified clears after the base class's reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.DateTime;

public class TDocumentHistory extends TErasableEntity{

	private DocumentState state;
	private Document document;
	/**
	 * Joda DateTime carries a date, a time of day and a zone. The setter stores it as given,
	 * including null, and never takes the current time itself.
	 */
	private DateTime changeDate;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.stateModified = false;
		this.documentModified = false;
		this.changeDateModified = false;
	}
	
	public DocumentState getState() {
		return state;
	}
	public Document getDocument() {
		return document;
	}
	public DateTime getChangeDate() {
		return changeDate;
	}
	
	public boolean getStateModified() {
		return stateModified;
	}
	public boolean getDocumentModified() {
		return documentModified;
	}
	public boolean getChangeDateModified() {
		return changeDateModified;
	}
	
	public TDocumentHistory setState(DocumentState state) {
		this.state = state;
		this.stateModified = true;
		return this;
	}
	public TDocumentHistory setDocument(Document document) {
		this.document = document;
		this.documentModified = true;
		return this;
	}
	public TDocumentHistory setChangeDate(DateTime changeDate) {
		this.changeDate = changeDate;
		this.changeDateModified = true;
		return this;
	}
	
	/**
	 * These start false, so an entry built without setters reports no field as changed.
	 */
	private boolean stateModified = false;
	private boolean documentModified = false;
	private boolean changeDateModified = false;
	
}
