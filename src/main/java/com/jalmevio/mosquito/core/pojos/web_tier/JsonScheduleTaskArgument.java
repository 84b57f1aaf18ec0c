/*
 * Holds one key/value argument of a scheduled task as a mutable bean. It has a Long task reference
 * and two strings, all starting null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для ScheduleTaskArgument
 */

public class JsonScheduleTaskArgument extends JsonPojoBase {


    private Long schedule_task = null;

    public String getArgument_key() {
        return argument_key;
    }

    /**
     * Keys and values are both plain strings. Duplicate keys for one task are not detected here.
     */
    private String argument_key = null;

    public String getArgument_value() {
        return argument_value;
    }

    public Long getSchedule_task() {
        return schedule_task;
    }

    private String argument_value = null;

    public void setSchedule_task(Long schedule_task) {
        this.schedule_task = schedule_task;
    }

    public void setArgument_key(String argument_key) {
        this.argument_key = argument_key;
    }

    public void setArgument_value(String argument_value) {
        this.argument_value = argument_value;
    }
}
