/*
 * Holds a notification's type, recipient client and message, with one flag per field that its
 * setter raises. The setters return this for chaining. dropAllModified resets all three flags
 * after the superclass resets its own, making the current values the new baseline.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.NotificationType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TNotification extends TErasableEntity {
    private NotificationType notificationType;
    private Client recipientClient;
    private String message;

    /**
     * Each flag becomes true whenever its setter runs, including when the value written equals the
     * current one or is null, so it tracks calls rather than differences.
     */
    private boolean notificationTypeModified = false;
    private boolean recipientClientModified = false;
    private boolean messageModified = false;

	/**
	 * Both resets must run; skipping the super call would leave the base-class flags raised.
	 */
	@Override
	protected void dropAllModified() {
		super.dropAllModified();
		notificationTypeModified = false;
		recipientClientModified = false;
		messageModified = false;
	}

	public NotificationType getNotificationType() {
        return notificationType;
    }

    public Client getRecipientClient() {
        return recipientClient;
    }

    public String getMessage() {
        return message;
    }

    public boolean getNotificationTypeModified() {
        return notificationTypeModified;
    }

    public boolean getRecipientClientModified() {
        return recipientClientModified;
    }

    public boolean getMessageModified() {
        return messageModified;
    }

    public TNotification setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
        this.notificationTypeModified = true;
	    return this;
    }

    public TNotification setRecipientClient(Client recipientClient) {
        this.recipientClient = recipientClient;
        this.recipientClientModified = true;
	    return this;
    }

    public TNotification setMessage(String message) {
        this.message = message;
        this.messageModified = true;
	    return this;
    }
}
