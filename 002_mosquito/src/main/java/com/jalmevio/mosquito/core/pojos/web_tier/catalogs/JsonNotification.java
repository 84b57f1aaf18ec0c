/*
 * Holds a notification's type id, recipient client id and message text as a mutable bean on top of
 * JsonPojoBase. Every field starts null, and each getter returns whatever its setter last stored,
 * with no checks or conversion.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonNotification extends JsonPojoBase {
	private Long notification_type_id = null;
	private Long recipient_client_id = null;
	/**
	 * The message is kept as given, so null and an empty string remain distinct values.
	 */
	private String message          = null;

	public Long getNotification_type_id() {
		return notification_type_id;
	}

	public Long getRecipient_client_id() {
		return recipient_client_id;
	}

	public String getMessage() {
		return message;
	}

	public void setNotification_type_id(Long notification_type_id) {
		this.notification_type_id = notification_type_id;
	}

	public void setRecipient_client_id(Long recipient_client_id) {
		this.recipient_client_id = recipient_client_id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
