/*
 * Holds a named role with four boolean flags (docCreate, docEditOwn, docEditTotal, referencess) as
 * an erasable entity that also carries the inherited createdAt and deletedAt. Changes pass through
 * a TRolee. _getTransactional creates one that is handed this entity, and transactionalModify has
 * the session begin one. _modifyFromTransactional copies back only the flagged fields. It has no
 * references to other entities, so recursive does not change toMachineString's output.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRolee;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

public class Rolee extends ErasableEntity {

    private String name;
    /**
     * The flags are primitive booleans, so a new instance starts with all four false and none can
     * be null.
     */
    private boolean docCreate;
    private boolean docEditOwn;
    private boolean docEditTotal;
    private boolean referencess;

    // *** Kit Methods***
    @Override public TErasableEntity _getTransactional() {
        // A new transactional per call, handed this entity, so separate edits do not share state.
        TRolee out = new TRolee();
        out.setAppropriateResource(this);
        return out;
    }

    @Override public TRolee transactionalModify(final ISeamlessSession session) {
        // The cast throws ClassCastException if the session returns another TResource subtype.
        return (TRolee) session.beginNewTransactionalModify(this);
    }

    @Override public void _modifyFromTransactional(TResource t) {
        // A transactional of another entity type fails this cast before anything is written.
        TRolee _tt = (TRolee) t;

        // Only flagged fields are copied. A transactional that set only docEditTotal to true
        // changes that flag and keeps name and the other flags; id is never copied.
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getDocCreateModified()) this.docCreate = _tt.getDocCreate();
        if (_tt.getDocEditOwnModified()) this.docEditOwn = _tt.getDocEditOwn();
        if (_tt.getDocEditTotalModified()) this.docEditTotal = _tt.getDocEditTotal();
        if (_tt.getReferencessModified()) this.referencess = _tt.getReferencess();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    // *** Getters ***
    public String getName() {
        return name;
    }

    public boolean getDocCreate() {
        return docCreate;
    }

    public boolean getDocEditOwn() {
        return docEditOwn;
    }

    public boolean getDocEditTotal() {
        return docEditTotal;
    }

    public boolean getReferencess() {
        return referencess;
    }

    // *** Setters ***
    public void setName(String name) {
        this.name = name;
    }

    public void setDocCreate(boolean docCreate) {
        this.docCreate = docCreate;
    }

    public void setDocEditOwn(boolean docEditOwn) {
        this.docEditOwn = docEditOwn;
    }

    public void setDocEditTotal(boolean docEditTotal) {
        this.docEditTotal = docEditTotal;
    }

    public void setReferencess(boolean referencess) {
        this.referencess = referencess;
    }

    // *** Print ***
    @Override public String toString() {
        // name goes through Kit.stringInQuotsOrNull and the booleans print as true or false
        // through plain string concatenation.
        return "{" +
                "id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", docCreate:" + docCreate +
                ", docEditOwn:" + docEditOwn +
                ", docEditTotal:" + docEditTotal +
                ", referencess:" + referencess +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    /**
     * recursive is ignored here because every field is a scalar, so both values give the same
     * string. json only switches key quoting, and the booleans are concatenated directly, so they
     * appear as the literals true and false.
     */
    @Override public String toMachineString(boolean recursive, boolean json) {
        if (json) {
            return "{\"id\":" + id +  // if int
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +  // if string
                    ", \"doc_create\":" + docCreate +
                    ", \"doc_edit_own\":" + docEditOwn +
                    ", \"doc_edit_total\":" + docEditTotal +
                    ", \"referencess\":" + referencess +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) +
                    '}';
        } else {
            // Same fields and order as the JSON branch, but with bare keys, so the result is not
            // valid JSON.
            return "{id:" + id +  // if int
                    ", name:" + Kit.stringInQuotsOrNull(name) +  // if string
                    ", doc_create:" + docCreate +
                    ", doc_edit_own:" + docEditOwn +
                    ", doc_edit_total:" + docEditTotal +
                    ", referencess:" + referencess +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    ", deleted_at:" + Kit.timestampOrNull(deletedAt) +
                    '}';
        }
    }
}
