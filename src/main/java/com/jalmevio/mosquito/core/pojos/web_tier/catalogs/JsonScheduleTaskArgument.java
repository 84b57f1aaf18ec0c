/*
 * Holds one key/value argument tied to a schedule task through schedule_task_id. Nothing here
 * prevents several instances from sharing a task id, or a task id and key together.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonScheduleTaskArgument extends JsonPojoBase
{
    private Long schedule_task_id = null;
    private String argument_key = null;
    /**
     * The value is kept as raw text, and this class does no conversion or validation of it; a null
     * key or value is stored as given.
     */
    private String argument_value = null;

    public Long getSchedule_task_id()
    {
        return this.schedule_task_id;
    }

    public String getArgument_key()
    {
        return this.argument_key;
    }

    public String getArgument_value()
    {
        return this.argument_value;
    }

    public void setSchedule_task_id(Long schedule_task_id)
    {
        this.schedule_task_id = schedule_task_id;
    }

    public void setArgument_key(String argument_key)
    {
        this.argument_key = argument_key;
    }

    public void setArgument_value(String argument_value)
    {
        this.argument_value = argument_value;
    }
}
