/*
 * Fluent query contract: the filter and paging calls return the same builder so they chain, and
 * get, list or count end the chain with a result.
 */
package com.jalmevio.mosquito.core.module_manager.orm_module;

import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

import java.util.List;

public interface ICriteriaTool {
    ICriteriaTool byID(long ID);

    ICriteriaTool byProperty(String propertyName, String when, Object value);

    ICriteriaTool byProperty(String propertyName, String when);

    ICriteriaTool limit(int limit);

    ICriteriaTool offset(int offset);

    ICriteriaTool alias(String associationPath, String alias);

    Resource get();

    List<? extends Resource> list();

    long count();
}
