/*
 * Holds one node of a tree of rank groups: a name, a description, an optional parent, the child
 * groups, and the RankGroupContent rows that place ranks into this group. Edits go through a
 * TRankGroup. transactionalModify asks the session to open one, _getTransactional builds one bound
 * to this entity, and _modifyFromTransactional later copies back only the fields that object marks
 * as modified. The other methods render the same state three ways: as a key map, as a readable
 * toString, and as machine strings whose nesting is chosen by a flag or by a list of field names.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TRankGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RankGroup extends ErasableEntity {
    private String name;
    private String description;
    private RankGroup parent;
    private Set<RankGroup> children;
    /**
     * These membership rows appear in fieldsAsMap under "rgs" but in none of the string forms.
     */
    private Set<RankGroupContent> rgs;

    @Override
    public TErasableEntity _getTransactional() {
        // setAppropriateResource ties the new transactional object to this entity, and the caller
        // gets it typed as the base TErasableEntity.
        TRankGroup out = new TRankGroup();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TRankGroup transactionalModify(ISeamlessSession session) {
        // The session creates the transactional object. The cast expects a TRankGroup for this
        // entity and throws ClassCastException on any other type.
        return (TRankGroup) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // The cast throws ClassCastException if t is not a TRankGroup. Each field is overwritten
        // only when its Modified flag is set, so unflagged fields keep their current values
        // whatever the transactional copy holds. Children and rgs are not copied back here, so
        // they change only through their setters.
        TRankGroup _tt = (TRankGroup) t;
        if (_tt.getNameModified()) this.name = _tt.getName();
        if (_tt.getDescriptionModified()) this.description = _tt.getDescription();
        if (_tt.getParentModified()) this.parent = _tt.getParent();
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public RankGroup getParent() {
        return parent;
    }

    public Set<RankGroup> getChildren() {
        return children;
    }

    public Set<RankGroupContent> getRgs() {
        return rgs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParent(RankGroup parent) {
        this.parent = parent;
    }

    public void setChildren(Set<RankGroup> children) {
        this.children = children;
    }

    public void setRgs(Set<RankGroupContent> rgs) {
        this.rgs = rgs;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<String, Object>();
        out.put("name", name);
        out.put("description", description);
        // Every Kit call in this map uses the same flags, true then three false, so parent,
        // children and rgs are rendered the same way whatever recursion a caller wants. createdAt
        // and deletedAt go in as raw objects, not formatted.
        out.put("parent_id", Kit.stringifyResourceOrNull(parent, true, false, false, false));
        out.put("children", Kit.setToJSONArrayStringMachine(children, true, false, false, false));
        out.put("rgs", Kit.setToJSONArrayStringMachine(rgs, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Unlike the machine forms, this uses camelCase keys and always includes deletedAt. It
        // passes parent and children to Kit with other flag patterns and leaves rgs out.
        return "{id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", description:" + Kit.stringInQuotsOrNull(this.description) +
                ", parent:" + Kit.stringifyResourceOrNull(this.parent, false, false, false, true) +
                ", children:" + Kit.setToJSONArrayStringMachine(this.children, false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(this.createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(this.deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // Both branches emit the same fields in the same order. They differ only in quoted keys
        // and in Kit's fourth flag, which is true for JSON. recursive reaches only the children;
        // the parent always gets false there, so it is never expanded even when recursive is true.
        // When printDeletedAt is false, the deleted_at key is dropped entirely rather than written
        // as null.
        if(json) return "{" +
                "\"id\":" + this.id +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"description\":" + Kit.stringInQuotsOrNull(this.description) +
                ", " + "\"parent_id\":" + Kit.stringifyResourceOrNull(this.parent, true, false, true, printDeletedAt) +
                ", \"children_array\":" + Kit.setToJSONArrayStringMachine(this.children, true, recursive, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
        else return "{" +
                "id:" + this.id +
                ", name:" + Kit.stringInQuotsOrNull(this.name) +
                ", description:" + Kit.stringInQuotsOrNull(this.description) +
                ", " + "parent_id:" + Kit.stringifyResourceOrNull(this.parent, true, false, false, printDeletedAt) +
                ", children_array:" + Kit.setToJSONArrayStringMachine(this.children, true, recursive, false, printDeletedAt) +
                ", created_at:" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", deleted_at:" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // recursiveFields must be non-null, since contains is called on it directly. The check is
        // a plain substring test, so a value such as "children_array,parent_id" turns on recursion
        // for children. The parent stays unexpanded whatever the list holds.
        final boolean children_array_rec = recursiveFields.contains("children_array");
        return "{" +
                "\"id\":" + this.id +
                ", \"name\":" + Kit.stringInQuotsOrNull(this.name) +
                ", \"description\":" + Kit.stringInQuotsOrNull(this.description) +
                ", " + "\"parent_id\":" + Kit.stringifyResourceOrNull(this.parent, true, false, true, printDeletedAt) +
                ", \"children_array\":" + Kit.setToJSONArrayStringMachine(this.children, true, children_array_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(this.createdAt) +
                (printDeletedAt? ", \"deleted_at\":" + Kit.timestampOrNull(this.deletedAt) : "") +
                '}';
    }
}
