/*
 * Describes a route: an integer route type, name, description, unit, document type, document and
 * an editable switch. Each of the seven setters stores its argument, raises that field's flag and
 * returns this, so calls like setName(...).setUnit(...) chain. dropAllModified lowers all seven
 * flags once the superclass has reset its own; after that the get...Modified methods report only
 * fields written later.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TRoute extends TErasableEntity {
    /**
     * routeType is a plain int with no range check in its setter, so any value, including a
     * negative one, is stored and flagged.
     */
    private int routeType;
    private String name;
    private String description;
    private Unit unit;
    private DocumentType documentType;
    /**
     * document and documentType are held independently; nothing here checks that they agree.
     */
    private Document document;
    /**
     * editable defaults to false; getEditableModified() is the only way to tell setEditable(false)
     * apart from a field never written.
     */
    private boolean editable;

    private boolean routeTypeModified = false;
    private boolean nameModified = false;
    private boolean descriptionModified = false;
    private boolean unitModified = false;
    private boolean documentTypeModified = false;
    private boolean documentModified = false;
    private boolean editableModified = false;

    /**
     * Every field declared above has its flag reset here. A new field whose flag is left out would
     * keep reporting a change after the reset.
     */
    @Override
	protected void dropAllModified() {
		super.dropAllModified();
        routeTypeModified = false;
        nameModified = false;
        descriptionModified = false;
        unitModified = false;
        documentTypeModified = false;
        documentModified = false;
        editableModified = false;
	}

	public int getRouteType() {
        return routeType;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public Unit getUnit() {
        return unit;
    }
    public DocumentType getDocumentType() {
        return documentType;
    }
    public Document getDocument() {
        return document;
    }
    public boolean getEditable() {
        return editable;
    }

    public boolean getRouteTypeModified() {
        return routeTypeModified;
    }
    public boolean getNameModified() {
        return nameModified;
    }
    public boolean getDescriptionModified() {
        return descriptionModified;
    }
    public boolean getUnitModified() {
        return unitModified;
    }
    public boolean getDocumentTypeModified() {
        return documentTypeModified;
    }
    public boolean getDocumentModified() {
        return documentModified;
    }
    public boolean getEditableModified() {
        return editableModified;
    }

    public TRoute setRouteType(int routeType) {
        this.routeType = routeType;
        this.routeTypeModified = true;
	    return this;
    }
    public TRoute setName(String name) {
        this.name = name;
        this.nameModified = true;
	    return this;
    }
    public TRoute setDescription(String description) {
        this.description = description;
        this.descriptionModified = true;
	    return this;
    }
    public TRoute setUnit(Unit unit) {
        this.unit = unit;
        this.unitModified = true;
	    return this;
    }
    public TRoute setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
        this.documentTypeModified = true;
	    return this;
    }
    public TRoute setDocument(Document document) {
        this.document = document;
        this.documentModified = true;
	    return this;
    }
    public TRoute setEditable(boolean editable) {
        this.editable = editable;
        this.editableModified = true;
	    return this;
    }
}
