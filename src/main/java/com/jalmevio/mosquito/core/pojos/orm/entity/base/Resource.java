/*
 * Abstract base for ORM entities that holds an id, a saveMe flag and a SimpleMutex. It declares
 * the methods subclasses implement to produce a transactional copy, apply one back, and serialise.
 * The read and write lock methods all lock and unlock the same mutex, and callers must pair each
 * In with its Out.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity.base;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.mutex.SimpleMutex;

import java.util.Map;

public abstract class Resource {
    protected long id;
    /**
     * Starts true on every new instance; setId sets it to false.
     */
    protected boolean saveMe = true;

    protected SimpleMutex mutex = new SimpleMutex();

    public abstract TResource transactionalModify(ISeamlessSession session);
    public abstract void _modifyFromTransactional(TResource t);

    // Lock once for reading
    protected void _readIn() {
        mutex.lock();
    }

    // Unlock once for reading
    protected void _readOut() {
        mutex.unlock();
    }

    // Lock resource for writing
    public void _writeIn() {
        mutex.lock();
    }

    // Unlock after writing resource
    public void _writeOut() {
        mutex.unlock();
    }

    public abstract TErasableEntity _getTransactional();

    /**
     * Shorthand for recursive, non-JSON output that includes deleted_at.
     */
    public String toMachineString() {
        return toMachineString(true, false, true);
    }

    public abstract String toMachineString(boolean recursive, boolean json, boolean printDeletedAt);
    public abstract String toMachineStringJson(String recursiveFields, boolean printDeletedAt);

    public abstract Map<String, Object> fieldsAsMap();

    public long getId() {
        return id;
    }
    public boolean getSaveMe() {
        return saveMe;
    }

    /**
     * Assigning an id also sets saveMe to false. A caller that needs saveMe true after setting the
     * id must call setSaveMe(true) afterwards.
     */
    public void setId(long id) {
        this.id = id;
        saveMe = false;
    }
    public void setSaveMe(boolean saveMe) {
        this.saveMe = saveMe;
    }
}
