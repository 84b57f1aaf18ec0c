/*
 * Holds an entity's link to an AttributeType plus created and deleted timestamps, and carries
 * changes through a transactional copy. _getTransactional builds a TAttributeTypeLimits bound to
 * this object, transactionalModify has the session start a modification, and
 * _modifyFromTransactional copies back only the fields that copy flags as modified. The other
 * methods render the same fields as a map, a camelCase debug string, or snake_case machine
 * strings, either plain or JSON.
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

    /**
     * Set directly by the setter, or by _modifyFromTransactional when the transactional copy flags
     * it as modified.
     */
    protected AttributeType attributeType;

    @Override
    public TErasableEntity _getTransactional() {
        // The subclass overrides this method so that the session works with its own transactional
        // type instead of this one.
        TAttributeTypeLimits out = new TAttributeTypeLimits();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeLimits transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns the transactional type that matches this entity;
        // any other type throws ClassCastException.
        return (TAttributeTypeLimits) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TAttributeTypeLimits _tt = (TAttributeTypeLimits) t;
        // Only flagged fields are copied, so a field left untouched in the transactional copy
        // never overwrites the entity's value, even if the copy holds null there.
        if (_tt.getAttributeTypeModified())
            this.attributeType = _tt.getAttributeType();
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }


    public AttributeType getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // The map always contains deleted_at, even when it is null, whereas the string forms drop
        // it when printDeletedAt is false.
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{" +
                "id:" + id +
                ", attributeType:" + Kit.stringifyResourceOrNull(attributeType, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json quotes the keys, and recursive renames the key from attribute_type_id to
        // attribute_type and is passed to Kit. For example, id 7 with recursive false, json true
        // and printDeletedAt false gives {"id":7, "attribute_type_id":…, "created_at":…} with no
        // deleted_at.
        if (json) {
            return "{" +
                    "\"id\":" + id +
                    ", " + (recursive ? "\"attribute_type\":" : "\"attribute_type_id\":")+
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", " + (recursive ? "attribute_type:" : "attribute_type_id:") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // contains is a substring test, so any recursiveFields text that includes attribute_type,
        // such as a comma-separated list, turns expansion on. The key stays attribute_type_id
        // either way, and a null recursiveFields throws NullPointerException.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return "{" +
                "\"id\":" + id +
                ", " + "\"attribute_type_id\":" +
                Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';

    }
}
