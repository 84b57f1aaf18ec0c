/*
 * Models a menu entry in a tree, where each entry may point to a parent Menu and hold a set of
 * child Menus, and is flagged by whether it stands for a screen. Edits follow the transactional
 * pattern: transactionalModify asks the session for a TMenu, and _modifyFromTransactional copies
 * back the flagged scalar fields and the parent. The parent is written without recursion in every
 * form, while in the machine strings the children follow the caller's recursion choice.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TMenu;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Menu extends ErasableEntity {
    private String name;
    private String description;
    private String screen;
    /**
     * Primitive, so it is false until set and is never null in any output.
     */
    private boolean isNotScreen;
    private Menu parent;
    /**
     * Child entries, possibly null; within this class they change only through setChildren.
     */
    private Set<Menu> children;
    
    public Menu() {
    }

    @Override
    public TErasableEntity _getTransactional() {
        // A fresh copy on each call, linked back to this entity.
        TMenu out = new TMenu();
        out.setAppropriateResource(this);
        
        return out;
    }

    @Override
    public TMenu transactionalModify(ISeamlessSession session) {
        // The cast assumes the session returns a TMenu; any other type throws ClassCastException.
        return (TMenu) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // Throws ClassCastException for any other TResource type.
        TMenu _tt = (TMenu) t;

        // Each field applies only when its flag is set, so untouched fields keep their values.
        if (_tt.getNameModified()) {
            this.name = _tt.getName();
        }
        if (_tt.getDescriptionModified()) {
            this.description = _tt.getDescription();
        }
        if (_tt.getScreenModified()) {
            this.screen = _tt.getScreen();
        }
        if (_tt.getIsNotScreenModified()) {
            this.isNotScreen = _tt.getIsNotScreen();
        }
        
        // Only this entry's parent reference is replaced; neither the old nor the new parent's
        // children set is changed here.
        if (_tt.getParentModified()) {
            this.parent = _tt.getParent();
        }
        //The children set is not taken over from the transactional object
        
        if (_tt.getCreatedAtModified()) {
            this.createdAt = _tt.getCreatedAt();
        }
        if (_tt.getDeletedAtModified()) {
            this.deletedAt = _tt.getDeletedAt();
        }
    }
    
    public String getName() {return name;}
    public String getDescription() { return description;}
    public String getScreen() {return screen;}
    public boolean getIsNotScreen() {return isNotScreen;}
    public Menu getParent() {return parent;}
    public Set<Menu> getChildren() {return children;}
    
    public void setName(String name) {this.name = name;}
    public void setDescription(String description) { this.description = description;}
    public void setScreen(String screen) {this.screen = screen;}
    public void setIsNotScreen(boolean isNotScreen) {this.isNotScreen = isNotScreen;}
    public void setParent(Menu parent) {this.parent = parent;}
    public void setChildren(Set<Menu> children) {this.children = children;}
    
    @Override
    public Map<String, Object> fieldsAsMap() {
        // A new, unordered HashMap with snake_case keys.
        final Map<String, Object> out = new HashMap<>();
        
        out.put("name", name);
        out.put("description", description);
        out.put("screen", screen);
        out.put("is_not_screen", isNotScreen);
        // Parent and children go in as strings built by Kit, with the recursion position set to
        // false for both.
        out.put("parent_id", Kit.stringifyResourceOrNull(parent, true, false, false, false));
        out.put("children", Kit.setToJSONArrayStringMachine(children, true, false, false, false));
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        
        return out;
    }
    
    @Override
    public String toString() {
        // Debug form with camelCase keys; children are passed with true in the recursion position,
        // the parent with false.
        return "{id:"+id+
               ", name:"+Kit.stringInQuotsOrNull(name)+
               ", description:"+Kit.stringInQuotsOrNull(description)+
               ", screen:"+Kit.stringInQuotsOrNull(screen)+
               ", isNotScreen:"+isNotScreen+
               ", parent:"+Kit.stringifyResourceOrNull(parent, false, false, false, true)+
               ", children:"+Kit.setToJSONArrayStringMachine(children, false, true, false, true)+
               ", createdAt:"+Kit.timestampOrNull(createdAt)+
               ", deletedAt:"+Kit.timestampOrNull(deletedAt)+
               "}";
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // recursive reaches only the children; the parent is always passed with recursion off, so
        // one call may walk down the tree but never up.
        if (json) {
            // Keys are quoted, and children appear under children_array; deleted_at is added only
            // when printDeletedAt is true.
            return "{\"id\":"+id+
                   ", \"name\":"+Kit.stringInQuotsOrNull(name)+
                   ", \"description\":"+Kit.stringInQuotsOrNull(description)+
                   ", \"screen\":"+Kit.stringInQuotsOrNull(screen)+
                   ", \"is_not_screen\":"+isNotScreen+
                   ", "+"\"parent_id\":"+Kit.stringifyResourceOrNull(parent, true, false, true, printDeletedAt)+
                   ", \"children_array\":"+Kit.setToJSONArrayStringMachine(children, true, recursive, true, printDeletedAt)+
                   ", \"created_at\":"+Kit.timestampOrNull(createdAt)+
                   (printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")+
                   '}';
        } else {
            // Same layout with bare keys, so this output is not valid JSON.
            return "{id:"+id+
                   ", name:"+Kit.stringInQuotsOrNull(name)+
                   ", description:"+Kit.stringInQuotsOrNull(description)+
                   ", screen:"+Kit.stringInQuotsOrNull(screen)+
                   ", is_not_screen:"+isNotScreen+
                   ", "+"parent_id:"+Kit.stringifyResourceOrNull(parent, true, false, false, printDeletedAt)+
                   ", children_array:"+Kit.setToJSONArrayStringMachine(children, true, recursive, false, printDeletedAt)+
                   ", created_at:"+Kit.timestampOrNull(createdAt)+
                   (printDeletedAt?", deleted_at:"+Kit.timestampOrNull(deletedAt):"")+
                   '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) { //Keys are defaulted to be snake-case
        // Substring test: any recursiveFields value containing children_array turns on child
        // recursion, while plain children does not match; null throws NullPointerException.
        final boolean children_array_rec = recursiveFields.contains("children_array");
        
        // The parent is again written without recursion, whatever recursiveFields holds.
        return "{\"id\":"+id+
               ", \"name\":"+Kit.stringInQuotsOrNull(name)+
               ", \"description\":"+Kit.stringInQuotsOrNull(description)+
               ", \"screen\":"+Kit.stringInQuotsOrNull(screen)+
               ", \"is_not_screen\":"+isNotScreen+
               ", "+"\"parent_id\":"+Kit.stringifyResourceOrNull(parent, true, false, true, printDeletedAt)+
               ", \"children_array\":"+Kit.setToJSONArrayStringMachine(children, true, children_array_rec, true, printDeletedAt)+
               ", \"created_at\":"+Kit.timestampOrNull(createdAt)+
               (printDeletedAt?", \"deleted_at\":"+Kit.timestampOrNull(deletedAt):"")+
               '}';
    }
    
}
