/*
 * Carries a document's editable fields, from type, number, header and state to the parent
 * document, secrecy and urgency, each paired with a flag recording whether it was set. Setters
 * store the value, raise the flag and return this for chaining. The flag getters let a caller use
 * only the fields set since the last reset. dropAllModified clears the base class's tracking first
 * and then all twelve local flags, so each new field needs both a flag and a reset line there.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentState;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TDocument extends TErasableEntity{
	
	private DocumentType documentType;
	/**
	 * documentAuthor, sender and receiver are plain longs, not entity references as parentDocument
	 * is. Each starts at 0, so an instance where setSender(0) was called differs from an untouched
	 * one only through senderModified (true versus false).
	 */
	private long documentAuthor;
	private String documentNumber;
	private long sender;
	private long receiver;
	private String header;
	private String incomingDocumentNumber;
	/**
	 * Joda LocalDate holds a date with no time of day or zone. Null is stored as given and still
	 * marks the field changed.
	 */
	private LocalDate incomingDocumentDate;
	private DocumentState documentState;
	/**
	 * Typed as the entity Document, not as TDocument, so the parent is not another change-tracking
	 * object; setting it never touches the parent's own flags.
	 */
	private Document parentDocument;
	private SecrecyType secrecyType;
	private UrgencyType urgencyType;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.documentTypeModified = false;
		this.documentAuthorModified = false;
		this.documentNumberModified = false;
		this.senderModified = false;
		this.receiverModified = false;
		this.headerModified = false;
		this.incomingDocumentNumberModified = false;
		this.incomingDocumentDateModified = false;
		this.documentStateModified = false;
		this.parentDocumentModified = false;
		this.secrecyTypeModified = false;
		this.urgencyTypeModified = false;
	}
	
	public DocumentType getDocumentType() {
		return documentType;
	}
	public long getDocumentAuthor() {
		return documentAuthor;
	}
	public String getDocumentNumber() {
		return documentNumber;
	}
	public long getSender() {
		return sender;
	}
	public long getReceiver() {
		return receiver;
	}
	public String getHeader() {
		return header;
	}
	public String getIncomingDocumentNumber() {
		return incomingDocumentNumber;
	}
	public LocalDate getIncomingDocumentDate() {
		return incomingDocumentDate;
	}
	public DocumentState getDocumentState() {
		return documentState;
	}
	public Document getParentDocument() {
		return parentDocument;
	}
	public SecrecyType getSecrecyType() {
		return secrecyType;
	}
	public UrgencyType getUrgencyType() {
		return urgencyType;
	}

	public boolean getDocumentTypeModified() {
		return documentTypeModified;
	}
	public boolean getDocumentAuthorModified() {
		return documentAuthorModified;
	}
	public boolean getDocumentNumberModified() {
		return documentNumberModified;
	}
	public boolean getSenderModified() {
		return senderModified;
	}
	public boolean getReceiverModified() {
		return receiverModified;
	}
	public boolean getHeaderModified() {
		return headerModified;
	}
	public boolean getIncomingDocumentNumberModified() {
		return incomingDocumentNumberModified;
	}
	public boolean getIncomingDocumentDateModified() {
		return incomingDocumentDateModified;
	}
	public boolean getDocumentStateModified() {
		return documentStateModified;
	}
	public boolean getParentDocumentModified() {
		return parentDocumentModified;
	}
	public boolean getSecrecyTypeModified() {
		return secrecyTypeModified;
	}
	public boolean getUrgencyTypeModified() {
		return urgencyTypeModified;
	}
	
	/**
	 * Like the other eleven setters, this assigns without validation or comparison: passing null
	 * or the current value still sets documentTypeModified to true. Callers that want to skip
	 * unchanged values must compare first.
	 */
	public TDocument setDocumentType(DocumentType documentType) {
		this.documentType = documentType;
		this.documentTypeModified = true;
		return this;
	}
	public TDocument setDocumentAuthor(long documentAuthor) {
		this.documentAuthor = documentAuthor;
		this.documentAuthorModified = true;
		return this;
	}
	public TDocument setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
		this.documentNumberModified = true;
		return this;
	}
	public TDocument setSender(long sender) {
		this.sender = sender;
		this.senderModified = true;
		return this;
	}
	public TDocument setReceiver(long receiver) {
		this.receiver = receiver;
		this.receiverModified = true;
		return this;
	}
	public TDocument setHeader(String header) {
		this.header = header;
		this.headerModified = true;
		return this;
	}
	public TDocument setIncomingDocumentNumber(String incomingDocumentNumber) {
		this.incomingDocumentNumber = incomingDocumentNumber;
		this.incomingDocumentNumberModified = true;
		return this;
	}
	public TDocument setIncomingDocumentDate(LocalDate incomingDocumentDate) {
		this.incomingDocumentDate = incomingDocumentDate;
		this.incomingDocumentDateModified = true;
		return this;
	}
	public TDocument setDocumentState(DocumentState documentState) {
		this.documentState = documentState;
		this.documentStateModified = true;
		return this;
	}
	public TDocument setParentDocument(Document parentDocument) {
		this.parentDocument = parentDocument;
		this.parentDocumentModified = true;
		return this;
	}
	public TDocument setSecrecyType(SecrecyType secrecyType) {
		this.secrecyType = secrecyType;
		this.secrecyTypeModified = true;
		return this;
	}
	public TDocument setUrgencyType(UrgencyType urgencyType) {
		this.urgencyType = urgencyType;
		this.urgencyTypeModified = true;
		return this;
	}
	
	/**
	 * All twelve start false, so a fresh instance reports nothing changed. Field initializers run
	 * before any constructor body, so the flags are false before any setter can be called.
	 */
	private boolean documentTypeModified = false;
	private boolean documentAuthorModified = false;
	private boolean documentNumberModified = false;
	private boolean senderModified = false;
	private boolean receiverModified = false;
	private boolean headerModified = false;
	private boolean incomingDocumentNumberModified = false;
	private boolean incomingDocumentDateModified = false;
	private boolean documentStateModified = false;
	private boolean parentDocumentModified = false;
	private boolean secrecyTypeModified = false;
	private boolean urgencyTypeModified = false;
	
}
