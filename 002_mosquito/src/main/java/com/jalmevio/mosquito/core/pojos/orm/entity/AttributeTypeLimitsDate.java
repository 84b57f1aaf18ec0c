/*
 * Limits entity for date-valued attributes, adding an optional minimum and maximum LocalDate to
 * the base limits' id and timestamps. Edits follow the same cycle: transactionalModify asks the
 * session for a TAttributeTypeLimitsDate, and _modifyFromTransactional applies the flagged changes
 * from it. The output methods mirror the base class, with min_value and max_value inserted after
 * the id and formatted by Kit.calendarToQuotStringOrNull.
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

public class AttributeTypeLimitsDate extends AttributeTypeLimits {
    /**
     * Either bound may be null, and nothing here requires minValue to come before maxValue.
     */
    private LocalDate minValue;
    private LocalDate maxValue;

    @Override
    public TErasableEntity _getTransactional() {
        TAttributeTypeLimitsDate out = new TAttributeTypeLimitsDate();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAttributeTypeLimitsDate transactionalModify(ISeamlessSession session) {
        // The return type is narrowed so callers get the date-specific transactional without
        // casting; a session result of any other type throws ClassCastException.
        return (TAttributeTypeLimitsDate) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The base method casts the same argument to TAttributeTypeLimits and copies the
        // timestamps, so the argument has to satisfy both casts.
        super._modifyFromTransactional(t);
        TAttributeTypeLimitsDate _tt = (TAttributeTypeLimitsDate) t;
        if (_tt.getMinValueModified()) {
            this.minValue = _tt.getMinValue();
        }
        if (_tt.getMaxValueModified()) {
            this.maxValue = _tt.getMaxValue();
        }
        // The timestamps are copied again under the same flags, giving the same values the base
        // call already set.
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public LocalDate getMinValue() {
        return minValue;
    }

    public LocalDate getMaxValue() {
        return maxValue;
    }

    public void setMinValue(LocalDate minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(LocalDate maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("min_value", minValue);
        out.put("max_value", maxValue);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        return "{id:" + id +
                ", minValue:" + Kit.calendarToQuotStringOrNull(minValue) +
                ", maxValue:" + Kit.calendarToQuotStringOrNull(maxValue) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            return "{\"id\":" + id +
                    ", \"min_value\":" + Kit.calendarToQuotStringOrNull(minValue) +
                    ", \"max_value\":" + Kit.calendarToQuotStringOrNull(maxValue) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            return "{id:" + id +
                    ", min_value:" + Kit.calendarToQuotStringOrNull(minValue) +
                    ", max_value:" + Kit.calendarToQuotStringOrNull(maxValue) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        return "{\"id\":" + id +
                ", \"min_value\":" + Kit.calendarToQuotStringOrNull(minValue) +
                ", \"max_value\":" + Kit.calendarToQuotStringOrNull(maxValue) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
