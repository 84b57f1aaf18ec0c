/*
 * Holds a region's code, region type reference, name and description, each with a flag that its
 * setter raises. The chained setters let callers fill only some fields, and the flag getters then
 * show which ones were given. dropAllModified clears all four after the inherited flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.RegionType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRegion extends TErasableEntity {
	private int code;
	/**
	 * Kept as a reference to the region type object; a null is stored without a check and still
	 * marks the field modified.
	 */
	private RegionType regionType;
	private String name;
	private String description;
	
	// Свойства перехвата изменений
	private boolean codeModified = false;
	private boolean regionTypeModified = false;
	private boolean nameModified = false;
	private boolean descriptionModified = false;
	
	/**
	 * Calls super.dropAllModified, so a single call resets the flags of the whole hierarchy and
	 * not only these four.
	 */
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.codeModified = false;
		this.regionTypeModified = false;
		this.nameModified = false;
		this.descriptionModified = false;
	}
	
	// Getter'ы значения полей
	public int getCode() { return this.code; }
	public RegionType getRegionType() { return this.regionType; }
	public String getName() { return this.name; }
	public String getDescription() { return this.description; }
	
	// Геттеры перехвата изменений
	public boolean getCodeModified() { return this.codeModified; }
	public boolean getRegionTypeModified() { return this.regionTypeModified; }
	public boolean getNameModified() { return this.nameModified; }
	public boolean getDescriptionModified() { return this.descriptionModified; }
	
	// Сеттеры значения полей
	public TRegion setCode(int code) { this.code = code; this.codeModified = true; return this; }
	public TRegion setRegionType(RegionType regionType) { this.regionType = regionType; this.regionTypeModified = true; return this; }
	public TRegion setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TRegion setDescription(String description) { this.description = description; this.descriptionModified = true; return this; }
}
