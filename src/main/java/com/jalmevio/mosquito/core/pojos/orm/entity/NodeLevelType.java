/*
 * Holds a type record with an int code, a name and a default level name, plus the inherited
 * createdAt and deletedAt. Edits go through a TNodeLevelType from the session and are copied back
 * field by field by _modifyFromTransactional. The entity has no references, so the map and string
 * forms print every value directly, and the recursion arguments of the machine forms have no
 * effect on the output.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeLevelType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NodeLevelType extends ErasableEntity {

    /**
     * code starts at 0, and both strings start null until they are assigned.
     */
    private int code;
    private String name;
    private String defaultNodeLevelName;

    public NodeLevelType() {
        super();
    }

    /**
     * Creates a TNodeLevelType tied to this entity through setAppropriateResource, returned as the
     * wider TErasableEntity.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TNodeLevelType out = new TNodeLevelType();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Casts the session's result; a transactional of another type throws ClassCastException.
     */
    @Override
    public TNodeLevelType transactionalModify(ISeamlessSession session) {
        return (TNodeLevelType) session.beginNewTransactionalModify(this);
    }

    // Copies back only the fields flagged as modified in the transactional copy.
    @Override
    public void _modifyFromTransactional(TResource t) {
        // A TResource that is not a TNodeLevelType throws ClassCastException. A field whose flag
        // is false is left unchanged.
        TNodeLevelType _tt = (TNodeLevelType) t;
        if(_tt.getCodeModified()) {
            code = _tt.getCode();
        }
        if(_tt.getNameModified()) {
            name = _tt.getName();
        }
        if(_tt.getDefaultNodeLevelNameModified()) {
            defaultNodeLevelName = _tt.getDefaultNodeLevelName();
        }
        if(_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDefaultNodeLevelName() {
        return defaultNodeLevelName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefaultNodeLevelName(String defaultNodeLevelName) {
        this.defaultNodeLevelName = defaultNodeLevelName;
    }

    /**
     * Values go in as is: code is boxed, the strings may be null, and the timestamps stay DateTime
     * objects. The HashMap has no key order.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("code", code);
        out.put("name", name);
        out.put("default_node_level_name", defaultNodeLevelName);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{id:" + id +
                ", code:" + code +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", defaultNodeLevelName:" + Kit.stringInQuotsOrNull(defaultNodeLevelName) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    /**
     * recursive is ignored because there are no references, so json and printDeletedAt alone shape
     * the output. json quotes the keys, and printDeletedAt false drops the deleted_at pair. Both
     * branches must keep the same fields in the same order.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{\"id\":" + id +
                    ", \"code\":" + code +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"default_node_level_name\":" + Kit.stringInQuotsOrNull(defaultNodeLevelName) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        } else {
            return "{id:" + id +
                    ", code:" + code +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", default_node_level_name:" + Kit.stringInQuotsOrNull(defaultNodeLevelName) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)):"") +
                    '}';
        }
    }

    /**
     * recursiveFields is never read, so the output matches toMachineString(any, true,
     * printDeletedAt) for the same printDeletedAt.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"code\":" + code +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"default_node_level_name\":" + Kit.stringInQuotsOrNull(defaultNodeLevelName) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)):"") +
                '}';
    }
}
