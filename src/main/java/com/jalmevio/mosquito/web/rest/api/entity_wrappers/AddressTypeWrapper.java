/*
 * Serves AddressType rows, which carry a name and a priority, for a REST catalog: rendering,
 * single-field reads, logical or physical deletion and JSON upserts. Each public method works in
 * its own session from ModuleManager and commits it before returning. getEntityDRY filters out
 * soft-deleted rows, so reads of them yield null, and putEntity treats them as absent and creates
 * a new row. Updates copy only the fields present in the JSON.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.AddressType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAddressType;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AddressTypeWrapper extends EntityWrapperBase 
{
	/**
	 * Fills the inherited catalog name and entity class for this wrapper.
	 */
	public AddressTypeWrapper(){catalog = "address_types"; ofClass = AddressType.class;}
	
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt)
    {
    	AddressType out = getEntityDRY(entityID);
    	return ((out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }
    
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt)
    {
    	AddressType out = getEntityDRY(entityID);
    	return ((out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }
    
    /**
     * Fetches by id and commits straight away. It returns null when the row is missing, when
     * CastOrNull rejects the result, or when deletedAt is set.
     */
    private AddressType getEntityDRY(long entityID)
    {
    	ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		AddressType _entity = CastOrNull.get(session.lookup(AddressType.class).byID(entityID).get());
		
		session.commit();
		
		return ((_entity != null) ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }
    
    /**
     * Names accepted by getFieldValue; they must match exactly, and anything else yields null.
     */
    enum SwitchFieldName {
    	id
   		,name
   		,priority
   		,created_at
    	,deleted_at
   	}

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt)
    {
    	AddressType _entity = getEntityDRY(entityID);
		if (_entity == null)
			return null;
		
		SwitchFieldName s;
		
		try {
			// An unrecognised name raises IllegalArgumentException, which becomes null here; a
			// null name is not caught.
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e) {
			s = null;
		}
		
		if (s == null)
			return null;
		
		switch (s)
		{
	    	case id: return Long.toString(_entity.getId());
	   		case name: return Kit.stringInQuotsOrNull(_entity.getName());
	   		// Priority is printed as a bare number, while name is wrapped in quotes by
	   		// stringInQuotsOrNull.
	   		case priority: return Integer.toString(_entity.getPriority());
	   		case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
	    	case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
	   		default: return null;
		}
    }

	/**
	 * Returns false for a missing row, for a logical delete of a row that is already soft-deleted,
	 * or for a failed commit. A physical delete removes even a soft-deleted row.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical)
	{
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		AddressType _entity = CastOrNull.get(session.lookup(AddressType.class).byID(entityID).get());
		
		if (_entity == null || (!physical && _entity.getDeletedAt() != null))
		{
			// The commit still runs on the early exit; its failure is ignored since false is
			// returned anyway.
			try {session.commit();}catch(ORMSessionException e){}
			return false;
		}
		
		if (physical)
			session.delete(_entity);
		else
		{
			// A logical delete only sets deletedAt to now; the row stays in storage but becomes
			// invisible to reads and puts.
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		try {session.commit();return true;}catch(ORMSessionException e){}
		return false;
	}
    
	/**
	 * Creates or partly updates an address type from JSON and returns its id, or returns null on
	 * bad or empty JSON or a failed commit.
	 */
	@Override
	public Long putEntity(String json, Long id)
	{
		//pojo object
        JsonAddressType jsonEntity;
		
		//parsing json
        try
        {
        	jsonEntity = Kit.gson.fromJson(json, JsonAddressType.class);
            
            if (jsonEntity == null)
            	return null;
            
            // A path id overrides any id given in the body.
            if (id != null)
            	jsonEntity.setId(id);
        }
        catch(com.google.gson.JsonSyntaxException e)
        {
            return null;
        }
        
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		//finding a suspected entity
		AddressType newEntity = null;
		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(AddressType.class).byID(jsonEntity.getId()).get());
		// A soft-deleted row with the requested id is not reused, so the put creates a new row
		// with a new id.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		
		if (newEntity == null)
		{
			// Only a new row gets createdAt, so updates keep the original creation time.
			newEntity = new AddressType();
			
			//setting - createdAt
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Null fields are skipped, so a body with only a priority leaves the name unchanged.
		if (jsonEntity.getName() != null)
		{
			//setting - name
			newEntity.transactionalModify(session).setName(jsonEntity.getName()).operativeCommit();
		}
		
		if (jsonEntity.getPriority() != null)
		{
			//setting - priority
			newEntity.transactionalModify(session).setPriority(jsonEntity.getPriority()).operativeCommit();
		}
		
		// The id is read only after a successful commit; a failed commit gives null.
		try{session.commit();} catch(ORMSessionException e){return null;}
		
		return newEntity.getId();
	}
}
