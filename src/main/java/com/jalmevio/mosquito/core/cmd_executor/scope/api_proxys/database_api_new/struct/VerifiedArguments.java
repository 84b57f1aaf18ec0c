/*
 * Holds command arguments in a map whose put rejects null values by throwing
 * CommandRuntimeException with code 668, naming the key.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct;

import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;

import java.util.HashMap;

public class VerifiedArguments extends HashMap<Object, Object> {
	@Override
	public Object put(Object key, Object value) throws CommandRuntimeException {
		if(value == null) throw new CommandRuntimeException("Entry argument \"" + key + "\" is bad or null.", 668);
		return super.put(key, value);
	}

	public Object put(Object key, Object value, boolean canNull) throws CommandRuntimeException {
		// With canNull set, a null value is skipped and null is returned instead of throwing, so
		// the key stays absent.
		if(canNull)
			return value != null ? put(key, value) : null;
		else
			return put(key, value);
	}
}
