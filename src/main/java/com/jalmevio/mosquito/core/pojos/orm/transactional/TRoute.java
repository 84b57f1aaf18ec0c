/*
 * Holds a route's name and description, each with a flag raised by its setter. The chained setters
 * return this, and dropAllModified clears both flags once the inherited ones are reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRoute extends TErasableEntity {
	private String name;
	/**
	 * Null until set. getDescription cannot tell an unset field from one set to null, but
	 * getDescriptionModified can.
	 */
	private String description;
	
	// Свойства перехвата изменений
	private boolean nameModified = false;
	private boolean descriptionModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.nameModified = false;
		this.descriptionModified = false;
	}
	
	// Getter'ы значения полей
	public String getName() { return this.name; }
	public String getDescription() { return this.description; }
	
	// Геттеры перехвата изменений
	public boolean getNameModified() { return this.nameModified; }
	public boolean getDescriptionModified() { return this.descriptionModified; }
	
	// Сеттеры значения полей
	public TRoute setName(String name) { this.name = name; this.nameModified = true; return this; }
	public TRoute setDescription(String description) { this.description = description; this.descriptionModified = true; return this; }
}
