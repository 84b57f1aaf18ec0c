/*
 * Records changes to the rule that ties a document type to a unit, with numbering, a route and
 * whether that route may be edited. Each field has its own flag, so one rule can carry any subset
 * of changes. Setters store the value, raise the flag and return this. After operativeCommit hands
 * the object to its resource, dropAllModified resets all six flags plus the inherited timestamp
 * flags.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Enumeration;
import com.jalmevio.mosquito.core.pojos.orm.entity.Route;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TUnitDocumentTypeRule extends TErasableEntity {
    private DocumentType documentType;
    private Unit unit;
    private Enumeration enumeration;
    /**
     * A second Enumeration reference with its own flag, so the draft numbering and the main
     * numbering can be changed independently.
     */
    private Enumeration draftEnumeration;
    private Route route;
    /**
     * Defaults to false like every boolean field; getEditableRouteModified shows whether false was
     * set on purpose.
     */
    private boolean editableRoute;

    private boolean documentTypeModified = false;
    private boolean unitModified = false;
    private boolean enumerationModified = false;
    private boolean draftEnumerationModified = false;
    private boolean routeModified = false;
    private boolean editableRouteModified = false;

    /**
     * Any new field added to this class needs its flag reset here too, or it would stay raised
     * after a commit and look changed on the next one.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        documentTypeModified = false;
        unitModified = false;
        enumerationModified = false;
        draftEnumerationModified = false;
        routeModified = false;
        editableRouteModified = false;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }
    public Unit getUnit() {
        return unit;
    }
    public Enumeration getEnumeration() {
        return enumeration;
    }
    public Enumeration getDraftEnumeration() {
        return draftEnumeration;
    }
    public Route getRoute() {
        return route;
    }
    public boolean getEditableRoute() {
        return editableRoute;
    }
    public boolean getDocumentTypeModified() {
        return documentTypeModified;
    }
    public boolean getUnitModified() {
        return unitModified;
    }
    public boolean getEnumerationModified() {
        return enumerationModified;
    }
    public boolean getDraftEnumerationModified() {
        return draftEnumerationModified;
    }
    public boolean getRouteModified() {
        return routeModified;
    }

    public boolean getEditableRouteModified() {
        return editableRouteModified;
    }

    public TUnitDocumentTypeRule setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
        documentTypeModified = true;
        return this;
    }

    public TUnitDocumentTypeRule setUnit(Unit unit) {
        this.unit = unit;
        unitModified = true;
        return this;
    }

    public TUnitDocumentTypeRule setEnumeration(Enumeration enumeration) {
        this.enumeration = enumeration;
        enumerationModified = true;
        return this;
    }

    public TUnitDocumentTypeRule setDraftEnumeration(Enumeration draftEnumeration) {
        this.draftEnumeration = draftEnumeration;
        draftEnumerationModified = true;
        return this;
    }
    /**
     * Accepts null like the other setters and still marks the route as modified.
     */
    public TUnitDocumentTypeRule setRoute(Route route) {
        this.route = route;
        routeModified = true;
        return this;
    }

    public TUnitDocumentTypeRule setEditableRoute(boolean editableRoute) {
        this.editableRoute = editableRoute;
        editableRouteModified = true;
        return this;
    }
}
