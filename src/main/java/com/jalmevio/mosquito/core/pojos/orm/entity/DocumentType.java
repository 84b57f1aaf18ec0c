/*
 * Holds a document type's names, code, default header, default secrecy and urgency types,
 * presentation, description and a set of DocumentTypeAttribute entries, plus the id, createdAt and
 * deletedAt it inherits from ErasableEntity. Edits go through a TDocumentType: _getTransactional
 * and transactionalModify return such a copy, and _modifyFromTransactional writes back only the
 * fields that copy flags as modified. The same state is exposed four ways: fieldsAsMap for keyed
 * access, toString for diagnostics, toMachineString for JSON or bare-key text, and
 * toMachineStringJson, where recursion is chosen per field by name. Reference and set fields are
 * rendered through the Kit helpers in every form.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.jalmevio.mosquito.core.utils.Kit.setToJSONArrayStringMachine;
import static com.jalmevio.mosquito.core.utils.Kit.stringInQuotsOrNull;
import static com.jalmevio.mosquito.core.utils.Kit.stringifyResourceOrNull;
import static com.jalmevio.mosquito.core.utils.Kit.timestampOrNull;

/**
 * Document type holding defaults (header, secrecy type, urgency type) and its set of
 * DocumentTypeAttribute entries. Its scalar and reference fields mirror TDocumentType.
 */
public class DocumentType extends ErasableEntity {
    private String                 name;
    private String                 shortName;
    /**
     * Primitive, so an entity that was never set holds 0, and every form prints it as a bare
     * number rather than through stringInQuotsOrNull.
     */
    private int                    code;
    private String                 defaultHeader;
    private SecrecyType            secrecyType;
    private UrgencyType            urgencyType;
    private String                 presentation;
    /**
     * This field has no initializer, so it is null until setAttributeTypes runs, and every
     * serializer passes it to setToJSONArrayStringMachine as it is, null included.
     */
    private Set<DocumentTypeAttribute> attributeTypes;
    private String                 description;

