/*
 * Holds the editable fields of a notification type (name, machine name, description and a Command
 * reference), each paired with a flag that records whether it was assigned. Each setter stores its
 * value, raises the matching flag and returns the same object, so calls can be chained.
 * dropAllModified clears every flag, including those inherited from TErasableEntity, and leaves
 * the stored values alone.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Command;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNotificationType extends TErasableEntity {
    private String name;
    private String machineName;
    private String description;
    private Command command;

    /**
     * Every flag starts false and only its setter raises it. A flag therefore tells a field that
     * was assigned, even to null or to the value it already had, from one never touched.
     */
    private boolean nameModified = false;
    private boolean machineNameModified = false;
    private boolean descriptionModified = false;
    private boolean commandModified = false;

    /**
     * Calls the superclass first so that its change tracking is reset too. Only the four flags go
     * back to false, so the getters still return the last values set.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        machineNameModified = false;
        descriptionModified = false;
        commandModified = false;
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

    public Command getCommand() {
        return command;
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

    public boolean getCommandModified() {
        return commandModified;
    }

    public TNotificationType setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TNotificationType setMachineName(String machineName) {
        this.machineName = machineName;
        this.machineNameModified = true;
        return this;
    }

    public TNotificationType setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
        return this;
    }

    public TNotificationType setCommand(Command command) {
        this.command = command;
        this.commandModified = true;
        return this;
    }
}
