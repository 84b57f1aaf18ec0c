/*
 * Error that carries a Rhino NativeObject instead of a message, so the script's own object can be
 * read back through getJsObject.
 */
package com.jalmevio.mosquito.core.exceptions.js_executor;

import org.mozilla.javascript.NativeObject;

public class JSLogicError extends Error {
	private NativeObject jsObject;

	public JSLogicError(NativeObject jsObject) {
		this.jsObject = jsObject;
	}
	
	public NativeObject getJsObject()
	{
		return jsObject;
	}
	
}
