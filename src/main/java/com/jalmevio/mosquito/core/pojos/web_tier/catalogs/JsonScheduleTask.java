/*
 * Abstract base for schedule-task payloads, holding the name, the closed and interrupted flags and
 * the command id that the single-call and interval variants in this package share. It cannot be
 * instantiated on its own; a concrete subclass adds the timing fields. The four fields here are
 * protected, so subclasses can read them directly as well as through the accessors.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public abstract class JsonScheduleTask extends JsonPojoBase
{
    protected String name = null;
    protected Boolean is_closed = null;
    protected Boolean is_interrupted = null;
    protected Long command_id = null;

    public String getName()
    {
        return this.name;
    }

    public Boolean getIs_closed()
    {
        return this.is_closed;
    }

    public Boolean getIs_interrupted()
    {
        return this.is_interrupted;
    }

    public Long getCommand_id()
    {
        return this.command_id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setIs_closed(Boolean is_closed)
    {
        this.is_closed = is_closed;
    }

    public void setIs_interrupted(Boolean is_interrupted)
    {
        this.is_interrupted = is_interrupted;
    }

    public void setCommand_id(Long command_id)
    {
        this.command_id = command_id;
    }
}
