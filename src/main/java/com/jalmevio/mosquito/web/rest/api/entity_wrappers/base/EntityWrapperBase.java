/*
 * Abstract base for per-catalog entity wrappers: subclasses supply lookup, field reads, puts and
 * deletes as JSON strings or ids, while this class lists rows of the entity class held in ofClass.
 * Both list methods open an ORM session, query rows whose deletedAt is null so soft-deleted rows
 * are left out, page them with from as offset and count as limit, and commit before returning.
 * refusePut lets a subclass end a rejected put by rolling back and returning null, which callers
 * treat as a put error.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers.base;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.web.rest.api.struct.CriteriaToolArgument;

import java.util.List;

public abstract class EntityWrapperBase {

    /**
     * Catalog key this wrapper serves; subclasses set it.
     */
    protected String catalog;
    /**
     * Entity class that every query here looks up; a subclass must set it before either list
     * method is called.
     */
    protected Class<? extends ErasableEntity> ofClass;

    public abstract String getEntityByID(long id, boolean recursive, boolean printDeletedAt);
    public abstract String getEntityByID(long id, String field, boolean printDeletedAt);
    public abstract String getFieldValue(long id, String field, boolean recursive, int from, int count, boolean printDeletedAt);
    public abstract Long putEntity(String fromJson, Long withID);
    public abstract boolean deleteEntity(long id, boolean physical);

    /**
     * Rolls back the session of a refused put, so its connection is released, and answers null.
     */
    protected static Long refusePut(ISeamlessSession session) {
        // A failed rollback is swallowed, so the caller still gets null.
        try { session.rollback(); } catch (ORMSessionException e) { }
        return null;
    }

    public List listEntitys(int from, int count){
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        List out = session
                .lookup(ofClass)
                .offset(from).limit(count)
                .byProperty("deletedAt", "$null")
                .list();
        // The session is committed after reading, so it is finished before the list is handed
        // back.
        session.commit();
        return out;
    }
    public List listEntitys(int from, int count, List<CriteriaToolArgument> withCriteria){
        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        ICriteriaTool criteriaTool = session
                .lookup(ofClass)
                .byProperty("deletedAt", "$null")
                .offset(from).limit(count);
        for (CriteriaToolArgument criteriaToolArgument : withCriteria) {
            // A null value means the operator takes no operand, like the "$null" check above, so
            // the two-argument form is used.
            if (criteriaToolArgument.getValue() == null) {
                criteriaTool.byProperty(criteriaToolArgument.getField_name(), criteriaToolArgument.getOperator());
            } else {
                criteriaTool.byProperty(criteriaToolArgument.getField_name(), criteriaToolArgument.getOperator(),
                        criteriaToolArgument.getValue());
            }
        }
        List out = criteriaTool.list();
        session.commit();
        return out;
    }


    public String getCatalog() {
        return catalog;
    }

    public Class<? extends ErasableEntity> getOfClass() {
        return ofClass;
    }
}
