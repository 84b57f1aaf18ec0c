/*
 * Holds a single name plus the inherited id, createdAt and deletedAt, and uses the same
 * transactional flow as its sibling entities. transactionalModify starts a TNodeType through the
 * session, _getTransactional builds one bound to this entity, and _modifyFromTransactional copies
 * back only the flagged fields. The rendering methods output these fields as a map, a readable
 * string and machine strings.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TNodeType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class NodeType extends ErasableEntity {

    private String name;

	@Override
	public TErasableEntity _getTransactional() {
		TNodeType out = new TNodeType();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TNodeType transactionalModify(ISeamlessSession session) {
		return (TNodeType) session.beginNewTransactionalModify(this);
	}

	/**
	 * A field is overwritten only when its Modified flag is true, so an unflagged name, createdAt
	 * or deletedAt keeps its value. An argument that is not a TNodeType fails the cast.
	 */
	@Override
	public void _modifyFromTransactional(TResource resource) {
		TNodeType transactional = (TNodeType) resource;
		if (transactional.getNameModified()) {
			this.name = transactional.getName();
		}
		if (transactional.getCreatedAtModified()) {
			this.createdAt = transactional.getCreatedAt();
		}
		if (transactional.getDeletedAtModified()) {
			this.deletedAt = transactional.getDeletedAt();
		}
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("name", this.name);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    /**
     * With no references there is nothing to expand, so recursive has no effect here. json only
     * changes the quoting of keys, and printDeletedAt decides whether deleted_at appears.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        } else {
            return "{" +
                    "id:" + this.id +
                    ", name:" + Kit.stringInQuotsOrNull(this.name) +
                    ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
    }

    /**
     * recursiveFields is never read, so a null value does not fail here, unlike in the entities
     * that have references. The output is the same as toMachineString with json true.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        return "{" +
                "\"id\":" + this.id +
                ", " + "\"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", " + "\"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

}
