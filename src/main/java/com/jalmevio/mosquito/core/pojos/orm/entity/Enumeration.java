/*
 * Holds one link to an EnumerationType, an int index and two DateTime values, plus the createdAt
 * and deletedAt fields it inherits. Changes go through a transactional copy. transactionalModify
 * asks the session to start a TEnumeration for this entity, and _modifyFromTransactional writes
 * back only the fields the copy marks as modified. fieldsAsMap gives the values keyed by
 * snake_case column names. toString, toMachineString and toMachineStringJson build text forms, and
 * each one renders the linked type through Kit.stringifyResourceOrNull with its own flag set.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TEnumeration;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class Enumeration extends ErasableEntity {

    /**
     * The only field that refers to another entity; every output routes it through
     * Kit.stringifyResourceOrNull instead of printing it directly.
     */
    private EnumerationType enumerationType;
    private int currentIndex;
    private DateTime lastDrop;
    private DateTime nextDrop;

    @Override
    public TErasableEntity _getTransactional() {
        // A fresh TEnumeration is bound to this entity through setAppropriateResource before it is
        // returned, so the copy knows which entity it edits.
        TEnumeration out = new TEnumeration();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TEnumeration transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TEnumeration for this entity; any other type
        // would throw ClassCastException here.
        return (TEnumeration) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        TEnumeration _tt = (TEnumeration ) t;
        // The checks are separate ifs, not else-ifs, so one call can apply any mix of flagged
        // fields. A field whose flag is false keeps its current value even if the copy holds a
        // different one.
        if (_tt.getEnumerationTypeModified()) {
            enumerationType = _tt.getEnumerationType();
        } if (_tt.getCurrentIndexModified()) {
            currentIndex = _tt.getCurrentIndex();
        } if (_tt.getLastDropModified()) {
            lastDrop = _tt.getLastDrop();
        } if (_tt.getNextDropModified()) {
            nextDrop = _tt.getNextDrop();
        } if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        } if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
    }

    public EnumerationType getEnumerationType() {
        return enumerationType;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public DateTime getLastDrop() {
        return lastDrop;
    }

    public DateTime getNextDrop() {
        return nextDrop;
    }

    public void setEnumerationType(EnumerationType enumerationType) {
        this.enumerationType = enumerationType;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setLastDrop(DateTime lastDrop) {
        this.lastDrop = lastDrop;
    }

    public void setNextDrop(DateTime nextDrop) {
        this.nextDrop = nextDrop;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        // The linked type goes under an _id key, passed to Kit with only the first flag true; the
        // two DateTime values below go into the map as raw objects, not through
        // Kit.timestampOrNull.
        out.put("enumeration_type_id", Kit.stringifyResourceOrNull(enumerationType, true, false, false, false));
        out.put("current_index", currentIndex);
        out.put("last_drop", lastDrop);
        out.put("next_drop", nextDrop);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
      return "{" + "id:" + id
       + ", " + "enumerationType:" + Kit.stringifyResourceOrNull(enumerationType, false, true, false, true)
       + ", " + "currentIndex:" + currentIndex
       + ", " + "lastDrop:" + Kit.timestampOrNull(lastDrop)
       + ", " + "nextDrop:" + Kit.timestampOrNull(nextDrop)
       + ", " + "createdAt:" + Kit.timestampOrNull(createdAt)
       + ", " + "deletedAt:" + Kit.timestampOrNull(deletedAt) + "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // json only decides whether keys get double quotes. recursive switches the key between
       // enumeration_type and enumeration_type_id and is also passed on to Kit. When
       // printDeletedAt is false the deleted_at pair is left out entirely, so for example (false,
       // true, false) ends the object at "created_at".
       if (json) {
          return "{" + "\"id\":" + id + ", "
           + (recursive ? "\"enumeration_type\":" : "\"enumeration_type_id\":") + Kit.stringifyResourceOrNull(enumerationType, true, recursive, true, printDeletedAt) + ", "
           + "\"current_index\":" + currentIndex + ", "
           + "\"last_drop\":" + Kit.timestampOrNull(lastDrop) + ", "
           + "\"next_drop\":" + Kit.timestampOrNull(nextDrop) + ", "
           + "\"created_at\":" + Kit.timestampOrNull(createdAt)
           + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + '}';
       } else {
          return "{" + "id:" + id + ", "
           + (recursive ? "enumeration_type:" : "enumeration_type_id:") + Kit.stringifyResourceOrNull(enumerationType, true, recursive, false, printDeletedAt) + ", "
           + "current_index:" + currentIndex + ", "
           + "last_drop:" + Kit.timestampOrNull(lastDrop) + ", "
           + "next_drop:" + Kit.timestampOrNull(nextDrop) + ", "
           + "created_at:" + Kit.timestampOrNull(createdAt)
           + (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") + '}';
       }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
       // contains is a substring test, so any recursiveFields text holding enumeration_type, such
       // as "enumeration_type_id", turns recursion on, and a null argument throws
       // NullPointerException. Unlike toMachineString, the key stays enumeration_type_id whether
       // or not recursion is on.
       boolean enumeration_type_rec = recursiveFields.contains("enumeration_type");
       return "{" + "\"id\":" + id + ", "
        + "\"enumeration_type_id\":" + Kit.stringifyResourceOrNull(enumerationType, true, enumeration_type_rec, true, printDeletedAt) + ", "
        + "\"current_index\":" + currentIndex + ", "
        + "\"last_drop\":" + Kit.timestampOrNull(lastDrop) + ", "
        + "\"next_drop\":" + Kit.timestampOrNull(nextDrop) + ", "
        + "\"created_at\":" + Kit.timestampOrNull(createdAt)
        + (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") + '}';
    }

}
