/*
 * Holds a named set of boolean switches for a rule, each field paired with a flag raised by its
 * setter. Booleans default to false, so the flag getters are the only way to tell an explicit
 * false from a field that was never assigned. Setters return this for chaining, and
 * dropAllModified clears all five flags after the inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRule extends TErasableEntity {
	private String name;
	private boolean docCreate;
	private boolean docEditOwn;
	private boolean docEditTotal;
	/**
	 * The getter and setter use the same spelling, getReferencess and setReferencess, so any code
	 * that maps this field by name must match it exactly.
	 */
	private boolean referencess;
	
	// Свойства перехвата изменений
	private boolean nameModified = false;
	private boolean docCreateModified = false;
	private boolean docEditOwnModified = false;
	private boolean docEditTotalModified = false;
	private boolean referencessModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.nameModified = false;
		this.docCreateModified = false;
		this.docEditOwnModified = false;
		this.docEditTotalModified = false;
		this.referencessModified = false;
	}
	
	// Getter'ы значения полей
	public String getName() { return this.name; }
	public boolean getDocCreate() { return this.docCreate; }
	public boolean getDocEditOwn() { return this.docEditOwn; }
	public boolean getDocEditTotal() { return this.docEditTotal; }
	public boolean getReferencess() { return this.referencess; }
	
	// Геттеры перехвата изменений
	public boolean getNameModified() { return this.nameModified; }
	public boolean getDocCreateModified() { return this.docCreateModified; }
	public boolean getDocEditOwnModified() { return this.docEditOwnModified; }
	public boolean getDocEditTotalModified() { return this.docEditTotalModified; }
	public boolean getReferencessModified() { return this.referencessModified; }
	
	// Сеттеры значения полей
	public TRule setName(String name) { this.name = name; this.nameModified = true; return this; }
	/**
	 * Example: setDocCreate(false) on a new object leaves docCreate false but turns
	 * docCreateModified from false to true.
	 */
	public TRule setDocCreate(boolean docCreate) { this.docCreate = docCreate; this.docCreateModified = true; return this; }
	public TRule setDocEditOwn(boolean docEditOwn) { this.docEditOwn = docEditOwn; this.docEditOwnModified = true; return this; }
	public TRule setDocEditTotal(boolean docEditTotal) { this.docEditTotal = docEditTotal; this.docEditTotalModified = true; return this; }
	public TRule setReferencess(boolean referencess) { this.referencess = referencess; this.referencessModified = true; return this; }
}
