/*
 * Holds an erasable record with a name, a mask, a start index, draft and periodic flags, a period
 * length and a start date, and renders it as a map or as brace-delimited text. It has no related
 * entities, so every output is built from its own scalar fields plus the inherited id, createdAt
 * and deletedAt. Edits follow a transactional round trip: transactionalModify opens a
 * TEnumerationType through the session, and _modifyFromTransactional applies its flagged fields
 * back onto this object.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TEnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

import static com.jalmevio.mosquito.core.utils.Kit.*;

public class EnumerationType extends ErasableEntity {

    /**
     * Nullable strings; text output wraps them through stringInQuotsOrNull.
     */
    private String name;
    private String mask;
    /**
     * These primitive settings read 0 or false until they are set, and every text form writes them
     * without quotes.
     */
    private int startIndex;
    private boolean isDraft;
    private boolean isPeriodic;
    private int periodLength;
    /**
     * A date without a time of day, so it is formatted by calendarToQuotStringOrNull rather than
     * by timestampOrNull like the inherited instants.
     */
    private LocalDate startDate;

    @Override
    public TErasableEntity _getTransactional() {
        // Each call returns a new TEnumerationType, bound to this entity by
        // setAppropriateResource.
        TEnumerationType out = new TEnumerationType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TEnumerationType transactionalModify(ISeamlessSession session) {
        // Casts whatever the session returns; a different transactional type raises
        // ClassCastException.
        return (TEnumerationType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Only fields whose Modified flag is true are copied, so a change that set just isDraft
        // leaves name, mask and the rest untouched. The id is not part of the copy, and any other
        // TResource subtype fails the cast above.
        TEnumerationType _tt = (TEnumerationType) t;
        if (_tt.getNameModified()) {
            this.name = _tt.getName();
        }
        if (_tt.getMaskModified()) {
            this.mask = _tt.getMask();
        }
        if (_tt.getStartIndexModified()) {
            this.startIndex = _tt.getStartIndex();
        }
        if (_tt.getIsDraftModified()) {
            this.isDraft = _tt.getIsDraft();
        }
        if (_tt.getIsPeriodicModified()) {
            this.isPeriodic = _tt.getIsPeriodic();
        }
        if (_tt.getPeriodLengthModified()) {
            this.periodLength = _tt.getPeriodLength();
        }
        if (_tt.getStartDateModified()) {
            this.startDate = _tt.getStartDate();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public String getName() { return name; }
    public String getMask() { return mask; }
    public int getStartIndex() { return startIndex; }
    public boolean getIsDraft() { return isDraft; }
    public boolean getIsPeriodic() { return isPeriodic; }
    public int getPeriodLength() { return periodLength; }
    public LocalDate getStartDate() { return startDate; }
    public void setName(String name) { this.name = name; }
    public void setMask(String mask) { this.mask = mask; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
    public void setIsDraft(boolean isDraft) { this.isDraft = isDraft; }
    public void setIsPeriodic(boolean isPeriodic) { this.isPeriodic = isPeriodic; }
    public void setPeriodLength(int periodLength) { this.periodLength = periodLength; }
    public void setStartDate(LocalDate startDate) { this.startDate = startDate; }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // A new map is built on each call. The primitives are autoboxed, startDate is stored as
        // the LocalDate object rather than as text, and id is left out.
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("name", name);
        out.put("mask", mask);
        out.put("start_index", startIndex);
        out.put("is_draft", isDraft);
        out.put("is_periodic", isPeriodic);
        out.put("period_length", periodLength);
        out.put("start_date", startDate);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // Human-readable form with camelCase, unquoted keys; deletedAt is always included here.
        return "{" +
                "id:" + id +
                ", name:" + stringInQuotsOrNull(name) +
                ", mask:" + stringInQuotsOrNull(mask) +
                ", startIndex:" + startIndex +
                ", isDraft:" + isDraft +
                ", isPeriodic:" + isPeriodic +
                ", periodLength:" + periodLength +
                ", startDate:" + calendarToQuotStringOrNull(startDate) +
                ", createdAt:" + timestampOrNull(createdAt) +
                ", deletedAt:" + timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive is never read because there are no relations to expand, so only json and
        // printDeletedAt change the result. With json=false the keys are bare, for example
        // start_index:0.
        if (json) {
            // deleted_at comes last and carries its own leading comma, so leaving it out with
            // printDeletedAt=false still produces a well-formed object ending at created_at.
            return "{" +
                    "\"id\":" + id + ", " +
                    "\"name\":" + stringInQuotsOrNull(name) + ", " +
                    "\"mask\":" + stringInQuotsOrNull(mask) + ", " +
                    "\"start_index\":" + startIndex + ", " +
                    "\"is_draft\":" + isDraft + ", " +
                    "\"is_periodic\":" + isPeriodic + ", " +
                    "\"period_length\":" + periodLength + ", " +
                    "\"start_date\":" + calendarToQuotStringOrNull(startDate) + ", " +
                    "\"created_at\":" + timestampOrNull(createdAt) +
                            (printDeletedAt? ", \"deleted_at\":" + timestampOrNull(deletedAt):"") +
                    '}'
                    ;
        } else {
            return "{" +
                    "id:" + id + ", " +
                    "name:" + stringInQuotsOrNull(name) + ", " +
                    "mask:" + stringInQuotsOrNull(mask) + ", " +
                    "start_index:" + startIndex + ", " +
                    "is_draft:" + isDraft + ", " +
                    "is_periodic:" + isPeriodic + ", " +
                    "period_length:" + periodLength + ", " +
                    "start_date:" + calendarToQuotStringOrNull(startDate) + ", " +
                    "created_at:" + timestampOrNull(createdAt) +
                            (printDeletedAt? ", deleted_at:" + timestampOrNull(deletedAt):"") +
                    '}'
                    ;
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields is never read because nothing here can be expanded; the text equals
        // toMachineString with json=true for the same printDeletedAt.
        return "{" +
                "\"id\":" + id + ", " +
                "\"name\":" + stringInQuotsOrNull(name) + ", " +
                "\"mask\":" + stringInQuotsOrNull(mask) + ", " +
                "\"start_index\":" + startIndex + ", " +
                "\"is_draft\":" + isDraft + ", " +
                "\"is_periodic\":" + isPeriodic + ", " +
                "\"period_length\":" + periodLength + ", " +
                "\"start_date\":" + calendarToQuotStringOrNull(startDate) + ", " +
                "\"created_at\":" + timestampOrNull(createdAt) +
                    (printDeletedAt? ", \"deleted_at\":" + timestampOrNull(deletedAt):"") +
                '}'
                ;

    }

}
