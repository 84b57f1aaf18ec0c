/*
 * Adds a pair of int bounds to the attribute-type link and timestamps from AttributeTypeLimits. A
 * TAttributeTypeLimitsInt carries the edits. _getTransactional seeds one from this entity, and
 * transactionalModify gets one from the session. _modifyFromTransactional applies the parent's
 * flagged fields and then this class's own. The text forms append the ints bare and pass only the
 * attribute type and timestamps through Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsInt;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Integer bounds. Unset fields default to 0, so a 0..0 range looks the same as one never set.
 */
public class AttributeTypeLimitsInt extends AttributeTypeLimits{

    /**
     * Any int pair is stored; nothing here keeps minValue at or below maxValue, so 10..1 is held
     * and printed as given.
     */
    private int minValue;
    private int maxValue;

    /**
     * Hands back the int-specific transactional, matching the cast in _modifyFromTransactional.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TAttributeTypeLimitsInt out = new TAttributeTypeLimitsInt();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Covariant return, so callers edit a TAttributeTypeLimitsInt directly.
     */
    @Override
    public TAttributeTypeLimitsInt transactionalModify(ISeamlessSession session) {
        return (TAttributeTypeLimitsInt) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The parent call applies attributeType and the timestamps first. The timestamp checks
        // below write the same flagged values again.
        super._modifyFromTransactional(t);
        // Throws ClassCastException unless t is a TAttributeTypeLimitsInt.
        TAttributeTypeLimitsInt _tt = (TAttributeTypeLimitsInt) t;
        // An unflagged bound keeps its current value, so a transactional that sets only maxValue
        // leaves minValue as it was, or 0 if never assigned.
        if (_tt.getMinValueModified())
            this.minValue = _tt.getMinValue();
        if (_tt.getMaxValueModified())
            this.maxValue = _tt.getMaxValue();
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Direct write with no flag and no range check; only _modifyFromTransactional consults the
     * modified flags.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // Autoboxed to Integer.
        out.put("min_value", minValue);
        // Readers of the map get Integer values for both bounds, not strings.
        out.put("max_value", maxValue);
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // Negative bounds print with a leading minus, for example minValue:-5, and toString always
        // includes deletedAt.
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
            // Ints are appended bare. For example, min 1 and max 10 give "\"min_value\":1,
            // \"max_value\":10". The fourth Kit argument is true here and false in the plain form.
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
            // Unquoted-key twin of the JSON branch; recursive switches the key to attribute_type
            // and passes true to Kit as the third argument.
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
     * Because contains runs on recursiveFields unconditionally, null throws NullPointerException,
     * while an empty string leaves the attribute type unnested.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Any recursiveFields containing "attribute_type" as a substring turns nesting on. The key
        // is still "attribute_type_id".
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        // Example: id 4, min 1, max 10, recursiveFields "" and printDeletedAt true give {"id":4,
        // "min_value":1, "max_value":10, "attribute_type_id":…, "created_at":…, "deleted_at":…},
        // with the last three values produced by Kit.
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