    /**
     * Declared to return TErasableEntity although it builds a TDocumentType, so callers that need
     * the typed copy must cast it or use transactionalModify.
     */
    @Override
    public TErasableEntity _getTransactional() {
        // The transactional copy is filled from this entity, so edits start from the current
        // values.
        TDocumentType out = new TDocumentType();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentType transactionalModify(ISeamlessSession session) {
        // The cast holds only while the session returns a TDocumentType for this entity.
        return (TDocumentType) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // t must be a TDocumentType. Only flagged fields are copied. attributeTypes is not read
        // here, so it changes only through setAttributeTypes. id is never copied.
        TDocumentType _tt = (TDocumentType) t;
        // Example: if t has only the name flag set and holds code 7 while this entity has code 3,
        // name is replaced and code stays 3.
        if (_tt.getNameModified()) {
            name = _tt.getName();
        }
        if (_tt.getShortNameModified()) {
            shortName = _tt.getShortName();
        }
        if (_tt.getCodeModified()) {
            code = _tt.getCode();
        }
        if (_tt.getDefaultHeaderModified()) {
            defaultHeader = _tt.getDefaultHeader();
        }
        if (_tt.getSecrecyTypeModified()) {
            secrecyType = _tt.getSecrecyType();
        }
        if (_tt.getUrgencyTypeModified()) {
            urgencyType = _tt.getUrgencyType();
        }
        if (_tt.getPresentationModified()) {
            presentation = _tt.getPresentation();
        }
        if (_tt.getDescriptionModified()) {
            description = _tt.getDescription();
        }
        if (_tt.getCreatedAtModified()) {
            createdAt = _tt.getCreatedAt();
        }
        // A flagged null deletedAt is copied as null, so this path can also clear a deletion time
        // that was set before.
        if (_tt.getDeletedAtModified()) {
            deletedAt = _tt.getDeletedAt();
        }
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
     * Returns the stored set itself, not a copy, so changes made through the result alter this
     * entity's attributeTypes directly.
     */
    public Set<DocumentTypeAttribute> getAttributeTypes() {
        return attributeTypes;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * There is no range check, so any int is stored, including zero and negative values.
     */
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

    /**
     * Keeps the caller's set reference, so later changes to that set show up here. This is the
     * only method shown that replaces attributeTypes.
     */
    public void setAttributeTypes(Set<DocumentTypeAttribute> attributeTypes) {
        this.attributeTypes = attributeTypes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // The map key is "attribute_types", while the string forms use "attribute_types_array".
        // Code reading either output depends on its own name, so renaming one does not carry over
        // to the other.
        Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("short_name", shortName);
        // code is autoboxed to Integer in the map, while the other scalar fields go in as their
        // String objects.
        out.put("code", code);
        out.put("default_header", defaultHeader);
        // The second and fourth flags are false here, the slots that toMachineString fills from
        // recursive and json, and the printDeletedAt slot is false too.
        out.put("secrecy_type_id", stringifyResourceOrNull(secrecyType, true, false, false, false));
        out.put("urgency_type_id", stringifyResourceOrNull(urgencyType, true, false, false, false));
        out.put("presentation", presentation);
        // The set is stored as a JSON array string produced by setToJSONArrayStringMachine, not as
        // the Set itself.
        out.put("attribute_types", setToJSONArrayStringMachine(attributeTypes, true, false, false, false));
        out.put("description", description);
        // Both timestamps go in unchanged, so deleted_at is always present as a key, with a null
        // value when unset, which HashMap allows.
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    /**
     * Unlike in the machine forms, the first flag passed to the resource and set helpers is false
     * and the recursion slot is always true.
     */
    @Override
    public String toString() {
        // Diagnostic form with camelCase keys. deletedAt is always printed.
        return "{id:" + id +
                ", name:" + stringInQuotsOrNull(name) +
                ", shortName:" + stringInQuotsOrNull(shortName) +
                ", code:" + code +
                ", defaultHeader:" + stringInQuotsOrNull(defaultHeader) +
                ", secrecyType:" + stringifyResourceOrNull(secrecyType, false, true, false, true) +
                ", urgencyType:" + stringifyResourceOrNull(urgencyType, false, true, false, true) +
                ", presentation:" + stringInQuotsOrNull(presentation) +
                ", attributeTypes:" + setToJSONArrayStringMachine(attributeTypes, false, true, false, true) +
                ", description:" + stringInQuotsOrNull(description) +
                ", createdAt:" + timestampOrNull(createdAt) +
                ", deletedAt:" + timestampOrNull(deletedAt) + "}";
    }

    /**
     * json is forwarded as the fourth helper argument, so nested resources use the same quoting
     * style as the outer object. Example: recursive false, json true and printDeletedAt false give
     * the keys "secrecy_type_id" and "urgency_type_id", and the output ends after "created_at".
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // Only the secrecy and urgency keys change with recursive. "attribute_types_array"
            // keeps its name, and recursive is handed to the set serializer instead.
            return "{\"id\":" + id +
                    ", \"name\":" + stringInQuotsOrNull(name) +
                    ", \"short_name\":" + stringInQuotsOrNull(shortName) +
                    ", \"code\":" + code +
                    ", \"default_header\":" + stringInQuotsOrNull(defaultHeader) +
                    ", " + (recursive ? "\"secrecy_type\":" : "\"secrecy_type_id\":") + stringifyResourceOrNull(secrecyType, true, recursive, true, printDeletedAt) +
                    ", " + (recursive ? "\"urgency_type\":" : "\"urgency_type_id\":") + stringifyResourceOrNull(urgencyType, true, recursive, true, printDeletedAt) +
                    ", \"presentation\":" + stringInQuotsOrNull(presentation) +
                    ", \"attribute_types_array\":" + setToJSONArrayStringMachine(attributeTypes, true, recursive, true, printDeletedAt) +
                    ", \"description\":" + stringInQuotsOrNull(description) +
                    ", \"created_at\":" + timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + timestampOrNull(deletedAt) : "") +
                    '}';
        } else {
            // Keys such as name: are bare here, so this branch is not strict JSON, although string
            // values are still wrapped by stringInQuotsOrNull.
            return "{id:" + id +
                    ", name:" + stringInQuotsOrNull(name) +
                    ", short_name:" + stringInQuotsOrNull(shortName) +
                    ", code:" + code +
                    ", default_header:" + stringInQuotsOrNull(defaultHeader) +
                    ", " + (recursive ? "secrecy_type:" : "secrecy_type_id:") + stringifyResourceOrNull(secrecyType, true, recursive, false, printDeletedAt) +
                    ", " + (recursive ? "urgency_type:" : "urgency_type_id:") + stringifyResourceOrNull(urgencyType, true, recursive, false, printDeletedAt) +
                    ", presentation:" + stringInQuotsOrNull(presentation) +
                    ", attribute_types_array:" + setToJSONArrayStringMachine(attributeTypes, true, recursive, false, printDeletedAt) +
                    ", description:" + stringInQuotsOrNull(description) +
                    ", created_at:" + timestampOrNull(createdAt) +
                    (printDeletedAt ? ", deleted_at:" + timestampOrNull(deletedAt) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // contains is a substring test. "attribute_types" alone does not turn on
        // attribute_types_array_rec, because the longer name is not contained in it.
        // "attribute_types_array" does. recursiveFields must not be null.
        boolean secrecy_type_rec = recursiveFields.contains("secrecy_type");
        // An entry like "urgency_type_id" still sets this flag because it contains "urgency_type".
        // An empty recursiveFields leaves all three flags false.
        boolean urgency_type_rec = recursiveFields.contains("urgency_type");
        boolean attribute_types_array_rec = recursiveFields.contains("attribute_types_array");
        // The secrecy and urgency keys stay "_id" here whatever recursiveFields holds. deleted_at
        // appears only when printDeletedAt is set.
        return "{\"id\":" + id +
                ", \"name\":" + stringInQuotsOrNull(name) +
                ", \"short_name\":" + stringInQuotsOrNull(shortName) +
                ", \"code\":" + code +
                ", \"default_header\":" + stringInQuotsOrNull(defaultHeader) +
                ", " + "\"secrecy_type_id\":" + stringifyResourceOrNull(secrecyType, true, secrecy_type_rec, true, printDeletedAt) +
                ", " + "\"urgency_type_id\":" + stringifyResourceOrNull(urgencyType, true, urgency_type_rec, true, printDeletedAt) +
                ", \"presentation\":" + stringInQuotsOrNull(presentation) +
                ", \"attribute_types_array\":" + setToJSONArrayStringMachine(attributeTypes, true, attribute_types_array_rec, true, printDeletedAt) +
                ", \"description\":" + stringInQuotsOrNull(description) +
                ", \"created_at\":" + timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + timestampOrNull(deletedAt) : "") +
                '}';
    }
}
