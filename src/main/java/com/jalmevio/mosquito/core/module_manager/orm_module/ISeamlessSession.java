/*
 * A session wrapper over Hibernate. lookup starts an ICriteriaTool query for a Resource class,
 * createQuery and createSQLQuery return Hibernate HQL and native SQL queries, and commit or
 * rollback end the work; either of those two can fail with ORMSessionException.
 */
package com.jalmevio.mosquito.core.module_manager.orm_module;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;

public interface ISeamlessSession {
    void commit() throws ORMSessionException;

    void rollback() throws ORMSessionException;

    ICriteriaTool lookup(Class<? extends Resource> clazz);

    TResource beginNewTransactionalModify(ErasableEntity entity);

    List<Runnable> getRunnables();

    void delete(Resource resource);

    Query createQuery(String HQL);

    SQLQuery createSQLQuery(String SQL);
}
