/*
 * Holds a secrecy type's names, a single-numeration switch and an integer level, each with a flag
 * raised by its setter. Setters return this for chaining. dropAllModified clears all four flags
 * after the inherited ones, so a caller can read the flags to see which fields were assigned since
 * the reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TSecrecyType extends TErasableEntity {
	private String name;
	private String shortName;
	/**
	 * Defaults to false, so getSingleNumerationModified is needed to tell a set false from an
	 * unset one.
	 */
	private boolean singleNumeration;
	/**
	 * Any int is accepted; no range or ordering between levels is enforced here.
	 */
	private int level;
	
	// Свойства перехвата изменений
	private boolean nameModified = false;
	private boolean shortNameModified = false;
	private boolean singleNumerationModified = false;
	private boolean levelModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.nameModified = false;
		this.shortNameModified = false;
		this.singleNumerationModified = false;
		this.levelModified = false;
	}
	
	// Getter'ы значения полей
	public String getName() { return this.name; }
	public String getShortName() { return this.shortName; }
	public boolean getSingleNumeration() { return this.singleNumeration; }
	public int getLevel() { return this.level; }
	
	// Геттеры перехвата изменений
	public boolean getNameModified() { return this.nameModified; }
	public boolean getShortNameModified() { return this.shortNameModified; }
	public boolean getSingleNumerationModified() { return this.singleNumerationModified; }
	public boolean getLevelModified() { return this.levelModified; }
	
	// Сеттеры значения полей
	public TSecrecyType setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TSecrecyType setShortName(String shortName) { this.shortName = shortName; this.shortNameModified = true; return this; }
	public TSecrecyType setSingleNumeration(boolean singleNumeration) { this.singleNumeration = singleNumeration; this.singleNumerationModified = true; return this; }
	public TSecrecyType setLevel(int level) { this.level = level; this.levelModified = true; return this; }
}
