/*
 * Holds one notification as a mutable bean: a type reference, a recipient client reference and the
 * message text. All three fields start null and are set independently.
 */
package com.jalmevio.mosquito.core.pojos.web_tier;

import com.jalmevio.mosquito.core.pojos.web_tier.base.JsonPojoBase;

/**
 * Json-оболочка для Notification
 */

public class JsonNotification extends JsonPojoBase {


    private Long notification_type = null;

    private Long recipient_client = null;

    public String getMessage() {
        return message;
    }

    /**
     * Free text. Length and content are not checked here.
     */
    private String message = null;

    public Long getNotification_type() {
        return notification_type;
    }

    public Long getRecipient_client() {
        return recipient_client;
    }

    public void setNotification_type(Long notification_type) {
        this.notification_type = notification_type;
    }

    public void setRecipient_client(Long recipient_client) {
        this.recipient_client = recipient_client;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
