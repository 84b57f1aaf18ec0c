/*
 * Holds the editable fields of an attribute type, each paired with a boolean that records whether
 * its setter has written it since the last reset. Each setter stores its value, raises the
 * matching flag and returns this, so calls can be chained. The flag getters let a caller pick out
 * only the written fields. dropAllModified clears the base class's tracking first and then all six
 * local flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeType extends TErasableEntity{

	private String name;
	private String machineName;
	private String description;
	/**
	 * A plain int defaults to 0, so reading 0 cannot tell an unset code from one set to 0;
	 * baseAttributeTypeCodeModified makes that distinction.
	 */
	private int baseAttributeTypeCode;
	private Command verificationCommand;
	private AttributeTypeLimits limits;
	
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		this.nameModified = false;
		this.machineNameModified = false;
		this.descriptionModified = false;
		this.baseAttributeTypeCodeModified = false;
		this.verificationCommandModified = false;
		this.limitsModified = false;
	}
	
	public String getName() {
		return name;
	}
	public String getMachineName() {
		return machineName;
	}
	public String getDescription() {
		return description;
	}
	public int getBaseAttributeTypeCode(){
		return baseAttributeTypeCode;
	}
	public Command getVerificationCommand(){
		return verificationCommand;
	}
	public AttributeTypeLimits getLimits(){
		return limits;
	}


	public boolean getNameModified() {
		return nameModified;
	}
	public boolean getMachineNameModified() {
		return machineNameModified;
	}
	public boolean getDescriptionModified() {
		return descriptionModified;
	}
	public boolean getBaseAttributeTypeCodeModified(){
		return baseAttributeTypeCodeModified;
	}
	public boolean getVerificationCommandModified(){
		return verificationCommandModified;
	}
	public boolean getLimitsModified(){
		return limitsModified;
	}
	
	/**
	 * There is no equality check: setting the same value, or null, still raises nameModified, so
	 * the field counts as changed.
	 */
	public TAttributeType setName(String name) {
		this.name = name;
		this.nameModified = true;
		return this;
	}
	public TAttributeType setMachineName(String machineName) {
		this.machineName = machineName;
		this.machineNameModified = true;
		return this;
	}
	public TAttributeType setDescription(String description) {
		this.description = description;
		this.descriptionModified = true;
		return this;
	}
	public TAttributeType setBaseAttributeTypeCode(int baseAttributeTypeCode){
		this.baseAttributeTypeCode = baseAttributeTypeCode;
		this.baseAttributeTypeCodeModified = true;
		return this;
	}
	public TAttributeType setVerificationCommand(Command verificationCommand){
		this.verificationCommand = verificationCommand;
		this.verificationCommandModified = true;
		return this;
	}
	public TAttributeType setLimits(AttributeTypeLimits limits){
		this.limits = limits;
		this.limitsModified = true;
		return this;
	}
	
	/**
	 * These start false, so a fresh instance reports no field as changed until a setter runs. The
	 * six flags must match the six resets in dropAllModified.
	 */
	private boolean nameModified = false;
	private boolean machineNameModified = false;
	private boolean descriptionModified = false;
	private boolean baseAttributeTypeCodeModified = false;
	private boolean verificationCommandModified = false;
	private boolean limitsModified = false;
	
}
