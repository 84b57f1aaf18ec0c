/*
 * Carries a scheduled task's name, closed and interrupted flags and a method reference as a
 * mutable bean. The fields are protected so that JsonScheduleTaskInterval, and through it
 * JsonScheduleTaskIntervalFixed, inherit them directly. Every field starts null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для ScheduleTask
 */

public class JsonScheduleTask extends JsonPojoBase {

    protected String name = null;

    public Boolean getIs_closed() {
        return is_closed;
    }

    /**
     * is_closed and is_interrupted are Boolean objects. Each can be true, false or null, and
     * setting one does not change the other.
     */
    protected Boolean is_closed = null;

    public String getName() {
        return name;
    }

    public Long getMethod() {
        return method;
    }

    protected Boolean is_interrupted = null;

    protected Long method = null;

    public Boolean getIs_interrupted() {
        return is_interrupted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_closed(Boolean is_closed) {
        this.is_closed = is_closed;
    }

    public void setIs_interrupted(Boolean is_interrupted) {
        this.is_interrupted = is_interrupted;
    }

    public void setMethod(Long method) {
        this.method = method;
    }
}
