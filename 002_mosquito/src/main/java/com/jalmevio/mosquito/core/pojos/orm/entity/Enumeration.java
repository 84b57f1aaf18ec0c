/*
 * Holds an erasable record that links a Unit to an EnumerationType and keeps an integer current
 * index plus last and next drop timestamps, and renders it in several output shapes. Edits go
 * through a transactional copy: transactionalModify asks the session for a TEnumeration,
 * _getTransactional builds one bound to this entity, and _modifyFromTransactional copies its
 * flagged fields back. fieldsAsMap gives a map with snake_case keys, while toString,
 * toMachineString and toMachineStringJson build brace-delimited text by concatenation. The id,
 * createdAt and deletedAt fields come from ErasableEntity.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TEnumeration;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import static com.jalmevio.mosquito.core.utils.Kit.*;

public class Enumeration extends ErasableEntity {

    /**
     * Related records; output lists them under unit_id and enumeration_type_id, or under unit and
     * enumeration_type when toMachineString is asked for recursive output.
     */
    private Unit unit;
    private EnumerationType enumerationType;
    /**
     * Primitive, so it reads 0 until it is set or copied from a transactional change; it is
     * printed without quotes.
     */
    private int currentIndex;
    /**
     * Nullable Joda timestamps; text output passes them through timestampOrNull, while fieldsAsMap
     * stores the DateTime objects as they are.
     */
    private DateTime lastDrop;
    private DateTime nextDrop;


    @Override
    public TErasableEntity _getTransactional() {
        // Each call returns a new TEnumeration, and setAppropriateResource ties it to this entity
        // so its edits can later be applied back here.
        TEnumeration out = new TEnumeration();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TEnumeration transactionalModify(ISeamlessSession session) {
        // The cast relies on the session returning a TEnumeration for this entity; any other type
        // raises ClassCastException.
        return (TEnumeration) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // A field is copied only when its Modified flag is set, so a change that touched only
        // currentIndex leaves unit, the drops and the timestamps as they were; id is never copied
        // here.
        TEnumeration _tt = (TEnumeration) t;
        if (_tt.getUnitModified()) {
            this.unit = _tt.getUnit();
        }
        if (_tt.getEnumerationTypeModified()) {
            this.enumerationType = _tt.getEnumerationType();
        }
        if (_tt.getCurrentIndexModified()) {
            this.currentIndex = _tt.getCurrentIndex();
        }
        if (_tt.getLastDropModified()) {
            this.lastDrop = _tt.getLastDrop();
        }
        if (_tt.getNextDropModified()) {
            this.nextDrop = _tt.getNextDrop();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public Unit getUnit() { return unit; }
    public EnumerationType getEnumerationType() { return enumerationType; }
    public int getCurrentIndex() { return currentIndex; }
    public DateTime getLastDrop() { return lastDrop; }
    public DateTime getNextDrop() { return nextDrop; }
    public void setUnit(Unit unit) { this.unit = unit; }
    public void setEnumerationType(EnumerationType enumerationType) { this.enumerationType = enumerationType; }
    public void setCurrentIndex(int currentIndex) { this.currentIndex = currentIndex; }
    public void setLastDrop(DateTime lastDrop) { this.lastDrop = lastDrop; }
    public void setNextDrop(DateTime nextDrop) { this.nextDrop = nextDrop; }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // A new HashMap is built on each call. Relations are reduced through
        // stringifyResourceOrNull, currentIndex is autoboxed to Integer, and id is left out.
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("unit_id", stringifyResourceOrNull(unit, true, false, false, false));
        out.put("enumeration_type_id", stringifyResourceOrNull(enumerationType, true, false, false, false));
        out.put("current_index", currentIndex);
        out.put("last_drop", lastDrop);
        out.put("next_drop", nextDrop);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }


    @Override
    public String toString() {
        // Readable form with camelCase, unquoted keys; deletedAt is always printed here.
        return "{" +
                "id:" + id +
                ", unit:" + stringifyResourceOrNull(unit, false, true, false, true) +
                ", enumerationType:" + stringifyResourceOrNull(enumerationType, false, true, false, true) +
                ", currentIndex:" + currentIndex +
                ", lastDrop:" + timestampOrNull(lastDrop) +
                ", nextDrop:" + timestampOrNull(nextDrop) +
                ", createdAt:" + timestampOrNull(createdAt) +
                ", deletedAt:" + timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // json chooses quoted keys and the fourth stringify flag, and recursive chooses both the
        // key names and the third flag. For example, recursive=false with json=true yields keys
        // such as "unit_id" and "current_index".
        if (json) {
            // deleted_at carries its own leading comma, so leaving it out with
            // printDeletedAt=false still ends the object cleanly after created_at.
            return "{" +
                    "\"id\":" + id + ", " +
                    (recursive ? "\"unit\":" : "\"unit_id\":") +  stringifyResourceOrNull(unit, true, recursive, true, printDeletedAt) + ", " +
                    (recursive ? "\"enumeration_type\":" : "\"enumeration_type_id\":") +
                    stringifyResourceOrNull(enumerationType, true, recursive, true, printDeletedAt) + ", " +
                    "\"current_index\":" + currentIndex + ", " +
                    "\"last_drop\":" + timestampOrNull(lastDrop) + ", " +
                    "\"next_drop\":" + timestampOrNull(nextDrop) + ", " +
                    "\"created_at\":" + timestampOrNull(createdAt) +
                            (printDeletedAt? ", \"deleted_at\":" + timestampOrNull(deletedAt):"") +
                    '}'
                    ;
        } else {
            // Same field order as the JSON branch, but with bare keys and false as the fourth
            // stringify flag.
            return "{" +
                    "id:" + id + ", " +
                    (recursive ? "unit:" : "unit_id:") +  stringifyResourceOrNull(unit, true, recursive, false, printDeletedAt) + ", " +
                    (recursive ? "enumeration_type:" : "enumeration_type_id:") +
                    stringifyResourceOrNull(enumerationType, true, recursive, false, printDeletedAt) + ", " +
                    "current_index:" + currentIndex + ", " +
                    "last_drop:" + timestampOrNull(lastDrop) + ", " +
                    "next_drop:" + timestampOrNull(nextDrop) + ", " +
                    "created_at:" + timestampOrNull(createdAt) +
                            (printDeletedAt? ", deleted_at:" + timestampOrNull(deletedAt):"") +
                    '}'
                    ;
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // The flags come from substring tests on recursiveFields: "unit,enumeration_type" sets
        // both and an empty string sets neither. A null argument throws NullPointerException.
        boolean unit_rec = recursiveFields.contains("unit");
        boolean enumeration_type_rec = recursiveFields.contains("enumeration_type");
        // The keys stay unit_id and enumeration_type_id whatever the flags are; the flags only
        // change the arguments handed to stringifyResourceOrNull.
        return "{" +
                "\"id\":" + id + ", " +
                "\"unit_id\":" +  stringifyResourceOrNull(unit, true, false,
                    unit_rec, printDeletedAt) + ", " +
                "\"enumeration_type_id\":" +
                stringifyResourceOrNull(enumerationType, true, false,
                        enumeration_type_rec, printDeletedAt) + ", " +
                "\"current_index\":" + currentIndex + ", " +
                "\"last_drop\":" + timestampOrNull(lastDrop) + ", " +
                "\"next_drop\":" + timestampOrNull(nextDrop) + ", " +
                "\"created_at\":" + timestampOrNull(createdAt) +
                    (printDeletedAt? ", \"deleted_at\":" + timestampOrNull(deletedAt):"") +
                '}'
                ;

    }

}
