/*
 * Extends Client with a unit hierarchy: two boolean flags, a parent Unit and a set of child Units,
 * alongside the isExternal, identNumber and fullName fields it reads from Client.
 * transactionalModify gets a TUnit copy from the session, and _modifyFromTransactional first lets
 * Client apply its flagged fields, then applies the unit's own. The text renderers always print
 * the parent without recursion and pass the children to Kit.setToJSONArrayStringMachine, nesting
 * them only when asked.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TUnit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unit entity - a client with a parent unit and child units
 *
 */
public class Unit extends Client{
	
	//Собственная нумерация
	private boolean ownNumeration;
	//Является ли юр. лицом
	private boolean isLegal;
	//Указатель на родителя
	private Unit parent;
	//Указатель на детей
	private Set<Unit> children;
	
	@Override
	public TErasableEntity _getTransactional() {
		// Binds the new TUnit to this unit before returning it.
		TUnit out = new TUnit();
		out.setAppropriateResource(this);
		return out;
	}

	@Override
	public TUnit transactionalModify(ISeamlessSession session) {
		// Casts the session's result; any non-TUnit result throws ClassCastException.
		return (TUnit)session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t) {
		// Client applies its own flagged fields first; the TUnit cast that follows requires the
		// argument to be a TUnit.
		super._modifyFromTransactional(t);
		TUnit _tt = (TUnit)t;
		if (_tt.getOwnNumerationModified()) {
			this.ownNumeration = _tt.getOwnNumeration();
		}
		if (_tt.getIsLegalModified()){
			this.isLegal = _tt.getIsLegal();
		}
		// Only the parent is taken from the copy. children is never read from the TUnit, so the
		// child set changes only through setChildren.
		if (_tt.getParentModified()){
			this.parent = _tt.getParent();
		}
		if (_tt.getCreatedAtModified() ){
		    // createdAt and deletedAt are checked here as well, so they are set from the TUnit
		    // whenever flagged, regardless of what the Client call did.
		    this.createdAt = _tt.getCreatedAt();
		}
		if (_tt.getDeletedAtModified()){
		    this.deletedAt = _tt.getDeletedAt();
		}
	}
	
	public boolean getOwnNumeration(){
		return ownNumeration;
	}

	public boolean getIsLegal(){
		return isLegal;
	}

	public Unit getParent(){
		return parent;
	}
	
	public Set<Unit> getChildren(){
		return children;
	}

	public void setOwnNumeration(boolean ownNumeration){
		this.ownNumeration = ownNumeration;
	}
	
	public void setIsLegal(boolean isLegal){
		this.isLegal = isLegal;
	}
	
	public void setParent(Unit parent){
		this.parent = parent;
	}
	
	/**
	 * Replaces the whole set reference; children stays null until this is called.
	 */
	public void setChildren(Set<Unit> children){
		this.children = children;
	}
	
	public Map<String,Object> fieldsAsMap(){
		// Combines the unit's fields with Client's isExternal, identNumber and fullName; id is
		// left out.
		Map<String,Object> out = new HashMap<String,Object>();
		out.put("own_numeration",ownNumeration);
		out.put("is_legal",isLegal);
		// parent_id holds the non-recursive stringified parent rather than the Unit object.
		out.put("parent_id",Kit.stringifyResourceOrNull(parent, true, false, false, false));
		// children holds the string built by Kit.setToJSONArrayStringMachine, not the Set.
		out.put("children",Kit.setToJSONArrayStringMachine(children, true, false, false, false));
		out.put("is_external",isExternal);
		out.put("ident_number",identNumber);
		out.put("full_name",fullName);
		out.put("created_at",createdAt);
		out.put("deleted_at",deletedAt);
		return out;
	}

