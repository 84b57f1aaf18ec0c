/*
 * Unchecked ORM session failure, raised with a message alone or with the underlying cause wrapped.
 */
package com.jalmevio.mosquito.core.exceptions.orm_module;

public class ORMSessionException extends RuntimeException {
	public ORMSessionException(String message) {
		super(message);
	}

	public ORMSessionException(String message, Throwable cause) {
		super(message, cause);
	}
}
