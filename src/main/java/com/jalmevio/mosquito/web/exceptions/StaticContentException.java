/*
 * An unchecked Error that carries only a message, so callers need not declare it.
 */
package com.jalmevio.mosquito.web.exceptions;

public class StaticContentException extends Error
{
	public StaticContentException(String message){super(message);}
}
