/*
 * A fluent query builder where each filter, paging, alias and order method returns an
 * ICriteriaTool so calls can chain, and get, list or count ends the chain with a result.
 */
package com.jalmevio.mosquito.core.module_manager.orm_module;

import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;

import java.util.List;

public interface ICriteriaTool {
    ICriteriaTool byID(long id);

    ICriteriaTool byProperty(String property, String op, Object value);

    ICriteriaTool byProperty(String property, String value);

    ICriteriaTool limit(int count);

    ICriteriaTool offset(int count);

    ICriteriaTool alias(String property, String alias);

    ICriteriaTool order(boolean asc, String property);

    <T extends Resource> T get();

    List list();

    long count();
}
