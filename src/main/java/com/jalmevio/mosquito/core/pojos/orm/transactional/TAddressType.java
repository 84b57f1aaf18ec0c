/*
 * Transactional copy of an address type that carries a pending name and integer priority, each
 * with its own modified flag. Setters store the value, raise the flag and return this for
 * chaining. dropAllModified clears the base-class flags, then both flags here.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAddressType extends TErasableEntity {
    private String name;
    private int priority;

    private boolean
            nameModified = false,
            priorityModified = false
    ;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        priorityModified = false;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public boolean getPriorityModified() {
        return priorityModified;
    }

    public TAddressType setName(String name) {
        this.name = name;
        nameModified = true;
        return this;
    }

    /**
     * priority defaults to 0, so only priorityModified shows whether 0 was set on purpose.
     */
    public TAddressType setPriority(int priority) {
        this.priority = priority;
        priorityModified = true;
        return this;
    }
}
