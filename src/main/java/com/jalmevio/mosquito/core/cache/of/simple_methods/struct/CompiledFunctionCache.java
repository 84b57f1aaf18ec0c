/*
 * Holds a method name and scope string paired with their compiled Rhino Function. The fields are
 * set only by the constructor, and SimpleMethodCache indexes each holder by both strings.
 */
package com.jalmevio.mosquito.core.cache.of.simple_methods.struct;

import org.mozilla.javascript.Function;

public class CompiledFunctionCache {

	private String		name;
	private String		scope;
	private Function	function;


	public CompiledFunctionCache(String name, String scope, Function function) {
		this.name = name;
		this.scope = scope;
		this.function = function;
	}


	public String getName() {
		return name;
	}


	public String getScope() {
		return scope;
	}


	public Function getFunction() {
		return function;
	}

}
