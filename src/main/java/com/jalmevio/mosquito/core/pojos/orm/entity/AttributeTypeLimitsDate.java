/*
 * Adds a pair of joda LocalDate bounds to the attribute-type link and timestamps that
 * AttributeTypeLimits already carries. Edits go through a transactional copy. _getTransactional
 * builds a TAttributeTypeLimitsDate seeded with this entity, and transactionalModify obtains one
 * from the session. _modifyFromTransactional later copies back only the flagged fields, parent
 * fields first. fieldsAsMap yields a snake_case map of raw values, while the three string methods
 * render text in one field order: id, min, max, attribute type, created, deleted.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAttributeTypeLimitsDate;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Date bounds for an attribute type. Both ends are joda LocalDate references and may be null.
 */
public class AttributeTypeLimitsDate extends AttributeTypeLimits {

    /**
     * The setters store whatever they receive, null included, and nothing in this class compares
     * minValue with maxValue.
     */
    private LocalDate minValue;
    private LocalDate maxValue;

    /**
     * Overridden so the copy is a TAttributeTypeLimitsDate, the type that _modifyFromTransactional
     * casts its argument to.
     */
    @Override
    public TErasableEntity _getTransactional() {
        TAttributeTypeLimitsDate out = new TAttributeTypeLimitsDate();
        out.setAppropriateResource(this);
        return out;
    }

    /**
     * Narrows the return type so callers get a TAttributeTypeLimitsDate without casting it
     * themselves.
     */
    @Override
    public TAttributeTypeLimitsDate transactionalModify(ISeamlessSession session) {
        return (TAttributeTypeLimitsDate) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The parent call applies attributeType, createdAt and deletedAt first. The timestamp
        // checks below then write the same flagged values again.
        super._modifyFromTransactional(t);
        // Throws ClassCastException unless t is a TAttributeTypeLimitsDate.
        TAttributeTypeLimitsDate _tt = (TAttributeTypeLimitsDate) t;
        // Each bound is copied only when flagged, so a null set through the transactional still
        // clears the bound here.
        if (_tt.getMinValueModified())
            this.minValue = _tt.getMinValue();
        if (_tt.getMaxValueModified())
            this.maxValue = _tt.getMaxValue();
        if (_tt.getCreatedAtModified())
            this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified())
            this.deletedAt = _tt.getDeletedAt();
    }

    /**
     * Returns the stored reference; joda's LocalDate is immutable, so callers cannot change the
     * bound through it.
     */
    public LocalDate getMinValue() {
        return minValue;
    }

    public LocalDate getMaxValue() {
        return maxValue;
    }

    /**
     * Writes the field directly, outside the transactional flags, with no check against maxValue.
     */
    public void setMinValue(LocalDate minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(LocalDate maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Holds min_value, max_value, attribute_type_id and the two timestamps.
        Map<String, Object> out = new HashMap<>();
        // The LocalDate objects go in unconverted, and a null bound still gets its key with a null
        // value, which HashMap allows.
        out.put("min_value", minValue);
        out.put("max_value", maxValue);
        out.put("attribute_type_id", Kit.stringifyResourceOrNull(attributeType, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Uses camelCase keys and always prints deletedAt, unlike the machine forms, which print
        // it only on request.
        return "{" +
                "id:" + id +
                ", minValue:" + Kit.calendarToQuotStringOrNull(minValue) +
                ", maxValue:" + Kit.calendarToQuotStringOrNull(maxValue) +
                ", attributeType:" + Kit.stringifyResourceOrNull(attributeType, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }


    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // In JSON mode the fourth argument to Kit.stringifyResourceOrNull is true; the plain
            // form below passes false. The key switches to "attribute_type" only when recursive.
            return "{" +
                    "\"id\":" + id +
                    ", \"min_value\":" + Kit.calendarToQuotStringOrNull(minValue) +
                    ", \"max_value\":" + Kit.calendarToQuotStringOrNull(maxValue) +
                    ", " + (recursive ? "\"attribute_type\":" : "\"attribute_type_id\":") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            // Mirrors the JSON branch field for field with unquoted keys, and the bounds go
            // through Kit.calendarToQuotStringOrNull in both branches.
            return "{" +
                    "id:" + id +
                    ", min_value:" + Kit.calendarToQuotStringOrNull(minValue) +
                    ", max_value:" + Kit.calendarToQuotStringOrNull(maxValue) +
                    ", " + (recursive ? "attribute_type:" : "attribute_type_id:") +
                    Kit.stringifyResourceOrNull(attributeType, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    /**
     * contains is called on recursiveFields unconditionally, so null throws NullPointerException,
     * while an empty string leaves the attribute type unnested.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // Nesting turns on for any recursiveFields containing "attribute_type" as a substring. The
        // key is written as "attribute_type_id" even when nested.
        boolean attribute_type_rec = recursiveFields.contains("attribute_type");
        // With printDeletedAt false the result ends after created_at, with no deleted_at key at
        // all.
        return "{" +
                "\"id\":" + id +
                ", \"min_value\":" + Kit.calendarToQuotStringOrNull(minValue) +
                ", \"max_value\":" + Kit.calendarToQuotStringOrNull(maxValue) +
                ", " + "\"attribute_type_id\":" +
                Kit.stringifyResourceOrNull(attributeType, true, attribute_type_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
