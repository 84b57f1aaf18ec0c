/*
 * Shared base for the filter wrappers, holding the criteria tool, entity module and script scope
 * that subclass constructors assign. It supplies an ID filter, paging through limit and offset,
 * and the terminal calls get, list and add. get wraps one resource with its script-object form,
 * list evaluates generated source into a script array, and add goes straight to the entity module.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.ORMResourceWrapper;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

import java.util.List;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

public abstract class CriteriaToolWrapperBase {

    /**
     * This field is never assigned in this class, and every method dereferences it, so a subclass
     * constructor must set it first.
     */
    protected ICriteriaTool criteriaTool;

    protected BaseModule entityModule;

    protected BaseBusinessLogicScope businessLogicScope;


    public CriteriaToolWrapperBase byID(long ID){
        criteriaTool.byID(ID);
        return this;
    }

    public ORMResourceWrapper get() throws JSRuntimeError {
        ORMResourceWrapper out = null;
        Resource res;
        try {
            res = criteriaTool.get();
        } catch (ORMSessionException e){
            // Session failures reach the script as a JSRuntimeError that carries the original
            // exception, a fixed message and the code 1488.
            throw new JSRuntimeError(e)
                    .init("Didn't get appropriate resource",
                            1488);
        }
        // A null result is passed back as null rather than as a wrapper; a non-null one must be an
        // ErasableEntity, or the cast throws ClassCastException.
        if(res != null){
            out = new ORMResourceWrapper(
                    entityModule,
                    res,
                    entityModule.convertErasableEntityToNativeObject((ErasableEntity) res)
            );
        }
        return out;
    }

    public CriteriaToolWrapperBase limit(int limit){
        criteriaTool.limit(limit);
        return this;
    }

    public CriteriaToolWrapperBase offset(int offset){
        criteriaTool.offset(offset);
        return this;
    }

    // Builds a JS array literal from the entities' machine strings and evaluates it in the script scope
    protected NativeArray convertListOfErasableEntitysToNativeArray(
            List list){
        if(list != null) {
            StringBuilder sb_ = new StringBuilder("([");
            for(Object _ee : list){
                sb_.append(((Resource) _ee).toMachineString());
                sb_.append(",");
            }
            // Trims the trailing comma: two entities give "([a,b,])" and then "([a,b])". An empty
            // list skips this step so the opening bracket stays, giving "([])".
            if(list.size() > 0){
                sb_.deleteCharAt(sb_.length() - 1);
            }
            sb_.append("])");
            return (NativeArray) businessLogicScope
                    .getContext()
                    .evaluateString(
                            businessLogicScope.getScope(),
                            sb_.toString(),
                            null, 1, null);
        }
        // A null list yields the same empty array as an empty one.
        return (NativeArray) businessLogicScope
                .getContext()
                .evaluateString(
                        businessLogicScope.getScope(),
                        "([])",
                        null, 1, null);
    }

    public NativeArray list(){
        return convertListOfErasableEntitysToNativeArray(criteriaTool.list());
    }

    /**
     * Any filters, limit or offset set on this wrapper are ignored; the object goes straight to
     * the entity module.
     */
    public ORMResourceWrapper add(NativeObject obj)
            throws JSRuntimeError{
        Resource res;
        res = entityModule.add(obj);
        ORMResourceWrapper out = new ORMResourceWrapper(
                entityModule,
                res,
                entityModule.convertErasableEntityToNativeObject((ErasableEntity) res)
        );
        return out;
    }
}
