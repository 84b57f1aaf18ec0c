/*
 * Records changes to a unit commander entry, pairing each value with a flag that says whether it
 * was set. The setters store the value, mark the flag and return this, so calls can be chained.
 * TResource.operativeCommit passes the object to its resource and then calls dropAllModified. That
 * clears these flags and, through super, the createdAt and deletedAt flags. The usual order is:
 * set fields, commit, and the object is then clean for the next round.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.CommanderType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.entity.UnitPost;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TUnitCommander extends TErasableEntity {
    private Unit unit;
    private CommanderType commanderType;
    private UnitPost unitPost;
    /**
     * An int that was never set reads as 0; use getMessagePriorityModified to tell that apart from
     * an explicit 0.
     */
    private int messagePriority;

    private boolean unitModified = false;
    private boolean commanderTypeModified = false;
    private boolean unitPostModified = false;
    private boolean messagePriorityModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        unitModified = false;
        commanderTypeModified = false;
        unitPostModified = false;
        messagePriorityModified = false;
    }

    public Unit getUnit() {
        return unit;
    }
    public CommanderType getCommanderType() {
        return commanderType;
    }
    public UnitPost getUnitPost() {
        return unitPost;
    }
    public int getMessagePriority() {
        return messagePriority;
    }
    public boolean getUnitModified() {
        return unitModified;
    }
    public boolean getCommanderTypeModified() {
        return commanderTypeModified;
    }
    public boolean getUnitPostModified() {
        return unitPostModified;
    }
    public boolean getMessagePriorityModified() {
        return messagePriorityModified;
    }

    /**
     * The flag is raised on every call, even when the value equals the old one or is null, so a
     * repeated set still counts as a change.
     */
    public TUnitCommander setUnit(Unit unit) {
        this.unit = unit;
        unitModified = true;
        return this;
    }

    public TUnitCommander setCommanderType(CommanderType commanderType) {
        this.commanderType = commanderType;
        commanderTypeModified = true;
        return this;
    }

    public TUnitCommander setUnitPost(UnitPost unitPost) {
        this.unitPost = unitPost;
        unitPostModified = true;
        return this;
    }

    public TUnitCommander setMessagePriority(int messagePriority) {
        this.messagePriority = messagePriority;
        messagePriorityModified = true;
        return this;
    }
}
