/*
 * Base limits entity holding only the inherited id and the created and deleted timestamps;
 * AttributeTypeLimitsDate adds a date range on top. It follows the same transactional-copy cycle
 * as the other entities: _getTransactional wraps this object in a TAttributeTypeLimits, and
 * _modifyFromTransactional copies back the timestamps whose modified flags are set.
 * AttributeTypeLimitsDate calls the base _modifyFromTransactional first, so the timestamp handling
 * here runs for it too.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimits;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class AttributeTypeLimits extends ErasableEntity {

    @Override
    public TErasableEntity _getTransactional() {
        TAttributeTypeLimits out = new TAttributeTypeLimits();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeLimits transactionalModify(ISeamlessSession session) {
        return (TAttributeTypeLimits) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Subclass transactionals reach this cast too, so they must be TAttributeTypeLimits
        // instances.
        TAttributeTypeLimits _tt = (TAttributeTypeLimits) t;
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{id:" + id +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{\"id\":" + id +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        return "{id:" + id +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
