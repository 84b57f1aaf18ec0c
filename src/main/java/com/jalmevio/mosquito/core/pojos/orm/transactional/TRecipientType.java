/*
 * Keeps a recipient type's code and name alongside two flags that record whether each was
 * assigned. Setters raise the flag and return this, and dropAllModified clears both flags after
 * the inherited ones.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRecipientType extends TErasableEntity {
	/**
	 * Reads as 0 until set; codeModified tells an assigned 0 apart from the default.
	 */
	private int code;
	private String name;
	
	// Свойства перехвата изменений
	private boolean codeModified = false;
	private boolean nameModified = false;
	
	protected void dropAllModified() {
		super.dropAllModified();
		
		this.codeModified = false;
		this.nameModified = false;
	}
	
	// Getter'ы значения полей
	public int getCode() { return this.code; }
	public String getName() { return this.name; }
	
	// Геттеры перехвата изменений
	public boolean getCodeModified() { return this.codeModified; }
	public boolean getNameModified() { return this.nameModified; }
	
	// Сеттеры значения полей
	public TRecipientType setCode(int code) { this.code = code; this.codeModified = true; return this; }
	public TRecipientType setName(String name) { this.name = name; this.nameModified = true; return this; }
}
