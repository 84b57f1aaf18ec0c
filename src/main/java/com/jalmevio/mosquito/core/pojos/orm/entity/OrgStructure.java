/*
 * Records one parent-to-child link between two Unit objects as an erasable entity with inherited
 * createdAt and deletedAt. Edits travel through a TOrgStructure. _getTransactional creates one
 * that is handed this entity, and transactionalModify has the session begin one.
 * _modifyFromTransactional copies back only the flagged fields. Two string forms exist: a fixed
 * camelCase debug form and a snake_case machine form.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TOrgStructure;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

public class OrgStructure extends ErasableEntity {

    private Unit parentUnit;
    private Unit childUnit;

    // *** Kit Methods***
    @Override public TErasableEntity _getTransactional() {
        // A new transactional is created per call and handed this entity, so copies never share
        // state with each other.
        TOrgStructure out = new TOrgStructure();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TOrgStructure transactionalModify(final ISeamlessSession session) {
        // The cast throws ClassCastException if the session hands back a different TResource
        // subtype.
        return (TOrgStructure) session.beginNewTransactionalModify(this);
    }

    @Override public void _modifyFromTransactional(TResource t) {
        // A transactional of any other entity type fails this cast before anything changes.
        TOrgStructure _tt = (TOrgStructure) t;

        // Only flagged fields are copied. Setting just childUnit on the transactional replaces
        // childUnit and leaves parentUnit, createdAt and deletedAt alone; id is never written
        // here.
        if (_tt.getParentUnitModified()) this.parentUnit = _tt.getParentUnit();
        if (_tt.getChildUnitModified()) this.childUnit = _tt.getChildUnit();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    // *** Getters ***
    public Unit getParentUnit() {
        return parentUnit;
    }

    public Unit getChildUnit() {
        return childUnit;
    }

    // *** Setters ***
    public void setParentUnit(Unit parentUnit) {
        this.parentUnit = parentUnit;
    }

    public void setChildUnit(Unit childUnit) {
        this.childUnit = childUnit;
    }

    // *** Print ***
    @Override public String toString() {
        // The Kit flags are fixed, so the debug output does not vary with any argument.
        return "{" +
                "id:" + id +
                ", parentUnit:" + Kit.stringifyResourceOrNull(parentUnit, false, true, false) +
                ", childUnit:" + Kit.stringifyResourceOrNull(childUnit, false, true, false) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * With recursive=true the keys are "parent_unit" and "child_unit", and with false they are
     * "parent_unit_id" and "child_unit_id"; recursive is also passed on to Kit. json only switches
     * key quoting and Kit's last flag.
     */
    @Override public String toMachineString(boolean recursive, boolean json) {
        if (json) {
            return "{\"id\":" + id +  // if int
                    ", " +
                    (recursive ? "\"parent_unit\":" : "\"parent_unit_id\":") +
                    Kit.stringifyResourceOrNull(parentUnit, true, recursive, true) +
                    ", " +
                    (recursive ? "\"child_unit\":" : "\"child_unit_id\":") +
                    Kit.stringifyResourceOrNull(childUnit, true, recursive, true) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) +
                    '}';
        } else {
            // Mirrors the JSON branch field for field, but with unquoted keys, so the result is
            // not valid JSON.
            return "{id:" + id +  // if int
                    ", " +
                    (recursive ? "parent_unit:" : "parent_unit_id:") +
                    Kit.stringifyResourceOrNull(parentUnit, true, recursive, false) +
                    ", " +
                    (recursive ? "child_unit:" : "child_unit_id:") +
                    Kit.stringifyResourceOrNull(childUnit, true, recursive, false) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    ", deleted_at:" + Kit.timestampOrNull(deletedAt) +
                    '}';
        }
    }
}
