/*
 * Wraps a CriteriaTool so script code can narrow a lookup and fetch one matching record as an
 * ORMResourceWrapper. byID and byProperty pass their arguments straight to the tool and return
 * this, so filters can be chained. get asks the tool for the Resource and turns an
 * ORMSessionException into a JSRuntimeError. On a hit, it pairs the resource with the entity
 * module and the NativeObject that module builds from it.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers;

import com.jalmevio.mosquito.core.exceptions.js_executor.JSRuntimeError;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.orm.session.criteria.CriteriaTool;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

public class CriteriaToolWrapper
{
    private CriteriaTool criteriaTool = null;
    private BaseModule entityModule = null;


    /* ********************************************************************* */

    public CriteriaToolWrapper(CriteriaTool criteriaTool, BaseModule entityModule)
    {
        this.criteriaTool = criteriaTool;
        this.entityModule = entityModule;
    }

    public CriteriaToolWrapper byID(long ID)
    {
        criteriaTool.byID(ID);
        return this;
    }

    public CriteriaToolWrapper byProperty(String propertyName, String operator, Object value)
    {
        criteriaTool.byProperty(propertyName, operator, value);
        return this;
    }

    public ORMResourceWrapper get()
    {
        ORMResourceWrapper out = null;
        Resource res = null;

        try
        {
            res = criteriaTool.get();
        }
        catch (ORMSessionException e)
        {
            // The checked session failure is rethrown as the unchecked JSRuntimeError with the
            // original cause attached, so get declares no exceptions to its callers.
            throw new JSRuntimeError(e)
                    .init(
                            "Didn't get appropriate resource",
                            1488);
        }

        // When the tool finds nothing, out stays null and get returns null rather than an empty
        // wrapper.
        if(res != null)
            out = new ORMResourceWrapper(entityModule, res, entityModule.convertErasableEntityToNativeObject((ErasableEntity)res));

        return out;
    }
}
