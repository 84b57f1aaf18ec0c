/*
 * Error that holds an integer code and a details string. init sets both and returns this, so it
 * can be chained onto the constructor inside a throw expression.
 */
package com.jalmevio.mosquito.core.exceptions.js_executor;

public class JSRuntimeError extends Error {
	private int errorCode;
	private String details;
	
	public JSRuntimeError(){
	}

	public JSRuntimeError(Throwable cause) {
		super(cause);
	}

	public JSRuntimeError init(String details, int errorCode){
		this.details = details;
		this.errorCode = errorCode;
		return this;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	
	public String getDetails(){
		return details;
	}
	

}