	public String toString(){
		// Parent and children are printed with deleted times; camelCase keys, and deletedAt is
		// always included.
		return "{id:"+id+
				", ownNumeration:"+ownNumeration+
				", isLegal:"+isLegal+
				", parent:"+Kit.stringifyResourceOrNull(parent, false, false, false, true)+
				", children:"+Kit.setToJSONArrayStringMachine(children, false, true, false, true)+
				", isExternal:"+isExternal+
				", identNumber:"+Kit.stringInQuotsOrNull(identNumber)+
				", fullName:"+Kit.stringInQuotsOrNull(fullName)+
		        ", createdAt:"+Kit.timestampOrNull(createdAt)+
		        ", deletedAt:"+Kit.timestampOrNull(deletedAt)+"}";
	}

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // The parent is always passed recursive false, so only its reference form appears, while
       // children follow the recursive flag. The keys parent_id and children_array are the same in
       // both modes. For example, recursive true, json true and printDeletedAt false nests each
       // child in children_array and omits deleted_at for this unit.
       if (json){
            return "{" +
            		"\"id\":"+id+
            		", \"own_numeration\":"+ownNumeration+
            		", \"is_legal\":"+isLegal+
            		", "+"\"parent_id\":"+Kit.stringifyResourceOrNull(parent, true, false, true, printDeletedAt)+
            		", \"children_array\":"+Kit.setToJSONArrayStringMachine(children, true, recursive, true, printDeletedAt)+
            		", \"is_external\":"+isExternal+
            		", \"ident_number\":"+Kit.stringInQuotsOrNull(identNumber)+
            		", \"full_name\":"+Kit.stringInQuotsOrNull(fullName)+
            		", \"created_at\":"+Kit.timestampOrNull(createdAt)+
            	    (printDeletedAt ? ", \"deleted_at\":"+Kit.timestampOrNull(deletedAt) : "")+
            	    '}';
        }
        else{
        	// The same layout with bare keys; the fourth Kit argument is false here to match.
        	return "{" +
        			"id:"+id+
            		", own_numeration:"+ownNumeration+
            		", is_legal:"+isLegal+
            		", "+"parent_id:"+Kit.stringifyResourceOrNull(parent, true, false, false, printDeletedAt)+
            		", children_array:"+Kit.setToJSONArrayStringMachine(children, true, recursive, false, printDeletedAt)+
            		", is_external:"+isExternal+
            		", ident_number:"+Kit.stringInQuotsOrNull(identNumber)+
            		", full_name:"+Kit.stringInQuotsOrNull(fullName)+
            		", created_at:"+Kit.timestampOrNull(createdAt)+
                	(printDeletedAt ? ", deleted_at:"+Kit.timestampOrNull(deletedAt) : "")+
            		'}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields,
            boolean printDeletedAt) {
    	// Substring test: "children" alone does not match, and the string must contain
    	// "children_array". A null recursiveFields throws NullPointerException. The parent is not
    	// governed by recursiveFields and is always printed without recursion.
    	boolean children_array_rec = recursiveFields.contains("children_array");
        return new StringBuilder().
        			append("{").
        			append("\"id\":").append(id).append(", ").
        			append("\"own_numeration\":").append(ownNumeration).append(", ").
        			append("\"is_legal\":").append(isLegal).append(", ").
        			append("\"parent_id\":").append(Kit.stringifyResourceOrNull(parent, true, false, true, printDeletedAt)).append(", ").
        			append("\"children_array\":").append(Kit.setToJSONArrayStringMachine(children, true, children_array_rec, true, printDeletedAt)).append(", ").
        			append("\"is_external\":").append(isExternal).append(", ").
        			append("\"ident_number\":").append(Kit.stringInQuotsOrNull(identNumber)).append(", ").
        			append("\"full_name\":").append(Kit.stringInQuotsOrNull(fullName)).append(", ").
        			append("\"created_at\":").append(Kit.timestampOrNull(createdAt)).
        			append(printDeletedAt ? ", \"deleted_at\":"+Kit.timestampOrNull(deletedAt) : "").
        			append('}').
        			toString();
    }
	
}
