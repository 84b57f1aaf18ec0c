/*
 * Holds an optional pair of DateTime bounds, minValue and maxValue, on top of the id, attribute
 * type and timestamp fields it inherits from AttributeTypeLimits. Edits go through a
 * TAttributeTypeLimitsTimestamp. _getTransactional builds one bound to this entity, or
 * transactionalModify gets one from the session. Later, _modifyFromTransactional copies back only
 * the fields that object flags as modified. The remaining methods render these same fields as a
 * map, as a camelCase debug string, and as machine strings with optional JSON quoting, nested
 * expansion and deleted_at.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsTimestamp;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class AttributeTypeLimitsTimestamp extends AttributeTypeLimits {
    /**
     * Both bounds stay null until a setter, or a transactional with the matching modified flag,
     * assigns them; no ordering between them is checked here.
     */
    private DateTime minValue;
    private DateTime maxValue;

    @Override
    public TErasableEntity _getTransactional() {
        // Each call creates a new wrapper and binds it to this entity through
        // setAppropriateResource; nothing is cached on the entity.
        TAttributeTypeLimitsTimestamp out = new TAttributeTypeLimitsTimestamp();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeLimitsTimestamp transactionalModify(ISeamlessSession session) {
        // The session decides what object comes back; if it is not a
        // TAttributeTypeLimitsTimestamp, the cast throws ClassCastException.
        return (TAttributeTypeLimitsTimestamp) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The superclass pass runs first, then the flagged fields of _tt are applied. A field
        // whose flag is false keeps its value: with only getMaxValueModified true, minValue,
        // createdAt and deletedAt stay unchanged. t must be a TAttributeTypeLimitsTimestamp, or
        // the cast throws.
        super._modifyFromTransactional(t);
        TAttributeTypeLimitsTimestamp _tt = (TAttributeTypeLimitsTimestamp) t;
        if(_tt.getMinValueModified()) {
            this.minValue = _tt.getMinValue();
        }
        if(_tt.getMaxValueModified()) {
            this.maxValue = _tt.getMaxValue();
        }
        if(_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if(_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public DateTime getMinValue() {
        return this.minValue;
    }

    public DateTime getMaxValue() {
        return this.maxValue;
    }

    public void setMinValue(DateTime minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(DateTime maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Map<String, Object> fieldsAsMap()
    {
        // Only these five keys are written, and a null bound goes in as a null map value.
        Map<String, Object> out = new HashMap<>();
        out.put("min_value", minValue);
        out.put("max_value", maxValue);
        // The attribute type goes through stringifyResourceOrNull with flags
        // true,false,false,false, the same flags the other entities here use for map foreign keys.
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return  "{"+
                    "id:"+id+
                    ", minValue:"+Kit.timestampOrNull(minValue)+
                    ", maxValue:"+Kit.timestampOrNull(maxValue)+
                    ", attributeType:"+Kit.stringifyResourceOrNull(attributeType,false,true,false,true)+
                    ", createdAt:"+Kit.timestampOrNull(createdAt)+
                    ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
                "}";
    }
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // The json flag quotes every key and passes true as the fourth stringifyResourceOrNull
        // argument. The recursive flag renames the key from attribute_type_id to attribute_type
        // and is passed on so the nested type can expand. When printDeletedAt is false, the
        // deleted_at pair is dropped and the flag is also handed to the nested call.
        if(json) {
            return "{" +
                    "\"id\":" + id +
                    ", \"min_value\":" + Kit.timestampOrNull(minValue) +
                    ", \"max_value\":" + Kit.timestampOrNull(maxValue) +
                    ", " +(recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") + Kit.stringifyResourceOrNull(attributeType, true, recursive, true,printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        else {
            return "{" +
                    "id:" + id +
                    ", min_value:" + Kit.timestampOrNull(minValue) +
                    ", max_value:" + Kit.timestampOrNull(maxValue) +
                    ", " +(recursive ? "attribute_type:" : "attribute_type_id:") + Kit.stringifyResourceOrNull(attributeType, true, recursive, false,printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // The check is a plain substring match, so "attribute_type" anywhere in recursiveFields,
        // even inside a longer name, turns expansion on; a null recursiveFields throws
        // NullPointerException. Unlike toMachineString, the key stays attribute_type_id whether or
        // not the value is expanded.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        return
                "{" +
                        "\"id\":" + id +
                        ", \"min_value\":" + Kit.timestampOrNull(minValue) +
                        ", \"max_value\":" + Kit.timestampOrNull(maxValue) +
                        ", " +"\"attribute_type_id\":" + Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true,printDeletedAt) +
                        ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                        '}';
    }
}
