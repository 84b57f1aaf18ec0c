/*
 * Builds "$eq" filters on primitive-attribute value records by attribute ID, stored value or
 * priority. Each method forwards a property path, the operator and the argument to the wrapped
 * ICriteriaTool and returns this, so conditions chain on one criteria tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class PrimitiveAttributeDataCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public PrimitiveAttributeDataCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * ID свойства документа
     *
     * @param documentAttributeID ID свойства документа
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byPrimitiveAttribute(long documentAttributeID) {
        // The attribute is matched through the nested "primitiveAttribute.id" path; for example,
        // byPrimitiveAttribute(12) sends ("primitiveAttribute.id", "$eq", 12).
        this.criteriaTool.byProperty("primitiveAttribute.id", "$eq", documentAttributeID);
        return this;
    }

    /**
     * Значение
     *
     * @param data Значение
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byData(String data) {
        // The value is passed as a String, so the "data" property is compared with text rather
        // than with a number or a date.
        this.criteriaTool.byProperty("data", "$eq", data);
        return this;
    }

    /**
     * Приоритет значения
     *
     * @param priority Приоритет значения
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byPriority(int priority) {
        // The priority takes an int, while the ID filters in these wrappers take long.
        this.criteriaTool.byProperty("priority", "$eq", priority);
        return this;
    }
}
