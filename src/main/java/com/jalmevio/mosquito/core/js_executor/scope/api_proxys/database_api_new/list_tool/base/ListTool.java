/*
 * Builds a paginated query on the shared criteriaTool and returns its result to scripts as a
 * JavaScript array. withLimit and withOffset set paging on criteriaTool and return the same tool,
 * so calls can be chained before get. get runs the query and passes the list to the conversion,
 * which writes each entity as text into an array literal and evaluates it in the
 * businessLogicScope context. Nothing in this class assigns either field, so both must be set
 * before any method runs.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.list_tool.base;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSInternalError;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.TransactionalScope;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

import java.util.List;

import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.NativeArray;

/**
 * Инструмент для построения фильтров и срезов выборки
 * объекта ListTool
 */
public abstract class ListTool {

    protected BaseBusinessLogicScope businessLogicScope;
    protected ICriteriaTool criteriaTool;

    //пагинация. лимит на этой стадии можно поставить
    public ListTool withLimit (int limit) {

        criteriaTool.limit(limit);
        return this;
    }

    public ListTool withOffset (int offset) {

        criteriaTool.offset(offset);
        return this;
    }

    //собрать только с пагинацией
    public NativeArray get() throws EvaluatorException {

        var list = criteriaTool.list();
        return convertListOfErasableEntitysToNativeArray(list);
    }

    /**
     * Serialises each element's toMachineString into one literal and evaluates it in the scope.
     * For example, two entities whose machine strings are A and B give "([A,B])". The wrapping
     * parentheses make the text evaluate as an expression whose value is the array. A null list
     * and an empty list both give "([])": for the empty list the loop adds nothing and the comma
     * deletion is skipped.
     */
    protected NativeArray convertListOfErasableEntitysToNativeArray (List list) {

        if (list != null) {

            StringBuilder sb_ = new StringBuilder("([");

            //преобразование ListOfErasableEntitys -> string -> NativeArray
            for (var _ee : list) {

                // Every element must be a Resource, or this cast throws ClassCastException.
                sb_.append(((Resource)_ee).toMachineString());
                sb_.append(",");
            }

            //удаление последней запятой
            if (list.size() > 0) sb_.deleteCharAt(sb_.length() - 1);
            sb_.append("])");

            return (NativeArray) businessLogicScope
                    .getContext()
                    .evaluateString(
                            businessLogicScope.getScope(),
                            sb_.toString(),
                            null,
                            1, null);
        }

        else {

            return (NativeArray) businessLogicScope
                    .getContext()
                    .evaluateString(
                            businessLogicScope.getScope(),
                            "([])",
                            null,
                            1, null);
        }
    }

    protected ISeamlessSession getSessShort() throws JSInternalError {

        // Works only when businessLogicScope is a TransactionalScope; any other scope type throws
        // ClassCastException here.
        return ((TransactionalScope) businessLogicScope).getOrStartTransaction();
    }
}
