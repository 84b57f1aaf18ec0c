/*
 * Holds a street type's short and full names with a modified flag for each. A flag is raised by
 * its setter and cleared by dropAllModified after the inherited flags, and setters return this for
 * chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TStreetType extends TErasableEntity {
	private String shortName;
	private String name;
	
	// Свойства перехвата изменений
	private boolean shortNameModified = false;
	private boolean nameModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.shortNameModified = false;
		this.nameModified = false;
	}
	
	// Getter'ы значения полей
	public String getShortName() { return this.shortName; }
	public String getName() { return this.name; }
	
	// Геттеры перехвата изменений
	public boolean getShortNameModified() { return this.shortNameModified; }
	public boolean getNameModified() { return this.nameModified; }
	
	// Сеттеры значения полей
	public TStreetType setShortName(String shortName) { this.shortName = shortName; this.shortNameModified = true; return this; }
	/**
	 * No check ties name to shortName; either can be set alone, and only its own flag is raised.
	 */
	public TStreetType setName(String name) { this.name = name; this.nameModified = true; return this; }
}
