/*
 * Holds a document type's names, int code, defaultHeader, secrecy and urgency types, presentation
 * and description, each paired with a flag recording whether its setter has run since the last
 * reset. Setters assign, raise the flag and return this for chaining. Flag getters let a caller
 * act only on written fields, and dropAllModified returns the object to its unchanged state.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.SecrecyType;
import com.jalmevio.mosquito.core.pojos.orm.entity.UrgencyType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TDocumentType extends TErasableEntity{

	private String name;
	private String shortName;
	/**
	 * Defaults to 0; codeModified is the only way to tell an untouched code from one explicitly
	 * set to 0.
	 */
	private int code;
	/**
	 * Plain text with no link to TDocument's header; nothing in this class copies it anywhere.
	 */
	private String defaultHeader;
	/**
	 * Same entity types as the TDocumentHistory fields of the same name. Nothing in this class copies
	 * them onto a document.
	 */
	private SecrecyType secrecyType;
	private UrgencyType urgencyType;
	/**
	 * Free text stored as given; the setter does not trim it, validate it or reject null.
	 */
	private String presentation;
	private String description;
	
	/**
	 * Calls super first, then clears all eight local flags. Each new field needs its own reset
	 * line here.
	 */
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.nameModified = false;
		this.shortNameModified = false;
		this.codeModified = false;
		this.defaultHeaderModified = false;
		this.secrecyTypeModified = false;
		this.urgencyTypeModified = false;
		this.presentationModified = false;
		this.descriptionModified = false;
	}
	
	public String getName() {
		return name;
	}
	public String getShortName() {
		return shortName;
	}
	public int getCode() {
		return code;
	}
	public String getDefaultHeader() {
		return defaultHeader;
	}
	public SecrecyType getSecrecyType() {
		return secrecyType;
	}
	public UrgencyType getUrgencyType() {
		return urgencyType;
	}
	public String getPresentation(){
		return presentation;
	}
	public String getDescription(){
		return description;
	}

	public boolean getNameModified() {
		return nameModified;
	}
	public boolean getShortNameModified() {
		return shortNameModified;
	}
	public boolean getCodeModified() {
		return codeModified;
	}
	public boolean getDefaultHeaderModified() {
		return defaultHeaderModified;
	}
	public boolean getSecrecyTypeModified() {
		return secrecyTypeModified;
	}
	public boolean getUrgencyTypeModified() {
		return urgencyTypeModified;
	}
	public boolean getPresentationModified(){
		return presentationModified;
	}
	public boolean getDescriptionModified(){
		return descriptionModified;
	}
	
	public TDocumentType setName(String name) {
		this.name = name;
		this.nameModified = true;
		return this;
	}
	public TDocumentType setShortName(String shortName) {
		this.shortName = shortName;
		this.shortNameModified = true;
		return this;
	}
	public TDocumentType setCode(int code) {
		this.code = code;
		this.codeModified = true;
		return this;
	}
	public TDocumentType setDefaultHeader(String defaultHeader) {
		this.defaultHeader = defaultHeader;
		this.defaultHeaderModified = true;
		return this;
	}
	/**
	 * Takes the SecrecyType entity and, like every setter here, flags the field changed even when
	 * passed null or the current value.
	 */
	public TDocumentType setSecrecyType(SecrecyType secrecyType) {
		this.secrecyType = secrecyType;
		this.secrecyTypeModified = true;
		return this;
	}
	public TDocumentType setUrgencyType(UrgencyType urgencyType) {
		this.urgencyType = urgencyType;
		this.urgencyTypeModified = true;
		return this;
	}
	public TDocumentType setPresentation(String presentation){
		this.presentation = presentation;
		this.presentationModified = true;
		return this;
	}
	public TDocumentType setDescription(String description){
		this.description = description;
		this.descriptionModified = true;
		return this;
	}
	
	/**
	 * Eight flags, one per value field, all starting false. Adding a field means adding a flag
	 * here, a value getter, a flag getter, a setter and a reset line in dropAllModified; without
	 * them the new field will never report or clear its change.
	 */
	private boolean nameModified = false;
	private boolean shortNameModified = false;
	private boolean codeModified = false;
	private boolean defaultHeaderModified = false;
	private boolean secrecyTypeModified = false;
	private boolean urgencyTypeModified = false;
	private boolean presentationModified = false;
	private boolean descriptionModified = false;
	
}
