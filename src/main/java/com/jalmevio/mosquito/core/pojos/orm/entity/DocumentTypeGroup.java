/*
 * Models a node in a tree of document type groups: each group has a name, a short name, an
 * isService flag, an optional parent and a set of children. Edits go through a TDocumentTypeGroup
 * that transactionalModify obtains from the session. _modifyFromTransactional applies them back,
 * covering name, shortName, isService, parent and the timestamps but not children. Serialization
 * always writes the parent by id without expansion, and only the children set follows the
 * recursion setting.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TDocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DocumentTypeGroup extends ErasableEntity
{
    private String name;
    private String shortName;
    private boolean isService;
    private DocumentTypeGroup parent;
    /**
     * setChildren stores the caller's set reference itself, and no method here updates this set
     * when another group's parent changes.
     */
    private Set<DocumentTypeGroup> children;

    @Override
    public TErasableEntity _getTransactional() {
        TDocumentTypeGroup out = new TDocumentTypeGroup();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TDocumentTypeGroup transactionalModify(ISeamlessSession session) {
        return (TDocumentTypeGroup)session.beginNewTransactionalModify(this);
    }

    /**
     * t must be a TDocumentTypeGroup or the cast throws ClassCastException. Name, shortName,
     * isService, parent and the timestamps are copied only when flagged. Children is not among
     * them, so a transactional cannot change it here and the set keeps whatever setChildren last
     * stored.
     */
    @Override
    public void _modifyFromTransactional(TResource t) {
        TDocumentTypeGroup transactional = (TDocumentTypeGroup)t;

        if(transactional.getNameModified())
            this.name = transactional.getName();
        if(transactional.getShortNameModified())
            this.shortName = transactional.getShortName();
        if(transactional.getIsServiceModified())
            this.isService = transactional.getIsService();
        if(transactional.getParentModified())
            this.parent = transactional.getParent();
        if(transactional.getCreatedAtModified())
            this.createdAt = transactional.getCreatedAt();
        if(transactional.getDeletedAtModified())
            this.deletedAt = transactional.getDeletedAt();
    }

    public String getName() {
        return this.name;
    }

    public String getShortName() {
        return this.shortName;
    }

    public boolean getIsService() {
        return this.isService;
    }

    public DocumentTypeGroup getParent() {
        return this.parent;
    }

    public Set<DocumentTypeGroup> getChildren() {
        return this.children;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setIsService(boolean isService) {
        this.isService = isService;
    }

    public void setParent(DocumentTypeGroup parent) {
        this.parent = parent;
    }

    public void setChildren(Set<DocumentTypeGroup> children) {
        this.children = children;
    }

    /**
     * The children land under the key "children", while both machine strings use "children_array".
     * Parent and children are stringified with recursion off, and the timestamps are stored raw.
     */
    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("name", this.name);
        out.put("short_name", this.shortName);
        out.put("is_service", this.isService);
        out.put("parent_id", Kit.stringifyResourceOrNull(this.parent, true, false, false, false));
        out.put("children", Kit.setToJSONArrayStringMachine(this.children, true, false, false, false));
        out.put("created_at", this.createdAt);
        out.put("deleted_at", this.deletedAt);
        return out;
    }

    /**
     * Readable form: the parent is written with the third Kit flag false and the children with it
     * true. Both timestamps always appear.
     */
    @Override
    public String toString() {
        return "{" +
                "id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", shortName:" + Kit.stringInQuotsOrNull(this.shortName) +
                ", isService:" + this.isService +
                ", parent:" + Kit.stringifyResourceOrNull(this.parent, false, false, false, true) +
                ", children:" + Kit.setToJSONArrayStringMachine(this.children, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                "}";
    }

    /**
     * The parent is always written as parent_id with recursion false, whatever recursive says.
     * Only the children_array call passes recursive on, and the key names never change. So
     * recursive true expands the children set while the parent call stays exactly as it is with
     * recursive false.
     */
    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if(json) {
            return "{" +
                    "\"id\":" + this.id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                    ", \"short_name\":" + Kit.stringInQuotsOrNull(this.shortName) +
                    ", \"is_service\":" + this.isService +
                    ", " + "\"parent_id\":" + Kit.stringifyResourceOrNull(this.parent, true, false, true, printDeletedAt) +
                    ", \"children_array\":" + Kit.setToJSONArrayStringMachine(this.children, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                    '}';
        }
        // Bare-key variant with the fourth Kit flag false; the result is not valid JSON.
        return "{" +
                "id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", short_name:" + Kit.stringInQuotsOrNull(this.shortName) +
                ", is_service:" + this.isService +
                ", " + "parent_id:" + Kit.stringifyResourceOrNull(this.parent, true, false, false, printDeletedAt) +
                ", children_array:" + Kit.setToJSONArrayStringMachine(this.children, true, recursive, false, printDeletedAt) +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    /**
     * Only the text "children_array" in recursiveFields has any effect: it expands the children
     * set. "parent" or "parent_id" changes nothing, because the parent call is fixed to false. A
     * null recursiveFields throws NullPointerException.
     */
    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        boolean children_array_rec = recursiveFields.contains("children_array");
        return "{" +
        "\"id\":" + this.id +
        ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
        ", \"short_name\":" + Kit.stringInQuotsOrNull(this.shortName) +
        ", \"is_service\":" + this.isService +
        ", " + "\"parent_id\":" + Kit.stringifyResourceOrNull(this.parent, true, false, true, printDeletedAt) +
        ", \"children_array\":" + Kit.setToJSONArrayStringMachine(this.children, true, children_array_rec, true, printDeletedAt) +
        ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
        (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
        '}';
    }
}
