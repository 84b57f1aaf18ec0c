/*
 * Holds the editable fields of a rank record and tracks, for each field, whether it has been
 * assigned since the last reset. Each setter stores the value, raises that field's flag and
 * returns the same object, so calls can be chained. The flag getters report which fields were
 * touched, and dropAllModified clears every flag, starting with the inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRank extends TErasableEntity {
	private boolean isOfficer;
	private String name;
	private String shortName;
	private String description;
	
	// Свойства перехвата изменений
	private boolean isOfficerModified = false;
	private boolean nameModified = false;
	private boolean shortNameModified = false;
	private boolean descriptionModified = false;
	
	/**
	 * Resets the superclass flags first, then this class's four. A subclass that overrides it must
	 * call super in the same way, or the flags above it stay raised.
	 */
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.isOfficerModified = false;
		this.nameModified = false;
		this.shortNameModified = false;
		this.descriptionModified = false;
	}
	
	// Getter'ы значения полей
	public boolean getIsOfficer() { return this.isOfficer; }
	public String getName() { return this.name; }
	public String getShortName() { return this.shortName; }
	public String getDescription() { return this.description; }
	
	// Геттеры перехвата изменений
	public boolean getIsOfficerModified() { return this.isOfficerModified; }
	public boolean getNameModified() { return this.nameModified; }
	public boolean getShortNameModified() { return this.shortNameModified; }
	public boolean getDescriptionModified() { return this.descriptionModified; }
	
	// Сеттеры значения полей
	public TRank setIsOfficer(boolean isOfficer) { this.isOfficer = isOfficer; this.isOfficerModified = true; return this; }
	public TRank setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TRank setShortName(String shortName) { this.shortName = shortName; this.shortNameModified = true; return this; }
	public TRank setDescription(String description) { this.description = description; this.descriptionModified = true; return this; }
}
