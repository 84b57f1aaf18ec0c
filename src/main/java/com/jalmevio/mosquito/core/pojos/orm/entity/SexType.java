/*
 * Holds one sex record (a numeric code, a long name and a short name, plus the id and the creation
 * and deletion times it inherits) and moves it to and from its TSexType transactional copy. A
 * session hands out the copy through transactionalModify; changes are made on the copy, and
 * _modifyFromTransactional writes back only the fields the copy flags as modified. fieldsAsMap,
 * toString, toMachineString and toMachineStringJson render the same fields as a map or as text.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TSexType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

/** 
 * Sex type entity (male/female)
 *
 */
public class SexType extends ErasableEntity{
	
	/** Sex code */
	private int code;
	/** Sex name (long "муж" or "жен") */
	private String name;
	/** Sex short name (short "м" or "ж") */
	private String shortName;
	
	/**@see ErasableEntity*/
	public TErasableEntity _getTransactional(){
		// Binds the new copy to this entity with setAppropriateResource before returning it.
		TSexType out = new TSexType();
		out.setAppropriateResource(this);
		return out;
	}
	
	public TSexType transactionalModify(ISeamlessSession session){
	    // The session's result is cast to TSexType, so a session returning any other transactional
	    // type makes this throw ClassCastException.
	    return (TSexType)session.beginNewTransactionalModify(this);
	}
	
	/**@see ErasableEntity*/
	public void _modifyFromTransactional(TResource t){
		// The argument must be a TSexType or the cast throws. Each field is copied only when its
		// modified flag is set, so a copy with only the name changed leaves code, shortName,
		// createdAt and deletedAt as they were.
		TSexType _tt = (TSexType)t;
		if (_tt.getCodeModified()) {
			this.code = _tt.getCode();
		}
		if (_tt.getNameModified()) {
			this.name = _tt.getName();
		}
		if (_tt.getShortNameModified()){
			this.shortName = _tt.getShortName();
		}
		if (_tt.getCreatedAtModified() ){
		    this.createdAt = _tt.getCreatedAt();
		}
		if (_tt.getDeletedAtModified()){
		    this.deletedAt = _tt.getDeletedAt();
		}
	}
	
	public int getCode(){
		return code;
	}

	public String getName(){
		return name;
	}
	
	public String getShortName(){
		return shortName;
	}

	public void setCode(int code){
		this.code = code;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public Map<String,Object> fieldsAsMap(){
		// Keys are snake_case and id is left out; the int code is boxed into the map.
		Map<String,Object> out = new HashMap<String,Object>();
		out.put("code",code);
		out.put("name",name);
		out.put("short_name",shortName);
		out.put("created_at",createdAt);
		out.put("deleted_at",deletedAt);
		return out;
	}
	
	public String toString(){
		// Uses camelCase keys and always includes deletedAt, whereas the machine forms use
		// snake_case and include deleted_at only when printDeletedAt is true.
		return "{id:"+id+
				", code:"+code+
			    ", name:"+Kit.stringInQuotsOrNull(name)+
		        ", shortName:"+Kit.stringInQuotsOrNull(shortName)+
		        ", createdAt:"+Kit.timestampOrNull(createdAt)+
		        ", deletedAt:"+Kit.timestampOrNull(deletedAt)+"}";
	}

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
       // recursive is not read, since every field here is a number, a string or a timestamp. json
       // only decides whether keys are quoted. With printDeletedAt false the whole deleted_at pair
       // is dropped, so the object ends right after created_at.
       if (json){
            return "{" +
            		"\"id\":"+id+", " +
	                "\"code\":"+code+", " +
	                "\"name\":"+Kit.stringInQuotsOrNull(name)+", " +
	                "\"short_name\":"+Kit.stringInQuotsOrNull(shortName)+", " +
            		"\"created_at\":"+Kit.timestampOrNull(createdAt)+
            	    (printDeletedAt ?(", \"deleted_at\":"+Kit.timestampOrNull(deletedAt)) : "")+ '}';
        }
        else{
        	return "{" +
        			"id:"+id+", " +
            		"code:"+code+", " +
            		"name:"+Kit.stringInQuotsOrNull(name)+", " +
            		"short_name:"+Kit.stringInQuotsOrNull(shortName)+", " +
            		"created_at:"+Kit.timestampOrNull(createdAt)+
                	(printDeletedAt ?(", deleted_at:"+Kit.timestampOrNull(deletedAt)) : "")+'}';
        }
    }

    @Override
    public String toMachineStringJson(String recursiveFields,
            boolean printDeletedAt) {
        // recursiveFields is not read, so the output equals toMachineString with json true and the
        // same printDeletedAt.
        return "{" +
        		"\"id\":"+id+", " +
                "\"code\":"+code+", " +
                "\"name\":"+Kit.stringInQuotsOrNull(name)+", " +
                "\"short_name\":"+Kit.stringInQuotsOrNull(shortName)+", " +
        		"\"created_at\":"+Kit.timestampOrNull(createdAt)+
        	    (printDeletedAt ?(", \"deleted_at\":"+Kit.timestampOrNull(deletedAt)) : "")+ '}';
        
    }
	
}
