/*
 * Holds a base attribute type's name, machine name and int code. Each is paired with a flag that
 * its chaining setter raises and dropAllModified clears after the base class's reset.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TBaseAttributeType extends TErasableEntity{

	private String name;
	private String machineName;
	private int code;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.nameModified = false;
		this.machineNameModified = false;
		this.codeModified = false;
	}
	
	public String getName() {
		return name;
	}
	public String getMachineName() {
		return machineName;
	}
	public int getCode() {
		return code;
	}
	

	public boolean getNameModified() {
		return nameModified;
	}
	public boolean getMachineNameModified() {
		return machineNameModified;
	}
	public boolean getCodeModified() {
		return codeModified;
	}
	

	public TBaseAttributeType setName(String name) {
		this.name = name;
		this.nameModified = true;
		return this;
	}
	public TBaseAttributeType setMachineName(String machineName) {
		this.machineName = machineName;
		this.machineNameModified = true;
		return this;
	}
	/**
	 * Like every setter here, it marks the field changed even when the new code equals the old
	 * one. A code of 0 is told apart from the unset default only by codeModified.
	 */
	public TBaseAttributeType setCode(int code) {
		this.code = code;
		this.codeModified = true;
		return this;
	}
	
	private boolean nameModified = false;
	private boolean machineNameModified = false;
	private boolean codeModified = false;
	
}
