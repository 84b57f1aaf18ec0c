package com.jalmevio.mosquito.core.cache.of.simple_methods.struct;

import org.mozilla.javascript.Function;

public class CompiledFunctionCache {

	private String		name;
	private String		scope;
	private Function	function;


	public CompiledFunctionCache(String name, String scope, Function c) {
		this.name = name;
		this.scope = scope;
		function = c;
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
