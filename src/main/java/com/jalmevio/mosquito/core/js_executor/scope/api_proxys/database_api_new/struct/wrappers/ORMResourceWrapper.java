/*
 * Carries one ORM resource, the module that manages it, and a NativeObject copy of its fields for
 * script code. delete and modify hand the resource to the module and then rebuild the field object
 * from the resource, so fields() reflects the change. Both return this for chaining. Only the
 * three-argument constructor sets the module and resource that those two methods need.
 */
package com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.struct.wrappers;

import com.jalmevio.mosquito.core.js_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

import org.mozilla.javascript.NativeObject;

public class ORMResourceWrapper
{
    private BaseModule entityModule = null;
    private Resource ormResource = null;
    private NativeObject flds = null;


    /* ********************************************************************* */

    public ORMResourceWrapper ()   {}

    public ORMResourceWrapper(BaseModule entityModule, Resource ormResource, NativeObject flds)
    {
        this.entityModule = entityModule;
        this.ormResource = ormResource;
        this.flds = flds;
    }

    public ORMResourceWrapper delete()
    {
        entityModule.delete((ErasableEntity)ormResource);
        // The resource object is still held after deletion, and the snapshot is rebuilt from it.
        flds = entityModule.convertErasableEntityToNativeObject((ErasableEntity) ormResource);

        return this;
    }

    public  ORMResourceWrapper modify(NativeObject n_obj)
    {
        entityModule.modify((ErasableEntity) ormResource, n_obj);
        flds = entityModule.convertErasableEntityToNativeObject((ErasableEntity) ormResource);

        return this;
    }

    /**
     * Returns the stored snapshot without rebuilding it.
     */
    public NativeObject fields() {  return  flds;  }

    public Resource getOrmResource()
    {
        return  ormResource;
    }
}
