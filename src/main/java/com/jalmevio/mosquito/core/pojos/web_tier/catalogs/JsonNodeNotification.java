/*
 * Holds a notification setting tied to a node as a mutable bean of ten nullable fields. These are
 * the node and command ids, a starting notification id, a first-assignment flag and message text.
 * The rest are scheduling values: a period type id, a timestamp string, a period and two repeat
 * counters. Every value is set and read directly; no method computes or checks anything, so any
 * relation between the scheduling fields is left to callers.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNodeNotification extends JsonPojoBase {

    private Long node_id = null;
    /**
     * Only a number is stored; no notification object is held or looked up.
     */
    private Long start_notification_id = null;
    /**
     * A boxed Boolean, so null, true and false are all possible. Unboxing an unset value throws a
     * NullPointerException.
     */
    private Boolean from_first_assignment = null;
    private Long notification_command_id = null;
    private String message = null;
    private Long period_type_id = null;
    /**
     * Raw text, kept exactly as it was set.
     */
    private String timestamp = null;
    /**
     * An Integer here, whereas JsonPeriodInfo keeps period as a Long.
     */
    private Integer period = null;
    /**
     * These two counters are independent; neither setter reads or changes the other.
     */
    private Integer repeate_amount = null;
    private Integer repeate_count = null;

    public JsonNodeNotification() {

    }

    public Long getNode_id() { return this.node_id; }
    public Long getStart_notification_id() { return this.start_notification_id; }
    public Boolean getFrom_first_assignment() { return this.from_first_assignment; }
    public Long getNotification_command_id() { return this.notification_command_id; }
    public String getMessage() { return this.message; }
    public Long getPeriod_type_id() { return this.period_type_id; }
    public String getTimestamp() { return this.timestamp; }
    public Integer getPeriod() { return this.period; }
    /**
     * The getters keep the underscored spelling, so a JavaBeans mapper sees the properties as
     * repeate_amount and repeate_count.
     */
    public Integer getRepeate_amount() { return this.repeate_amount; }
    public Integer getRepeate_count() { return this.repeate_count; }

    public void setNode_id(Long node_id) { this.node_id = node_id; }
    public void setStart_notification_id(Long start_notification_id) { this.start_notification_id = start_notification_id; }
    public void setFrom_first_assignment(Boolean from_first_assignment) { this.from_first_assignment = from_first_assignment; }
    public void setNotification_command_id(Long notification_command_id) { this.notification_command_id = notification_command_id; }
    public void setMessage(String message) { this.message = message; }
    public void setPeriod_type_id(Long period_type_id) { this.period_type_id = period_type_id; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public void setPeriod(Integer period) { this.period = period; }
    public void setRepeate_amount(Integer repeate_amount) { this.repeate_amount = repeate_amount; }
    public void setRepeate_count(Integer repeate_count) { this.repeate_count = repeate_count; }
}
