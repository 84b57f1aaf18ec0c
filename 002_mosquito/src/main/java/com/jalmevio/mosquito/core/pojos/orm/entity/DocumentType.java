/*
 * Describes a kind of document: its names, a numeric code, a default header, presentation text,
 * links to a secrecy type and an urgency type, and the set of attribute definitions it carries,
 * plus the inherited id and timestamps. Changes flow through a TDocumentType obtained from the
 * session, and _modifyFromTransactional copies back each field whose Modified flag is set. The
 * serialisers emit the same fields as a column map, a camelCase debug string and snake_case
 * machine strings, with the attribute set rendered as an array string by Kit.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DocumentType extends ErasableEntity {
    private String name;
    private String shortName;
    /**
     * This is a primitive int, so an unset code is 0, never null, and every renderer prints it
     * bare, without quotes.
     */
    private int code;
    private String defaultHeader;
    private SecrecyType secrecyType;
    private UrgencyType urgencyType;
    private String presentation;
    /**
     * _modifyFromTransactional does not write this set; it changes only through setAttributeTypes.
     */
    private Set<DocumentTypeAttribute> attributeTypes;

    @Override
    public TErasableEntity _getTransactional() {
        // The copy is bound to this entity through setAppropriateResource before the caller
        // receives it.
        TDocumentType out = new TDocumentType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentType transactionalModify(ISeamlessSession session) {
        // The cast expects the session to return a TDocumentType, and any other type throws
        // ClassCastException.
        return (TDocumentType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Any other TResource subtype throws ClassCastException. Only fields flagged as modified
        // are copied, so unflagged ones keep their values even when the copy holds null or 0.
        TDocumentType _tt = (TDocumentType) t;
        if (_tt.getNameModified()) {
            this.name = _tt.getName();
        }
        if (_tt.getShortNameModified()) {
            this.shortName = _tt.getShortName();
        }
        if (_tt.getCodeModified()) {
            this.code = _tt.getCode();
        }
        if (_tt.getDefaultHeaderModified()) {
            this.defaultHeader = _tt.getDefaultHeader();
        }
        if (_tt.getSecrecyTypeModified()) {
            this.secrecyType = _tt.getSecrecyType();
        }
        if (_tt.getUrgencyTypeModified()) {
            this.urgencyType = _tt.getUrgencyType();
        }
        if (_tt.getPresentationModified()) {
            this.presentation = _tt.getPresentation();
        }
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }

    public DocumentType() {
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getCode() {
        return code;
    }

    public String getDefaultHeader() {
        return defaultHeader;
    }

    public SecrecyType getSecrecyType() {
        return secrecyType;
    }

    public UrgencyType getUrgencyType() {
        return urgencyType;
    }

    public String getPresentation() {
        return presentation;
    }

    /**
     * This returns the stored set itself, so changes the caller makes to it act on this entity's
     * set.
     */
    public Set<DocumentTypeAttribute> getAttributeTypes() {
        return attributeTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDefaultHeader(String defaultHeader) {
        this.defaultHeader = defaultHeader;
    }

    public void setSecrecyType(SecrecyType secrecyType) {
        this.secrecyType = secrecyType;
    }

    public void setUrgencyType(UrgencyType urgencyType) {
        this.urgencyType = urgencyType;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public void setAttributeTypes(Set<DocumentTypeAttribute> attributeTypes) {
        this.attributeTypes = attributeTypes;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // code is autoboxed to an Integer, and related entities become strings through Kit.
        // attribute_types holds the array string from setToJSONArrayStringMachine rather than the
        // Set, and the dates are stored unformatted.
        Map<String, Object> out = new HashMap<>();
        out.put("name", this.name);
        out.put("short_name", this.shortName);
        out.put("code", this.code);
        out.put("default_header", this.defaultHeader);
        out.put("secrecy_type_id", Kit.stringifyResourceOrNull(secrecyType, true, false, false, false));
        out.put("urgency_type_id", Kit.stringifyResourceOrNull(urgencyType, true, false, false, false));
        out.put("presentation", this.presentation);
        out.put("attribute_types", Kit.setToJSONArrayStringMachine(attributeTypes, true, false, false, false));
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Text fields are quoted through stringInQuotsOrNull. The keys are camelCase, and
        // deletedAt is always present here.
        return "{id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", shortName:" + Kit.stringInQuotsOrNull(shortName) +
                ", code:" + code +
                ", defaultHeader:" + Kit.stringInQuotsOrNull(defaultHeader) +
                ", secrecyType:" + Kit.stringifyResourceOrNull(secrecyType, false, true, false, true) +
                ", urgencyType:" + Kit.stringifyResourceOrNull(urgencyType, false, true, false, true) +
                ", presentation:" + Kit.stringInQuotsOrNull(presentation) +
                ", attributeTypes:" + Kit.setToJSONArrayStringMachine(attributeTypes, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive changes the secrecy and urgency keys (secrecy_type instead of
        // secrecy_type_id), but attribute_types_array keeps its name in both modes, and only the
        // flag passed to Kit changes. When printDeletedAt is false, the deleted_at pair is
        // omitted, and nested entities receive the same flag.
        if (json) {
            return "{\"id\":" + this.id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                    ", \"code\":" + code +
                    ", \"default_header\":" + Kit.stringInQuotsOrNull(defaultHeader) +
                    ", " + (recursive ? "\"secrecy_type\":" : "\"secrecy_type_id\":")
                    + Kit.stringifyResourceOrNull(secrecyType, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"urgency_type\":" : "\"urgency_type_id\":")
                    + Kit.stringifyResourceOrNull(urgencyType, true, recursive, true, printDeletedAt) +
                    ", \"presentation\":" + Kit.stringInQuotsOrNull(presentation) +
                    ", \"attribute_types_array\":" + Kit.setToJSONArrayStringMachine(attributeTypes, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        }
        // Same field order with unquoted keys, so this output is not strict JSON.
        return "{id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", short_name:" + Kit.stringInQuotsOrNull(shortName) +
                ", code:" + code +
                ", default_header:" + Kit.stringInQuotsOrNull(defaultHeader) +
                ", " + (recursive ? "secrecy_type:" : "secrecy_type_id:")
                + Kit.stringifyResourceOrNull(secrecyType, true, recursive, false, printDeletedAt) +
                ", " + (recursive ? "urgency_type:" : "urgency_type_id:")
                + Kit.stringifyResourceOrNull(urgencyType, true, recursive, false, printDeletedAt) +
                ", presentation:" + Kit.stringInQuotsOrNull(presentation) +
                ", attribute_types_array:" + Kit.setToJSONArrayStringMachine(attributeTypes, true, recursive, false, printDeletedAt) +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // These are plain substring checks on recursiveFields, which must not be null. For
        // example, "secrecy_type,attribute_types_array" makes the secrecy type and the attribute
        // set recursive, but not the urgency type.
        boolean secrecy_type_rec = recursiveFields.contains("secrecy_type");
        boolean urgency_type_rec = recursiveFields.contains("urgency_type");
        boolean attribute_types_array_rec = recursiveFields.contains("attribute_types_array");

        // Every key keeps its non-recursive name. Each per-field flag goes into the fourth
        // argument of the Kit call, while the third is fixed to false.
        return "{\"id\":" + this.id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"short_name\":" + Kit.stringInQuotsOrNull(shortName) +
                ", \"code\":" + code +
                ", \"default_header\":" + Kit.stringInQuotsOrNull(defaultHeader) +
                ", " +
                "\"secrecy_type_id\":" + Kit.stringifyResourceOrNull(secrecyType, true, secrecy_type_rec, true, printDeletedAt) +
                ", " +
                "\"urgency_type_id\":" + Kit.stringifyResourceOrNull(urgencyType, true, urgency_type_rec, true, printDeletedAt) +
                ", \"presentation\":" + Kit.stringInQuotsOrNull(presentation) +
                ", \"attribute_types_array\":" + Kit.setToJSONArrayStringMachine(attributeTypes, true, attribute_types_array_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
