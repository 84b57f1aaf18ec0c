/*
 * Holds a notification type as a mutable bean: a display name, a machine name, a description and a
 * command id, all null until set.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNotificationType extends JsonPojoBase {

    private String name = null;
    /**
     * Stored as given; no format, case or uniqueness rule is applied here.
     */
    private String machine_name = null;
    private String description = null;
    /**
     * Only the id number is kept; no command object is held.
     */
    private Long command_id = null;

    public JsonNotificationType() {

    }

    public String getName() { return this.name; }
    public String getMachine_name() { return this.machine_name; }
    public String getDescription() { return this.description; }
    public Long getCommand_id() { return this.command_id; }

    public void setName(String name) { this.name = name; }
    public void setMachine_name(String machine_name) { this.machine_name = machine_name; }
    public void setDescription(String description) { this.description = description; }
    public void setCommand_id(Long command_id) { this.command_id = command_id; }
}
