/*
 * JSON transfer object linking a notification setup to a node by id: start notification,
 * periodicity and notification type ids, a from_first_assignment flag and a message text.
 * Accessors are plain reads and writes with no checks.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeNotification extends JsonPojoBase {

    /**
     * All id fields start null, so an unset link reads as null and not as id 0.
     */
    private Long node_id = null;

    private Long start_notification_id = null;

    /**
     * A Boolean rather than a boolean, so it has three states: true, false, and null when never
     * set; an unboxing test such as if (getFrom_first_assignment()) throws on null.
     */
    private Boolean from_first_assignment = null;

    private Long periodicity_id = null;

    private Long notification_type_id = null;

    private String message = null;

    public Long getNode_id(){
        return node_id;
    }

    public Long getStart_notification_id(){
        return start_notification_id;
    }

    public Boolean getFrom_first_assignment(){
        return from_first_assignment;
    }

    public Long getPeriodicity_id(){
        return periodicity_id;
    }

    public Long getNotification_type_id(){
        return notification_type_id;
    }

    public String getMessage(){
        return message;
    }

    public void setNode_id(Long node_id){
        this.node_id = node_id;
    }

    public void setStart_notification_id(Long start_notification_id){
        this.start_notification_id = start_notification_id;
    }

    public void setFrom_first_assignment(Boolean from_first_assignment){
        this.from_first_assignment = from_first_assignment;
    }

    public void setPeriodicity_id(Long periodicity_id){
        this.periodicity_id = periodicity_id;
    }

    public void setNotification_type_id(Long notification_type_id){
        this.notification_type_id = notification_type_id;
    }

    public void setMessage(String message){
        this.message = message;
    }
}
