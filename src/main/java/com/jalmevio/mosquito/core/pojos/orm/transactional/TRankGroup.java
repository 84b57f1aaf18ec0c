/*
 * Holds a rank group's name, description and parent group reference, each paired with a flag that
 * its setter raises. Setters return this for chaining, and dropAllModified clears the inherited
 * flags first and then these three.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.RankGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRankGroup extends TErasableEntity {
	private String name;
	private String description;
	/**
	 * Stored as given, so a null is kept as is and still raises parentModified.
	 */
	private RankGroup parent;
	
	// Свойства перехвата изменений
	private boolean nameModified = false;
	private boolean descriptionModified = false;
	private boolean parentModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.nameModified = false;
		this.descriptionModified = false;
		this.parentModified = false;
	}
	
	// Getter'ы значения полей
	public String getName() { return this.name; }
	public String getDescription() { return this.description; }
	public RankGroup getParent() { return this.parent; }
	
	// Геттеры перехвата изменений
	public boolean getNameModified() { return this.nameModified; }
	public boolean getDescriptionModified() { return this.descriptionModified; }
	public boolean getParentModified() { return this.parentModified; }
	
	// Сеттеры значения полей
	public TRankGroup setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TRankGroup setDescription(String description) { this.description = description; this.descriptionModified = true; return this; }
	/**
	 * Raises parentModified even when the same reference is passed again, because no comparison is
	 * made.
	 */
	public TRankGroup setParent(RankGroup parent) { this.parent = parent; this.parentModified = true; return this; }
}
