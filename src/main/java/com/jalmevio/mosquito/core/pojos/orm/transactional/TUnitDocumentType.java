/*
 * Ties a DocumentType to a Unit and carries two Enumeration references, one of them named draft,
 * with a modified flag for each field. Setters store the reference, raise the matching flag and
 * return this for chaining. For example, new TUnitDocumentType().setUnit(u).setDocumentType(t)
 * leaves unitModified and documentTypeModified true and both enumeration flags false.
 * dropAllModified clears the base flags and then all four of these.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TUnitDocumentType extends TErasableEntity {
    private DocumentType documentType;
    private Unit unit;
    /**
     * enumeration and draftEnumeration are separate fields with separate flags, so setting one
     * never marks the other modified.
     */
    private Enumeration enumeration;
    private Enumeration draftEnumeration;
    private boolean documentTypeModified = false;
    private boolean unitModified = false;
    private boolean enumerationModified = false;
    private boolean draftEnumerationModified = false;

    @Override
    protected void dropAllModified() {
        // Calls the superclass first so inherited flags are cleared too; without this call they
        // would stay raised after a reset.
        super.dropAllModified();

        documentTypeModified = false;
        unitModified = false;
        enumerationModified=false;
        draftEnumerationModified=false;
    }


    public DocumentType getDocumentType() {
        return this.documentType;
    }

    public Unit getUnit() {
        return this.unit;
    }

    public Enumeration getEnumeration() {
        return this.enumeration;
    }

    public Enumeration getDraftEnumeration() {
        return this.draftEnumeration;
    }


    public boolean getDocumentTypeModified() {
        return this.documentTypeModified;
    }

    public boolean getUnitModified() {
        return this.unitModified;
    }

    public boolean getEnumerationModified() {
        return this.enumerationModified;
    }

    public boolean getDraftEnumerationModified() {
        return this.draftEnumerationModified;
    }

    public TUnitDocumentType setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
        this.documentTypeModified = true;
        return this;
    }

    public TUnitDocumentType setUnit(Unit unit) {
        this.unit = unit;
        this.unitModified = true;
        return this;
    }

    public TUnitDocumentType setEnumeration(Enumeration enumeration) {
        this.enumeration = enumeration;
        this.enumerationModified = true;
        return this;
    }

    /**
     * Setting null still raises draftEnumerationModified, so clearing the reference counts as a
     * change.
     */
    public TUnitDocumentType setDraftEnumeration(Enumeration draftEnumeration) {
        this.draftEnumeration = draftEnumeration;
        this.draftEnumerationModified = true;
        return this;
    }
}
