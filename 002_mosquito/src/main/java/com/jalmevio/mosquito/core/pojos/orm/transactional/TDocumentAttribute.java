/*
 * Describes one document attribute through its owning document, its attribute type, an enclosing
 * composite attribute and an arrayIndex. Each field has a change flag that its chaining setter
 * raises and dropAllModified clears after the base class's reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentAttribute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentAttribute extends TErasableEntity{

	private Document document;
	private AttributeType attributeType;
	/**
	 * References a DocumentAttribute entity, so one attribute can point to another. Nothing here
	 * checks that the two belong to the same document.
	 */
	private DocumentAttribute compositeAttribute;
	/**
	 * Defaults to 0, so index 0 and an unset index look the same until arrayIndexModified is
	 * consulted. Negative values are stored unchecked.
	 */
	private int arrayIndex;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.documentModified = false;
		this.attributeTypeModified = false;
		this.compositeAttributeModified = false;
		this.arrayIndexModified = false;
	}
	
	public Document getDocument() {
		return document;
	}
	public AttributeType getAttributeType() {
		return attributeType;
	}
	public DocumentAttribute getCompositeAttribute() {
		return compositeAttribute;
	}
	public int getArrayIndex() {
		return arrayIndex;
	}
	
	public boolean getDocumentModified() {
		return documentModified;
	}
	public boolean getAttributeTypeModified() {
		return attributeTypeModified;
	}
	public boolean getCompositeAttributeModified() {
		return compositeAttributeModified;
	}
	public boolean getArrayIndexModified() {
		return arrayIndexModified;
	}
	
	public TDocumentAttribute setDocument(Document document) {
		this.document = document;
		this.documentModified = true;
		return this;
	}
	public TDocumentAttribute setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
		this.attributeTypeModified = true;
		return this;
	}
	/**
	 * Null is stored and still counts as a change, so clearing the composite link is reported like
	 * any other edit.
	 */
	public TDocumentAttribute setCompositeAttribute(DocumentAttribute compositeAttribute) {
		this.compositeAttribute = compositeAttribute;
		this.compositeAttributeModified = true;
		return this;
	}
	public TDocumentAttribute setArrayIndex(int arrayIndex) {
		this.arrayIndex = arrayIndex;
		this.arrayIndexModified = true;
		return this;
	}
	
	private boolean documentModified = false;
	private boolean attributeTypeModified = false;
	private boolean compositeAttributeModified = false;
	private boolean arrayIndexModified = false;
	
}
