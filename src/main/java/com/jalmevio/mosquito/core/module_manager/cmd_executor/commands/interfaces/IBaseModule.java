/*
 * Declares create, modify and delete operations that commands run on one kind of entity, with
 * properties passed as a DynStr map and failures raised as CommandRuntimeException.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.interfaces;

import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

public interface IBaseModule {
    Resource add(DynStr<String, Object> properties) throws CommandRuntimeException;

    /**
     * Modify and delete each come in two forms, one taking an id and one taking an ErasableEntity,
     * so callers can use whichever they hold.
     */
    void modify(Long id, DynStr<String, Object> properties) throws CommandRuntimeException;

    void modify(ErasableEntity entity, DynStr<String, Object> properties) throws CommandRuntimeException;

    void delete(Long id, boolean physical) throws CommandRuntimeException;

    void delete(ErasableEntity entity, boolean physical) throws CommandRuntimeException;
}
