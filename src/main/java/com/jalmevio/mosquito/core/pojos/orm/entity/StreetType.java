/*
 * Holds one street-type record, a short and a full name plus the inherited id and creation and
 * deletion times, and syncs it with its TStreetType transactional copy. transactionalModify asks
 * the session for the copy, and _modifyFromTransactional writes back only the fields marked as
 * modified on it. The map and string methods render the same fields, with snake_case keys in the
 * machine forms and deleted_at printed only on request.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TStreetType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/**
 * Street type entity. Specifies street type - street, alley, avenue, quay, etc
 *
 */
public class StreetType extends ErasableEntity{
	
	/** Street type short name (example: "ул.", "пер." etc) */
	private String shortName;
	/** Street type full name (example: "улица", "переулок" etc) */
	private String name;
	
	/**@see ErasableEntity*/
	public TErasableEntity _getTransactional(){
		TStreetType out = new TStreetType();
		// Links the fresh TStreetType to this entity so the copy starts from this record.
		out.setAppropriateResource(this);
		return out;
	}
	
	public TStreetType transactionalModify(ISeamlessSession session){
	    // Casts whatever the session returns; a non-TStreetType result throws ClassCastException.
	    return (TStreetType)session.beginNewTransactionalModify(this);
	}
	/**@see ErasableEntity*/
	public void _modifyFromTransactional(TResource t){
		// Requires a TStreetType. Only flagged fields are applied: if just shortName was changed
		// on the copy, name and both timestamps keep their current values.
		TStreetType _tt = (TStreetType)t;
		if (_tt.getShortNameModified()) {
			this.shortName = _tt.getShortName();
		}
		if (_tt.getNameModified()){
			this.name = _tt.getName();
		}
		if (_tt.getCreatedAtModified() ){
		    this.createdAt = _tt.getCreatedAt();
		}
		if (_tt.getDeletedAtModified()){
		    this.deletedAt = _tt.getDeletedAt();
		}
	}
	
	public String getShortName(){
		return shortName;
	}
	
	public String getName(){
		return name;
	}
	
	public void setShortName(String shortName){
		this.shortName = shortName;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public Map<String,Object> fieldsAsMap(){
		// id is not put in the map; keys follow the snake_case names used by the machine strings.
		Map<String,Object> out = new HashMap<String,Object>();
		out.put("short_name",shortName);
		out.put("name",name);
		out.put("created_at",createdAt);
		out.put("deleted_at",deletedAt);
		return out;
	}
	
	public String toString(){
		// camelCase keys, and deletedAt is always printed here, unlike the machine forms.
		return "{id:"+id+
				", shortName:"+Kit.stringInQuotsOrNull(shortName)+
				", name:"+Kit.stringInQuotsOrNull(name)+
		        ", createdAt:"+Kit.timestampOrNull(createdAt)+
		        ", deletedAt:"+Kit.timestampOrNull(deletedAt)+"}";
	}

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // recursive has no effect because no field refers to another entity. json only switches
       // between quoted and bare keys; printDeletedAt false removes the deleted_at pair rather
       // than printing it as null.
       if (json){
            return "{" +
            		"\"id\":"+id+
            		", \"short_name\":"+Kit.stringInQuotsOrNull(shortName)+
            		", \"name\":"+Kit.stringInQuotsOrNull(name)+
            		", \"created_at\":"+Kit.timestampOrNull(createdAt)+
            	    (printDeletedAt?(", \"deleted_at\":"+Kit.timestampOrNull(deletedAt)) : "")+'}';
        }
        else{
        	return "{" +
        			"id:"+id+
            		", short_name:"+Kit.stringInQuotsOrNull(shortName)+
            		", name:"+Kit.stringInQuotsOrNull(name)+
            		", created_at:"+Kit.timestampOrNull(createdAt)+
            		(printDeletedAt?(", deleted_at:"+Kit.timestampOrNull(deletedAt)) : "")+ '}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields,
            boolean printDeletedAt) {
        // Ignores recursiveFields; the result is the same as toMachineString with json true.
        return "{" +
        		"\"id\":"+id+
        		", \"short_name\":"+Kit.stringInQuotsOrNull(shortName)+
        		", \"name\":"+Kit.stringInQuotsOrNull(name)+
        		", \"created_at\":"+Kit.timestampOrNull(createdAt)+
        	    (printDeletedAt?(", \"deleted_at\":"+Kit.timestampOrNull(deletedAt)) : "")+'}';
    }
	
}
