/*
 * Transactional copy of an attribute type that carries pending name, machine name, description, an
 * integer base attribute type code, and a linked Command. Each has its own modified flag. Every
 * setter stores its value, raises the matching flag and returns this, so edits can be chained. A
 * resource applying the copy can read the flags to write back only the fields that were set.
 * dropAllModified clears the base-class flags first, then these five.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAttributeType extends TErasableEntity {
    private String name;
    private String machineName;
    private String description;

    /**
     * The code is a plain int, not checked against any set of values here. It reads 0 until set.
     */
    private int baseAttributeTypeCode;
    /**
     * Holds a Command entity reference, which may be null.
     */
    private Command verificationCommand;

    private boolean
            nameModified = false,
            machineNameModified = false,
            descriptionModified = false,
            baseAttributeTypeCodeModified = false,
            verificationCommandModified = false
    ;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();

        nameModified = false;
        machineNameModified = false;
        descriptionModified = false;
        baseAttributeTypeCodeModified = false;
        verificationCommandModified = false;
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

    public int getBaseAttributeTypeCode() {
        return baseAttributeTypeCode;
    }

    public Command getVerificationCommand() {
        return verificationCommand;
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

    public boolean getBaseAttributeTypeCodeModified() {
        return baseAttributeTypeCodeModified;
    }

    public boolean getVerificationCommandModified() {
        return verificationCommandModified;
    }

    public TAttributeType setName(String name) {
        this.name = name;
        nameModified = true;
        return this;
    }

    public TAttributeType setMachineName(String machineName) {
        this.machineName = machineName;
        machineNameModified = true;
        return this;
    }

    public TAttributeType setDescription(String description) {
        this.description = description;
        descriptionModified = true;
        return this;
    }

    /**
     * Marks the code modified even for 0, which is also the unset default.
     */
    public TAttributeType setBaseAttributeTypeCode(int baseAttributeTypeCode) {
        this.baseAttributeTypeCode = baseAttributeTypeCode;
        baseAttributeTypeCodeModified = true;
        return this;
    }

    /**
     * Setting null still raises the flag, so a resource that applies flagged fields would clear
     * the command link.
     */
    public TAttributeType setVerificationCommand(Command verificationCommand) {
        this.verificationCommand = verificationCommand;
        verificationCommandModified = true;
        return this;
    }
}
