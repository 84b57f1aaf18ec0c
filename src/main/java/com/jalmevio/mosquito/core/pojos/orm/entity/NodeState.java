/*
 * Holds a state record with an integer code and a name, plus createdAt and deletedAt from
 * ErasableEntity. Edits follow a transactional copy: _getTransactional binds a TNodeState to this
 * instance, transactionalModify starts one through the session, and _modifyFromTransactional
 * copies back the flagged fields. The remaining methods render these fields as a map or as
 * strings, with Kit quoting the name and formatting the timestamps.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeState;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NodeState extends ErasableEntity {
    private int code;
    private String name;
    

    @Override
    public TErasableEntity _getTransactional() {
        TNodeState out = new TNodeState();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Relies on the session returning a TNodeState for this entity; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public TNodeState transactionalModify(ISeamlessSession session) {
        return (TNodeState) session.beginNewTransactionalModify(this);
    }

    /**
     * Only fields flagged as modified on the copy are written, so unchanged ones keep their
     * current values. id is never copied, and a TResource of another type throws
     * ClassCastException.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TNodeState _tt = (TNodeState) t;
        if (_tt.getCodeModified()) this.code = _tt.getCode();
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
        
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
    
    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * name and both timestamps go in as raw values, so a null name stays null here instead of
     * passing through Kit as it does in the string forms.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("name", name);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{" +
                "id:" + id +
                ", code:" + code +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * recursive has no effect because no field refers to another resource. json only switches
     * between quoted and bare keys, and a false printDeletedAt leaves out the deleted_at pair.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{" +
                    "\"id\":" + id +
                    ", \"code\":" + code +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", code:" + code +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }
    
    /**
     * recursiveFields is never read, so any value, null included, gives the same text as
     * toMachineString with json set to true.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        return "{" +
                "\"id\":" + id + 
                ", \"code\":" + code +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
    
}
