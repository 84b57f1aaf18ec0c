/*
 * Holds one attachment of a notification as a mutable bean. It keeps the notification reference, a
 * name, and a variable given as a Long value with a separate String type tag. All fields start
 * null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для NotificationAttachment
 */

public class JsonNotificationAttachment extends JsonPojoBase {


    private Long notification = null;

    private String attach_name = null;

    /**
     * Only a Long number is stored. variable_type alongside it is the sole indication of what kind
     * of value it is, and neither is checked against the other.
     */
    private Long variable = null;

    private String variable_type = null;

    public Long getNotification() {
        return notification;
    }

    public String getAttach_name() {
        return attach_name;
    }

    public Long getVariable() {
        return variable;
    }

    public String getVariable_type() {
        return variable_type;
    }

    public void setNotification(Long notification) {
        this.notification = notification;
    }

    public void setAttach_name(String attach_name) {
        this.attach_name = attach_name;
    }

    public void setVariable(Long variable) {
        this.variable = variable;
    }

    public void setVariable_type(String variable_type) {
        this.variable_type = variable_type;
    }
}
