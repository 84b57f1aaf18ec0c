/*
 * Account failure that extends Error, so catch (Exception) clauses do not catch it.
 */
package com.jalmevio.mosquito.core.exceptions.accounts;

public class AccountException extends Error {
	public AccountException(String message) {
		super(message);
	}
}
