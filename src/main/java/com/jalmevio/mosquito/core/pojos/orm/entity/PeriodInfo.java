/*
 * Holds one period record: a PeriodType link, a DateTime timestamp, a long period and two int
 * counters, plus the inherited createdAt and deletedAt. Edits are staged on a TPeriodInfo from
 * transactionalModify and written back by _modifyFromTransactional, which copies only the flagged
 * fields. The map and string methods expose the same seven values. Only periodType is rendered
 * through Kit, with recursion-dependent keys; timestamps use Kit.timestampOrNull.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPeriodInfo;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class PeriodInfo extends ErasableEntity {

    private PeriodType periodType;
    private DateTime timestamp;
    /**
     * period, repeatAmount and repeatCount are primitives, so they start at 0 and can never be
     * null. An unset value cannot be told apart from an explicit 0.
     */
    private long period;
    private int repeatAmount;
    private int repeatCount;

    @Override
    public TErasableEntity _getTransactional() {
        TPeriodInfo out = new TPeriodInfo();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPeriodInfo transactionalModify(ISeamlessSession session) {
        // The cast throws ClassCastException if the session returns a transactional of another
        // type.
        return (TPeriodInfo)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Any other TResource subtype fails this cast before anything is written.
        TPeriodInfo _tt = (TPeriodInfo)t;

        // Each value is copied only when its modified flag is set, so an unflagged field,
        // primitive or not, keeps what this entity already holds.
        if (_tt.getPeriodTypeModified()) this.periodType = _tt.getPeriodType();
        if (_tt.getTimestampModified()) this.timestamp = _tt.getTimestamp();
        if (_tt.getPeriodModified()) this.period = _tt.getPeriod();
        if (_tt.getRepeatAmountModified()) this.repeatAmount = _tt.getRepeatAmount();
        if (_tt.getRepeatCountModified()) this.repeatCount = _tt.getRepeatCount();

        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    //getters

    public PeriodType getPeriodType() {
        return periodType;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public long getPeriod() {
        return period;
    }

    public int getRepeatAmount() {
        return repeatAmount;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    //setters

    public void setPeriodType(PeriodType periodType) {
        this.periodType = periodType;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setRepeatAmount(int repeatAmount) {
        this.repeatAmount = repeatAmount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    //MapApplicable overriding

    @Override
    public Map<String, Object> fieldsAsMap() {
        // period_type_id is a string built by Kit. period, repeat_amount and repeat_count are
        // autoboxed to Long and Integer, and timestamp goes in as the DateTime object itself,
        // possibly null.
        Map<String, Object> out = new HashMap<>();
        out.put("period_type_id", Kit.stringifyResourceOrNull(periodType, true, false, false, false));
        out.put("timestamp", timestamp);
        out.put("period", period);
        out.put("repeat_amount", repeatAmount);
        out.put("repeat_count", repeatCount);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    //Stringifyable overriding

    @Override
    public String toString() {
        // Numbers print in Java's default decimal form, so a period of 3600000 appears as 3600000.
        // timestamp uses the same Kit.timestampOrNull formatting as createdAt.
        return "{id:" + this.id + ", periodType:" + Kit.stringifyResourceOrNull(periodType, false, true, false, true) + ", timestamp:" + Kit.timestampOrNull(timestamp) + ", period:" + period + ", repeatAmount:" + repeatAmount + ", repeatCount:" + repeatCount + ", createdAt:" + Kit.timestampOrNull(this.createdAt) + ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // json only toggles quoting of keys. recursive turns period_type_id into period_type
            // and is passed to Kit, and printDeletedAt both drops the deleted_at pair and is
            // forwarded to Kit.
            return "{\"id\":" + this.id + ", " + (recursive ? "\"period_type\":" : "\"period_type_id\":") + Kit.stringifyResourceOrNull(periodType, true, recursive, true, printDeletedAt) + ", \"timestamp\":" + Kit.timestampOrNull(timestamp) + ", \"period\":" + period + ", \"repeat_amount\":" + repeatAmount + ", \"repeat_count\":" + repeatCount + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
        }
        return "{id:" + this.id + ", " + (recursive ? "period_type:" : "period_type_id:") + Kit.stringifyResourceOrNull(periodType, true, recursive, false, printDeletedAt) + ", timestamp:" + Kit.timestampOrNull(timestamp) + ", period:" + period + ", repeat_amount:" + repeatAmount + ", repeat_count:" + repeatCount + ", created_at:" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // The flag is true whenever recursiveFields contains "period_type" anywhere, for example
        // "period_type,other". The key stays period_type_id either way, and a null recursiveFields
        // throws NullPointerException.
        boolean period_type_rec = recursiveFields.contains("period_type");
        return "{\"id\":" + this.id + ", " + "\"period_type_id\":" + Kit.stringifyResourceOrNull(periodType, true, period_type_rec, true, printDeletedAt) + ", \"timestamp\":" + Kit.timestampOrNull(timestamp) + ", \"period\":" + period + ", \"repeat_amount\":" + repeatAmount + ", \"repeat_count\":" + repeatCount + ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") + '}';
    }
}
