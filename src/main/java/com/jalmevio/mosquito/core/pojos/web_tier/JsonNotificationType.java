/*
 * Holds a notification type's display name, machine name and description as a mutable bean. Fields
 * and getters are declared in mixed order. Each of the three string fields starts null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для NotificationType
 */

public class JsonNotificationType extends JsonPojoBase {

    public String getName() {
        return name;
    }

    public String getMachine_name() {
        return machine_name;
    }

    private String name = null;

    public String getDescription() {
        return description;
    }

    /**
     * The underscore is kept in the accessor names, so bean mappers expose it as machine_name.
     */
    private String machine_name = null;

    private String description = null;

    public void setName(String name) {
        this.name = name;
    }

    public void setMachine_name(String machine_name) {
        this.machine_name = machine_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
