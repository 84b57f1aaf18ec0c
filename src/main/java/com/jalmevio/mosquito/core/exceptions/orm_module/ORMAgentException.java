/*
 * Unchecked ORM agent failure that wraps its underlying cause with a message.
 */
package com.jalmevio.mosquito.core.exceptions.orm_module;

public class ORMAgentException extends RuntimeException {
	public ORMAgentException(String message, Throwable cause) {
		super(message, cause);
	}
}
