/*
 * Stores an earlier value of a document attribute as text, together with the attribute it belonged
 * to and a Client recorded as author. Each field has a flag that its chaining setter raises and
 * dropAllModified clears after the base class's reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentAttributeHistory extends TErasableEntity{

	private DocumentAttribute documentAttributeStructure;
	/**
	 * Kept as a plain String whatever the attribute type; converting to and from that text is left
	 * to callers.
	 */
	private String oldData;
	/**
	 * Typed as the Client entity, not TClient, so setting it changes no flags on the client.
	 */
	private Client author;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.documentAttributeStructureModified = false;
		this.oldDataModified = false;
		this.authorModified = false;
	}
	
	public DocumentAttribute getDocumentAttributeStructure() {
		return documentAttributeStructure;
	}
	public String getOldData() {
		return oldData;
	}
	public Client getAuthor() {
		return author;
	}
	
	public boolean getDocumentAttributeStructureModified() {
		return documentAttributeStructureModified;
	}
	public boolean getOldDataModified() {
		return oldDataModified;
	}
	public boolean getAuthorModified() {
		return authorModified;
	}
	
	public TDocumentAttributeHistory setDocumentAttributeStructure(DocumentAttribute documentAttributeStructure) {
		this.documentAttributeStructure = documentAttributeStructure;
		this.documentAttributeStructureModified = true;
		return this;
	}
	public TDocumentAttributeHistory setOldData(String oldData) {
		this.oldData = oldData;
		this.oldDataModified = true;
		return this;
	}
	public TDocumentAttributeHistory setAuthor(Client author) {
		this.author = author;
		this.authorModified = true;
		return this;
	}
	
	private boolean documentAttributeStructureModified = false;
	private boolean oldDataModified = false;
	private boolean authorModified = false;
	
}
