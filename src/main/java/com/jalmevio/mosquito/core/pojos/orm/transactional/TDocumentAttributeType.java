/*
 * Holds the pending values for the link between a document type and an attribute type, with its
 * minimum and maximum counts and one modified flag per field. Setters store the value, raise the
 * flag and return this object for chaining. The flag getters tell a reader which fields were set
 * since dropAllModified last ran.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentAttributeType extends TErasableEntity{
	private DocumentType documentType;
	private AttributeType attributeType;
	private int minCount;
	private int maxCount;

	private boolean documentTypeModified = false;
	private boolean attributeTypeModified = false;
	private boolean minCountModified = false;
	private boolean maxCountModified = false;

	/**
	 * Clears the base class flags first, then all four of this class. A flag stays raised from its
	 * setter call until this runs, even if the value set equals the old one.
	 */
	protected void dropAllModified(){
		super.dropAllModified();
		documentTypeModified = false;
		attributeTypeModified = false;
		minCountModified = false;
		maxCountModified = false;
	}


	public DocumentType getDocumentType(){
		return documentType;
	}

	public AttributeType getAttributeType(){
		return attributeType;
	}

	public int getMinCount(){
		return minCount;
	}

	public int getMaxCount(){
		return maxCount;
	}

	public boolean getDocumentTypeModified(){
		return documentTypeModified;
	}

	public boolean getAttributeTypeModified(){
		return attributeTypeModified;
	}

	public boolean getMinCountModified(){
		return minCountModified;
	}

	public boolean getMaxCountModified(){
		return maxCountModified;
	}

	public TDocumentAttributeType setDocumentType(DocumentType documentType){
		this.documentType = documentType;
		documentTypeModified = true;
		return this;
	}

	public TDocumentAttributeType setAttributeType(AttributeType attributeType){
		this.attributeType = attributeType;
		attributeTypeModified = true;
		return this;
	}

	public TDocumentAttributeType setMinCount(int minCount){
		this.minCount = minCount;
		minCountModified = true;
		return this;
	}

	public TDocumentAttributeType setMaxCount(int maxCount){
		this.maxCount = maxCount;
		maxCountModified = true;
		return this;
	}

}
