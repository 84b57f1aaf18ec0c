/*
 * Holds a route: an int routeType, a name and description, links to a Unit, a DocumentType and a
 * Document, an editable flag, and the inherited createdAt and deletedAt. Changes are staged on a
 * TRoute obtained from the session and are copied back by _modifyFromTransactional only for fields
 * flagged as modified. Serialization comes in four forms: fieldsAsMap keyed by column-like names,
 * toString for debugging with camelCase keys, toMachineString switching on recursive and json, and
 * toMachineStringJson, which picks recursion per reference from a list of field names.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRoute;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Route extends ErasableEntity {

    /**
     * Stored and printed as a bare int under route_type; nothing here checks its range.
     */
    private int routeType;

    private String name;

    private String description;

    private Unit unit;

    private DocumentType documentType;

    private Document document;

    /**
     * Plain boolean with no effect on the other methods here; it is copied, mapped and printed
     * like any other field.
     */
    private boolean editable;

    @Override
    public TErasableEntity _getTransactional() {
        TRoute out = new TRoute();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRoute transactionalModify(ISeamlessSession session) {
        // The cast requires the session to hand back a TRoute for this entity, else it throws
        // ClassCastException.
        return (TRoute) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Nine fields are checked one by one against their modified flags. A field added to Route
        // needs its own line here, or transactional edits to it are never copied back.
        TRoute _tt = (TRoute) t;
        if (_tt.getRouteTypeModified()) this.routeType = _tt.getRouteType();
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getDescriptionModified()) this.description = _tt.getDescription();
        if (_tt.getUnitModified()) this.unit = _tt.getUnit();
        if (_tt.getDocumentTypeModified()) this.documentType = _tt.getDocumentType();
        if (_tt.getDocumentModified()) this.document = _tt.getDocument();
        if (_tt.getEditableModified()) this.editable = _tt.getEditable();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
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

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // All three references go through Kit with the same flags used in the other entities'
        // maps. id is left out, and the raw timestamps go in unformatted, deleted_at even when
        // null.
        Map<String, Object> out = new HashMap<String, Object>();

        out.put("route_type", routeType);
        out.put("name", name);
        out.put("description", description);
        out.put("unit_id", Kit.stringifyResourceOrNull(unit, true, false, false, false));
        out.put("document_type_id", Kit.stringifyResourceOrNull(documentType, true, false, false, false));
        out.put("document_id", Kit.stringifyResourceOrNull(document, true, false, false, false));
        out.put("editable", editable);
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);

        return out;
    }

    @Override
    public String toString() {

        // Keys here are camelCase and deletedAt is always printed, while the machine forms use
        // snake_case and include deleted_at only when printDeletedAt is true.
        return "{id:" + id + ", " +
                "routeType:" + routeType + ", " +
                "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                "description:" + Kit.stringInQuotsOrNull(description) + ", " +
                "unit:" + Kit.stringifyResourceOrNull(unit, false, true, false, true) + ", " +
                "documentType:" + Kit.stringifyResourceOrNull(documentType, false, true, false, true) + ", " +
                "document:" + Kit.stringifyResourceOrNull(document, false, true, false, true) + ", " +
                "editable:" + editable + ", " +
                "createdAt:" + Kit.timestampOrNull(createdAt) + ", " +
                "deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";

    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive renames each reference key, so unit_id becomes unit, and it is passed to Kit
        // for all three references. One flag therefore expands every link at once;
        // toMachineStringJson allows choosing them one by one.
        if (json) {
            return "{\"id\":" + id + ", " +
                    "\"route_type\":" + routeType + ", " +
                    "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                    "\"description\":" + Kit.stringInQuotsOrNull(description) + ", " +
                    (recursive ? "\"unit\":" : "\"unit_id\":") + Kit.stringifyResourceOrNull(unit, true, recursive, true, printDeletedAt) + ", " +
                    (recursive ? "\"document_type\":" : "\"document_type_id\":") + Kit.stringifyResourceOrNull(documentType, true, recursive, true, printDeletedAt) + ", " +
                    (recursive ? "\"document\":" : "\"document_id\":") + Kit.stringifyResourceOrNull(document, true, recursive, true, printDeletedAt) + ", " +
                    "\"editable\":" + editable + ", " +
                    "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
        else {
            // Same fields and order as the JSON branch but with unquoted keys, so the result is
            // not parseable JSON.
            return "{id:" + id + ", " +
                    "route_type:" + routeType + ", " +
                    "name:" + Kit.stringInQuotsOrNull(name) + ", " +
                    "description:" + Kit.stringInQuotsOrNull(description) + ", " +
                    (recursive ? "unit:" : "unit_id:") + Kit.stringifyResourceOrNull(unit, true, recursive, false, printDeletedAt) + ", " +
                    (recursive ? "document_type:" : "document_type_id:") + Kit.stringifyResourceOrNull(documentType, true, recursive, false, printDeletedAt) + ", " +
                    (recursive ? "document:" : "document_id:") + Kit.stringifyResourceOrNull(document, true, recursive, false, printDeletedAt) + ", " +
                    "editable:" + editable + ", " +
                    "created_at:" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") + '}';

        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // unit appears inside no other field name used here, so a plain substring test suffices.
        // For "unit,document_type", unit_rec and document_type_rec are true and, after the removal
        // below, document_rec is false.
        boolean unit_rec = recursiveFields.contains("unit");
        boolean document_type_rec = recursiveFields.contains("document_type");
        // contains is a substring test, so "document_type" is removed before testing for
        // "document", so that naming only the type does not expand the document reference.
        // A null list throws NullPointerException.
        boolean document_rec = recursiveFields.replace("document_type", "").contains("document");
        
        // Unlike toMachineString, the keys keep their _id suffix whatever the per-field flags say.
        return "{\"id\":" + id + ", " +
                "\"route_type\":" + routeType + ", " +
                "\"name\":" + Kit.stringInQuotsOrNull(name) + ", " +
                "\"description\":" + Kit.stringInQuotsOrNull(description) + ", " +
                "\"unit_id\":" + Kit.stringifyResourceOrNull(unit, true, false, unit_rec, printDeletedAt) + ", " +
                "\"document_type_id\":" + Kit.stringifyResourceOrNull(documentType, true, false, document_type_rec, printDeletedAt) + ", " +
                "\"document_id\":" + Kit.stringifyResourceOrNull(document, true, false, document_rec, printDeletedAt) + ", " +
                "\"editable\":" + editable + ", " +
                "\"created_at\":" + Kit.timestampOrNull(createdAt) + (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
