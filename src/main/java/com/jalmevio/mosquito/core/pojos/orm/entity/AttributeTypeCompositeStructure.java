/*
 * Holds one link from a composite AttributeType to a primitive AttributeType, with a minCount and
 * a maxCount, as an erasable entity that inherits createdAt and deletedAt. Changes go through a
 * transactional copy. _getTransactional builds a TAttributeTypeCompositeStructure that is handed
 * this entity, and transactionalModify asks the session to start such a modification.
 * _modifyFromTransactional then writes back only the fields flagged as modified. toString gives a
 * camelCase debug form, while toMachineString gives snake_case keys, either as JSON or unquoted.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeCompositeStructure;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

public class AttributeTypeCompositeStructure extends ErasableEntity {

    private AttributeType composite;
    private AttributeType primitive;
    /**
     * minCount and maxCount are plain ints with no checks in this class, so nothing here keeps
     * minCount at or below maxCount or stops negative values.
     */
    private int minCount;
    private int maxCount;

    // *** Kit Methods ***
    @Override public TErasableEntity _getTransactional() {
        // Each call builds a new transactional object, so two calls give two separate copies, both
        // handed this same entity.
        TAttributeTypeCompositeStructure out = new TAttributeTypeCompositeStructure();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TAttributeTypeCompositeStructure transactionalModify(final ISeamlessSession session) {
        // The session builds the transactional object; the cast throws ClassCastException if it
        // returns any other TResource subtype.
        return (TAttributeTypeCompositeStructure) session.beginNewTransactionalModify(this);
    }

    @Override public void _modifyFromTransactional(TResource t) {
        // Passing a transactional of another entity type fails here with ClassCastException before
        // any field is touched.
        TAttributeTypeCompositeStructure _tt = (TAttributeTypeCompositeStructure) t;

        // A field is copied only when its modified flag is set, so untouched fields keep their
        // current value. For example, a transactional that changed only maxCount to 5 leaves
        // composite, primitive and minCount as they were. The id is never copied.
        if (_tt.getCompositeModified()) this.composite = _tt.getComposite();
        if (_tt.getPrimitiveModified()) this.primitive = _tt.getPrimitive();
        if (_tt.getMinCountModified()) this.minCount = _tt.getMinCount();
        if (_tt.getMaxCountModified()) this.maxCount = _tt.getMaxCount();
        // createdAt and deletedAt are inherited from the base class and follow the same flag rule.
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    // *** Getters ***
    public AttributeType getComposite() {
        return composite;
    }

    public AttributeType getPrimitive() {
        return primitive;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    // *** Setters ***
    public void setComposite(AttributeType composite) {
        this.composite = composite;
    }

    public void setPrimitive(AttributeType primitive) {
        this.primitive = primitive;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    // *** Print ***
    @Override public String toString() {
        // The flags passed to Kit are fixed, so this debug form never depends on the caller,
        // unlike toMachineString.
        return "{" +
                "id:" + id +
                ", composite:" + Kit.stringifyResourceOrNull(composite, false, true, false) +
                ", primitive:" + Kit.stringifyResourceOrNull(primitive, false, true, false) +
                ", minCount:" + minCount +
                ", maxCount:" + maxCount +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * recursive picks the key name as well as the flag Kit gets. With recursive=false and
     * json=true the keys become "composite_id" and "primitive_id". json changes only the key
     * quoting and the last flag passed to Kit.
     */
    @Override public String toMachineString(boolean recursive, boolean json) {
        if (json) {
            return "{\"id\":" + id +  // if int
                    ", " +
                    (recursive ? "\"composite\":" : "\"composite_id\":") +
                    Kit.stringifyResourceOrNull(composite, true, recursive, true) +
                    ", " +
                    (recursive ? "\"primitive\":" : "\"primitive_id\":") +
                    Kit.stringifyResourceOrNull(primitive, true, recursive, true) +
                    ", \"min_count\":" + minCount +  // if int
                    ", \"max_count\":" + maxCount +  // if int
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) +
                    '}';
        } else {
            // Same fields and order as the JSON branch but with bare keys, so this output is not
            // valid JSON.
            return "{id:" + id +  // if int
                    ", " +
                    (recursive ? "composite:" : "composite_id:") +
                    Kit.stringifyResourceOrNull(composite, true, recursive, false) +
                    ", " +
                    (recursive ? "primitive:" : "primitive_id:") +
                    Kit.stringifyResourceOrNull(primitive, true, recursive, false) +
                    ", min_count:" + minCount +  // if int
                    ", max_count:" + maxCount +  // if int
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    ", deleted_at:" + Kit.timestampOrNull(deletedAt) +
                    '}';
        }
    }
}
