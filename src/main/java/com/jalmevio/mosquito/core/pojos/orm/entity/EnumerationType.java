/*
 * Stores the settings an Enumeration refers to: a name, a mask string, a periodic flag, period
 * type and length as ints, a start LocalDate, a start index and a draft flag. Edits follow a
 * transactional pattern. transactionalModify gets a TEnumerationType from the session, and
 * _modifyFromTransactional copies back each field whose modified flag is set. No field refers to
 * another entity, so the serializers print every value directly or through Kit helpers. They
 * ignore the recursive argument and recursiveFields.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TEnumerationType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class EnumerationType extends ErasableEntity {

    private String name;
    private String mask;
    private boolean isPeriodic;
    /**
     * periodType and periodLength are plain ints with no range check in this class; the setters
     * and _modifyFromTransactional accept any value, zero and negatives included.
     */
    private int periodType;
    private int periodLength;
    /**
     * A LocalDate, so it carries no time of day, unlike the inherited timestamps; the text forms
     * render it through Kit.calendarToQuotStringOrNull rather than Kit.timestampOrNull.
     */
    private LocalDate startDate;
    private int startIndex;
    private boolean isDraft;

    @Override
    public TErasableEntity _getTransactional() {
        // The copy is bound to this entity through setAppropriateResource, which is how later
        // changes know where to return.
        TEnumerationType out = new TEnumerationType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TEnumerationType transactionalModify(ISeamlessSession session) {
        // The cast relies on the session handing back a TEnumerationType; a different type fails
        // with ClassCastException.
        return (TEnumerationType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TEnumerationType _tt = (TEnumerationType ) t;
        // Ten independent checks, eight for this class's fields and two for the inherited
        // createdAt and deletedAt. An unflagged field is never overwritten, so a copy that touched
        // only name leaves the mask, period settings and dates as they were.
        if (_tt.getNameModified()) {
            name = _tt.getName();
        } if (_tt.getMaskModified()) {
            mask = _tt.getMask();
        } if (_tt.getIsPeriodicModified()) {
            isPeriodic = _tt.getIsPeriodic();
        } if (_tt.getPeriodTypeModified()) {
            periodType = _tt.getPeriodType();
        } if (_tt.getPeriodLengthModified()) {
            periodLength = _tt.getPeriodLength();
        } if (_tt.getStartDateModified()) {
            startDate = _tt.getStartDate();
        } if (_tt.getStartIndexModified()) {
            startIndex = _tt.getStartIndex();
        } if (_tt.getIsDraftModified()) {
            isDraft = _tt.getIsDraft();
        } if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        } if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public String getName() {
        return name;
    }

    public String getMask() {
        return mask;
    }

    /**
     * The get prefix for booleans matches the getIsPeriodic and getIsDraft names used on
     * TEnumerationType in _modifyFromTransactional.
     */
    public boolean getIsPeriodic() {
        return isPeriodic;
    }

    public int getPeriodType() {
        return periodType;
    }

    public int getPeriodLength() {
        return periodLength;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public boolean getIsDraft() {
        return isDraft;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setIsPeriodic(boolean isPeriodic) {
        this.isPeriodic = isPeriodic;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Ten entries under snake_case keys. The primitives are autoboxed, and startDate,
        // createdAt and deletedAt go in as the raw date objects, with no formatting.
        Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("mask", mask);
        out.put("is_periodic", isPeriodic);
        out.put("period_type", periodType);
        out.put("period_length", periodLength);
        out.put("start_date", startDate);
        out.put("start_index", startIndex);
        out.put("is_draft", isDraft);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
      // The camelCase keys differ from the snake_case keys of the machine forms. Strings and dates
      // pass through Kit helpers, and the ints and booleans are concatenated as Java prints them.
      return "{" + "id:" + id
       + ", " + "name:" + Kit.stringInQuotsOrNull(name)
       + ", " + "mask:" + Kit.stringInQuotsOrNull(mask)
       + ", " + "isPeriodic:" + isPeriodic
       + ", " + "periodType:" + periodType
       + ", " + "periodLength:" + periodLength
       + ", " + "startDate:" + Kit.calendarToQuotStringOrNull(startDate)
       + ", " + "startIndex:" + startIndex
       + ", " + "isDraft:" + isDraft
       + ", " + "createdAt:" + Kit.timestampOrNull(createdAt)
       + ", " + "deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // recursive is never read because nothing here links to another entity. json only adds
       // quotes around keys, and printDeletedAt decides whether the deleted_at pair appears at
       // all.
       if (json) {
          return "{" + "\"id\":" + id + ", "
           + "\"name\":" + Kit.stringInQuotsOrNull(name) + ", "
           + "\"mask\":" + Kit.stringInQuotsOrNull(mask) + ", "
           + "\"is_periodic\":" + isPeriodic + ", "
           + "\"period_type\":" + periodType + ", "
           + "\"period_length\":" + periodLength + ", "
           + "\"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) + ", "
           + "\"start_index\":" + startIndex + ", "
           + "\"is_draft\":" + isDraft + ", "
           + "\"created_at\":" + Kit.timestampOrNull(createdAt)
           + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + '}';
       } else {
          return "{" + "id:" + id + ", "
           + "name:" + Kit.stringInQuotsOrNull(name) + ", "
           + "mask:" + Kit.stringInQuotsOrNull(mask) + ", "
           + "is_periodic:" + isPeriodic + ", "
           + "period_type:" + periodType + ", "
           + "period_length:" + periodLength + ", "
           + "start_date:" + Kit.calendarToQuotStringOrNull(startDate) + ", "
           + "start_index:" + startIndex + ", "
           + "is_draft:" + isDraft + ", "
           + "created_at:" + Kit.timestampOrNull(createdAt)
           + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") + '}';
       }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
       // recursiveFields is never read, so the result is the same string as the json branch of
       // toMachineString with the same printDeletedAt.
       return "{" + "\"id\":" + id + ", "
        + "\"name\":" + Kit.stringInQuotsOrNull(name) + ", "
        + "\"mask\":" + Kit.stringInQuotsOrNull(mask) + ", "
        + "\"is_periodic\":" + isPeriodic + ", "
        + "\"period_type\":" + periodType + ", "
        + "\"period_length\":" + periodLength + ", "
        + "\"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) + ", "
        + "\"start_index\":" + startIndex + ", "
        + "\"is_draft\":" + isDraft + ", "
        + "\"created_at\":" + Kit.timestampOrNull(createdAt)
        + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + '}';
    }

}
