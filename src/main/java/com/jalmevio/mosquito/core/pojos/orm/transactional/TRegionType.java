/*
 * Stores a region type's full and short names with a flag per name that the setter raises. Setters
 * return this for chaining, and dropAllModified clears both flags after the inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRegionType extends TErasableEntity {
	private String name;
	private String shortName;
	
	// Свойства перехвата изменений
	private boolean nameModified = false;
	private boolean shortNameModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.nameModified = false;
		this.shortNameModified = false;
	}
	
	// Getter'ы значения полей
	public String getName() { return this.name; }
	public String getShortName() { return this.shortName; }
	
	// Геттеры перехвата изменений
	public boolean getNameModified() { return this.nameModified; }
	public boolean getShortNameModified() { return this.shortNameModified; }
	
	// Сеттеры значения полей
	public TRegionType setName(String name) { this.name = name; this.nameModified = true; return this; }
	/**
	 * A null argument is stored as is and still raises shortNameModified, because nothing is
	 * checked.
	 */
	public TRegionType setShortName(String shortName) { this.shortName = shortName; this.shortNameModified = true; return this; }
}
