/*
 * Keeps a sex type's numeric code, name and short name, each paired with a flag that its setter
 * raises. Setters return this, and dropAllModified clears the three flags after the inherited
 * ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TSexType extends TErasableEntity {
	/**
	 * Starts at 0; a later setCode(0) leaves the value unchanged but still raises codeModified.
	 */
	private int code;
	private String name;
	private String shortName;
	
	// Свойства перехвата изменений
	private boolean codeModified = false;
	private boolean nameModified = false;
	private boolean shortNameModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.codeModified = false;
		this.nameModified = false;
		this.shortNameModified = false;
	}
	
	// Getter'ы значения полей
	public int getCode() { return this.code; }
	public String getName() { return this.name; }
	public String getShortName() { return this.shortName; }
	
	// Геттеры перехвата изменений
	public boolean getCodeModified() { return this.codeModified; }
	public boolean getNameModified() { return this.nameModified; }
	public boolean getShortNameModified() { return this.shortNameModified; }
	
	// Сеттеры значения полей
	public TSexType setCode(int code) { this.code = code; this.codeModified = true; return this; }
	/**
	 * Null names are stored without a check.
	 */
	public TSexType setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TSexType setShortName(String shortName) { this.shortName = shortName; this.shortNameModified = true; return this; }
}
