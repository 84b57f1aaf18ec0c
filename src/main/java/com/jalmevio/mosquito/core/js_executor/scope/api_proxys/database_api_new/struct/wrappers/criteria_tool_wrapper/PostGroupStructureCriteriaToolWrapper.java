/*
 * Builds equality filters for records that link a post group to a post. Each of byGroup and byPost
 * adds one "$eq" condition on a nested ID path to the wrapped ICriteriaTool and returns this, so
 * both can be chained on the same criteria tool.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

public class PostGroupStructureCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public PostGroupStructureCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * ID группы
     *
     * @param postGroupID ID группы
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byGroup(long postGroupID) {
        // The post-group ID goes through the nested "group.id" path; for example, byGroup(10)
        // sends ("group.id", "$eq", 10).
        this.criteriaTool.byProperty("group.id", "$eq", postGroupID);
        return this;
    }

    /**
     * ID должности
     *
     * @param postID ID должности
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byPost(long postID) {
        // The post ID goes through the nested "post.id" path in the same way as byGroup.
        this.criteriaTool.byProperty("post.id", "$eq", postID);
        return this;
    }
}
