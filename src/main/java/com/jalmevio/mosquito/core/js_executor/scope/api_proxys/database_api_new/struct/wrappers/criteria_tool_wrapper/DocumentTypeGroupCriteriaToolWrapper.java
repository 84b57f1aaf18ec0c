package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers.criteria_tool_wrapper.base.CriteriaToolWrapperBase;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.scope.base.BaseBusinessLogicScope;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;

/**
 * Wrapper that narrows a document type group query. Every by* method passes one "$eq" condition to
 * the wrapped criteria tool and returns this wrapper, so calls can be chained.
 */
public class DocumentTypeGroupCriteriaToolWrapper extends CriteriaToolWrapperBase {
    public DocumentTypeGroupCriteriaToolWrapper(ICriteriaTool criteriaTool, BaseModule entityModule, BaseBusinessLogicScope businessLogicScope) {
        // All three inherited fields are set here, and nothing in this class checks them. Every
        // by* method writes through criteriaTool, so it must not be null.
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
        this.businessLogicScope = businessLogicScope;
    }

    /**
     * Имя группы типов документов
     *
     * @param name имя группы типов документов
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byName(String name) {
        this.criteriaTool.byProperty("name", "$eq", name);
        return this;
    }

    /**
     * Короткое имя группы типов документов
     *
     * @param shortName короткое имя группы типов документов
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byShortName(String shortName) {
        this.criteriaTool.byProperty("shortName", "$eq", shortName);
        return this;
    }

    /**
     * Флаг, указывающий, являются ли типы документов служебными
     *
     * @param isService флаг, указывающий, являются ли типы документов служебными
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byIsService(boolean isService) {
        this.criteriaTool.byProperty("isService", "$eq", isService);
        return this;
    }

    /**
     * ID родителя
     *
     * @param documentTypeGroupID ID родителя
     * @return CriteriaToolWrapperBase
     */
    public CriteriaToolWrapperBase byParent(long documentTypeGroupID) {
        // The parent is matched through the nested path "parent.id", so the argument is the parent
        // group's ID, not a group object.
        this.criteriaTool.byProperty("parent.id", "$eq", documentTypeGroupID);
        return this;
    }
}
