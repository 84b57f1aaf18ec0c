/*
 * Adds a pair of double bounds to the attribute-type link and timestamps inherited from
 * AttributeTypeLimits. Changes flow through a TAttributeTypeLimitsFloat. _getTransactional seeds
 * one from this entity, transactionalModify gets one from the session, and
 * _modifyFromTransactional writes back only the flagged fields after the parent has applied its
 * own. fieldsAsMap exposes boxed raw values, and the three string methods concatenate the doubles
 * directly rather than through a Kit helper.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsFloat;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Numeric bounds stored as double. Primitives cannot be null, so unset bounds read as 0.0.
 */
public class AttributeTypeLimitsFloat extends AttributeTypeLimits{

    /**
     * Any double is stored, including NaN, infinities and a min above max; string concatenation
     * prints these as NaN and Infinity.
     */
    private double minValue;
    private double maxValue;

    /**
     * Returns the float-specific transactional, the type that _modifyFromTransactional casts to.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TAttributeTypeLimitsFloat out = new TAttributeTypeLimitsFloat();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Narrowed return type, so callers get a TAttributeTypeLimitsFloat without a cast of their
     * own.
     */
    @Override
    public TAttributeTypeLimitsFloat transactionalModify(ISeamlessSession session) {
        return (TAttributeTypeLimitsFloat) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The parent call applies attributeType and the timestamps first. The timestamp checks
        // below then repeat them with the same flagged values.
        super._modifyFromTransactional(t);
        // Throws ClassCastException unless t is a TAttributeTypeLimitsFloat.
        TAttributeTypeLimitsFloat _tt = (TAttributeTypeLimitsFloat) t;
        // An unflagged bound keeps its current value, which is 0.0 if it was never assigned.
        if (_tt.getMinValueModified())
            this.minValue = _tt.getMinValue();
        if (_tt.getMaxValueModified())
            this.maxValue = _tt.getMaxValue();
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    /**
     * Writes straight to the field, bypassing the transactional flags and any range check.
     */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Autoboxed to Double.
        out.put("min_value", minValue);
        // The bounds stay numeric in this map; only the text forms turn them into strings.
        out.put("max_value", maxValue);
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // Doubles print via Double.toString, so 0.1 stays 0.1 and -0.0 keeps its sign.
        return "{" +
                "id:" + id +
                ", minValue:" + minValue +
                ", maxValue:" + maxValue +
                ", attributeType:" + Kit.stringifyResourceOrNull(attributeType, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }


    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // Doubles are appended with Java's Double.toString. For example, 1.5 gives
            // "\"min_value\":1.5" and 1e10 gives "1.0E10".
            return "{" +
                    "\"id\":" + id +
                    ", \"min_value\":" + minValue +
                    ", \"max_value\":" + maxValue +
                    ", " + (recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            // Same fields and order as the JSON branch with unquoted keys; a bound of 2.0 prints
            // as min_value:2.0, never as 2.
            return "{" +
                    "id:" + id +
                    ", min_value:" + minValue +
                    ", max_value:" + maxValue +
                    ", " + (recursive ? "attribute_type:" : "attribute_type_id:") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    /**
     * recursiveFields is dereferenced unconditionally, so null throws NullPointerException before
     * any output is built.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Substring match on "attribute_type" decides nesting. The key stays "attribute_type_id"
        // in both cases.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        // Example: id 3, min 0.5, max 2.0, recursiveFields "unit" and printDeletedAt false give
        // {"id":3, "min_value":0.5, "max_value":2.0, "attribute_type_id":…, "created_at":…}, with
        // the last two values produced by Kit.
        return "{" +
                "\"id\":" + id +
                ", \"min_value\":" + minValue +
                ", \"max_value\":" + maxValue +
                ", " + "\"attribute_type_id\":" +
                Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

}
