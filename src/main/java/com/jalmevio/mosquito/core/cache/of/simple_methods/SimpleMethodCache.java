/*
 * Loads every stored SimpleMethod except BMethod instances through the ORM session and compiles
 * each into a Rhino function once, when an instance is built. The results are indexed by name and
 * by scope in two static sorted maps, which each new instance rebuilds from empty. Loading runs
 * inside an entered Rhino Context, and the session is committed before the context exits.
 */
package com.jalmevio.mosquito.core.cache.of.simple_methods;

import com.jalmevio.mosquito.core.cache.of.simple_methods.struct.CompiledFunctionCache;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.BMethod;
import com.jalmevio.mosquito.core.pojos.orm.entity.SimpleMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class SimpleMethodCache {

	public static Map<String, CompiledFunctionCache>		name_index;
	public static Map<String, ArrayList<CompiledFunctionCache>>	scope_index;
	
	
	public SimpleMethodCache() {
		init();
	}
	
	
	@SuppressWarnings("unchecked")
    private void init() {
		name_index = new TreeMap<String, CompiledFunctionCache>();
		scope_index = new TreeMap<String, ArrayList<CompiledFunctionCache>>();

		Context c = Context.enter();
		try {
		Scriptable scope = c.initStandardObjects();

		CompiledFunctionCache cache;
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		List<SimpleMethod> methods = session.lookup(SimpleMethod.class).list();

		for (SimpleMethod _t : methods) {
			if(_t instanceof BMethod)
				continue;

			cache = new CompiledFunctionCache(_t.getName(), _t.getScope(), c.compileFunction(scope, _t.getJsBody(),"<>", 1, null));

			// Duplicate names keep only the last method in name_index, but every one still goes
			// into its scope list.
			name_index.put(cache.getName(), cache);

			if (!scope_index.containsKey(cache.getScope()))
				scope_index.put(cache.getScope(),new ArrayList<CompiledFunctionCache>());

			scope_index.get(cache.getScope()).add(cache);
		}
		
		// The lists do not grow after loading, so spare capacity is dropped.
		for (Map.Entry<String, ArrayList<CompiledFunctionCache>> entry : scope_index.entrySet()) {
			entry.getValue().trimToSize();
		}

		session.commit();
		} finally {
			Context.exit();
		}
	}
	

}
