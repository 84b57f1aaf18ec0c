/*
 * Models a node in a tree of post groups: each group has a name, a description, an optional
 * parent, a set of child groups and a set of PostGroupContent links to posts. Changes pass through
 * a TPostGroup obtained from the session and are merged back by _modifyFromTransactional. That
 * merge carries name, description, parent and the two timestamps, but not children or pgs. The map
 * and string forms hand the parent and the sets to Kit, with flags chosen separately for each
 * output.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TPostGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PostGroup extends ErasableEntity {

    private String name;
    private String description;
    /**
     * Only this side of the link is written, by setParent or by a transactional merge; the
     * parent's children set is not touched here.
     */
    private PostGroup parent;
    /**
     * children and pgs are replaced only through their setters; no method here adds to or removes
     * from them.
     */
    private Set<PostGroup> children;
    private Set<PostGroupContent> pgs;

    @Override
    public TErasableEntity _getTransactional() {
        TPostGroup out = new TPostGroup();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TPostGroup transactionalModify(ISeamlessSession session) {
        return (TPostGroup)session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Merges flagged fields only. Moving a group to a new parent this way does not update the
        // children set of either the old or the new parent. A TResource that is not a TPostGroup
        // throws ClassCastException.
        TPostGroup _tt = (TPostGroup)t;
        if (_tt.getNameModified()){
            name = _tt.getName();
        }
        if (_tt.getDescriptionModified() ){
            description = _tt.getDescription();
        }
        if (_tt.getParentModified() ){
            parent = _tt.getParent();
        }
        if (_tt.getCreatedAtModified()){
            createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()){
            deletedAt = _tt.getDeletedAt();
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public PostGroup getParent() {
        return parent;
    }

    public Set<PostGroup> getChildren() {
        return children;
    }

    public Set<PostGroupContent> getPgs() {
        return pgs;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParent(PostGroup parent) {
        this.parent = parent;
    }

    public void setChildren(Set<PostGroup> children) {
        this.children = children;
    }

    public void setPgs(Set<PostGroupContent> pgs) {
        this.pgs = pgs;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        Map<String, Object> out = new HashMap<>();
        out.put("name", name);
        out.put("description", description);
        // The parent and both sets go to Kit with the flags (true, false, false, false) that the
        // other entities use for their id columns. Unlike the string forms, this map also carries
        // pgs.
        out.put("parent_id", Kit.stringifyResourceOrNull(parent, true, false, false, false));
        out.put("children", Kit.setToJSONArrayStringMachine(children, true, false, false, false));
        out.put("pgs", Kit.setToJSONArrayStringMachine(pgs, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // The parent and children get different Kit flags here than in the machine forms, and pgs
        // is left out.
        return "{" +
                "id:" + id +
                ", name:" + Kit.stringInQuotsOrNull(name) +
                ", description:" + Kit.stringInQuotsOrNull(description) +
                ", parent:" + Kit.stringifyResourceOrNull(parent, false, false, false, true) +
                ", children:" + Kit.setToJSONArrayStringMachine(children,false, true, false, true) +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        if (json) {
            // recursive reaches only the children set, while the parent always gets false in Kit's
            // third argument, and pgs is never written. The keys stay parent_id and children_array
            // whichever way recursive is set.
            return "{" +
                    "\"id\":" + id +
                    ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                    ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                    ", " +
                    "\"parent_id\":" +
                    Kit.stringifyResourceOrNull(parent, true, false, true, printDeletedAt) +
                    ", " +
                    "\"children_array\":" +
                    Kit.setToJSONArrayStringMachine(children, true, recursive, true, printDeletedAt) +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        } else {
            return "{" +
                    "id:" + id +
                    ", name:" + Kit.stringInQuotsOrNull(name) +
                    ", description:" + Kit.stringInQuotsOrNull(description) +
                    ", " +
                    "parent_id:" +
                    Kit.stringifyResourceOrNull(parent, true, false, false, printDeletedAt) +
                    ", " +
                    "children_array:" +
                    Kit.setToJSONArrayStringMachine(children, true, recursive, false, printDeletedAt) +
                    ", created_at:" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
                    '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // A plain substring test: "parent_id,children_array" sets the flag to true, while
        // "children" alone leaves it false. No value of recursiveFields makes the parent
        // recursive, and a null argument throws NullPointerException.
        boolean children_array_rec = recursiveFields.contains("children_array");
        return "{" +
                "\"id\":" + id +
                ", \"name\":" + Kit.stringInQuotsOrNull(name) +
                ", \"description\":" + Kit.stringInQuotsOrNull(description) +
                ", " +
                "\"parent_id\":" +
                Kit.stringifyResourceOrNull(parent, true, false, true, printDeletedAt) +
                ", " +
                "\"children_array\":" +
                Kit.setToJSONArrayStringMachine(children, true, children_array_rec, true, printDeletedAt) +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
                '}';
    }
}
