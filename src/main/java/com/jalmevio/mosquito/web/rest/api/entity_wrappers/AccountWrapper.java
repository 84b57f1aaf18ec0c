/*
 * Serves Account rows for a REST catalog: it renders them as machine strings or single field
 * values, deletes them logically or physically, and creates or partly updates them from JSON. Each
 * public method takes its own ISeamlessSession from ModuleManager and normally ends that work with
 * commit. Reads go through getEntityDRY, which hides soft-deleted rows (deletedAt set), so they
 * behave as missing. putEntity parses JSON into JsonAccount, reuses a live account with the given
 * id or starts a new one, copies only the non-null fields, and commits once at the end.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Account;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAccount;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AccountWrapper extends EntityWrapperBase 
{
	/**
	 * Fills the inherited catalog name and entity class for this wrapper.
	 */
	public AccountWrapper(){catalog = "accounts"; ofClass = Account.class;}
	
    /**
     * Passes true as the fixed second flag to toMachineString; a missing or soft-deleted account
     * gives null.
     */
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt)
    {
    	Account out = getEntityDRY(entityID);
    	return ((out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }
    
    /**
     * Same lookup as the boolean overload, but the recursion spec is a string handed on to
     * toMachineStringJson.
     */
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt)
    {
    	Account out = getEntityDRY(entityID);
    	return ((out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }
    
    /**
     * Loads by id in a fresh session and commits before returning, so callers never hold an open
     * session. It returns null for a missing row, for a result CastOrNull rejects, and for a
     * soft-deleted row.
     */
    private Account getEntityDRY(long entityID)
    {
    	ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		Account _entity = CastOrNull.get(session.lookup(Account.class).byID(entityID).get());
		
		session.commit();
		
		return ((_entity != null) ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }
    
    /**
     * Field names accepted by getFieldValue; the requested name must match a constant exactly,
     * including case and underscores.
     */
    enum SwitchFieldName {
    	id
   		,login
   		,password
   		,salt
   		,email
   		,phone_number
   		,person
   		,person_id
   		,is_admin
   		,created_at
    	,deleted_at
   	}

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt)
    {
    	Account _entity = getEntityDRY(entityID);
		if (_entity == null)
			return null;
		
		SwitchFieldName s;
		
		// Unknown names throw IllegalArgumentException and end up as a null result; a null
		// fieldName throws NullPointerException from valueOf, which this catch does not handle.
		try {
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e) {
			s = null;
		}
		
		if (s == null)
			return null;
		
		switch (s)
		{
	    	case id: return Long.toString(_entity.getId());
	   		case login: return Kit.stringInQuotsOrNull(_entity.getLogin());
	   		// Password and salt are never returned through field lookup; asking for them gives
	   		// null, the same as an unknown name.
	   		case password: return null;
	   		case salt: return null;
	   		case email: return Kit.stringInQuotsOrNull(_entity.getEmail());
	   		case phone_number: return Kit.stringInQuotsOrNull(_entity.getPhoneNumber());
	   		case person: return Kit.stringifyResourceOrNull(_entity.getPerson(), true, true, true, printDeletedAt);
	   		// "0" means no linked person, the same value that putEntity accepts to clear the link.
	   		case person_id: return ((_entity.getPerson() != null) ? Long.toString(_entity.getPerson().getId()) : "0");
	   		case is_admin: return Boolean.toString(_entity.getIsAdmin());
	   		case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
	    	case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
	   		default: return null;
		}
    }

	/**
	 * Returns true only after a successful commit. A missing row gives false. An already
	 * soft-deleted row gives false for a logical delete, but a physical delete still removes it.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical)
	{
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		Account _entity = CastOrNull.get(session.lookup(Account.class).byID(entityID).get());
		
		if (_entity == null || (!physical && _entity.getDeletedAt() != null))
		{
			// The session is still committed on this early exit; a commit failure is ignored
			// because the result is already false.
			try {session.commit();}catch(ORMSessionException e){}
			return false;
		}
		
		if (physical)
			session.delete(_entity);
		else
		{
			// A logical delete only stamps deletedAt with the current time, so the row stays in
			// storage but disappears from getEntityDRY and putEntity lookups.
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		try {session.commit();return true;}catch(ORMSessionException e){}
		return false;
	}
    
	/**
	 * Upsert: returns the account id after commit. It returns null for JSON that does not parse or
	 * is empty, and for a failed commit.
	 */
	@Override
	public Long putEntity(String json, Long id)
	{
		//pojo object
        JsonAccount jsonEntity;
		
		//parsing json
        try
        {
        	// Gson yields null for empty input, which is rejected below like a syntax error.
        	jsonEntity = Kit.gson.fromJson(json, JsonAccount.class);
            
            if (jsonEntity == null)
            	return null;
            
            // An id in the path wins over any id in the JSON body.
            if (id != null)
            	jsonEntity.setId(id);
        }
        catch(com.google.gson.JsonSyntaxException e)
        {
            return null;
        }
        
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		//finding a suspected entity
		Account newEntity = null;
		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(Account.class).byID(jsonEntity.getId()).get());
		// A soft-deleted match is treated as absent, so a put to id 5 whose row is soft-deleted
		// creates a new account instead of reviving row 5.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		
		if (newEntity == null)
		{
			// createdAt is set only on a new account; updates keep the original creation time.
			newEntity = new Account();
			
			//setting - createdAt
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// Each field is applied only when present, so a JSON body with just an email changes only
		// the email.
		if (jsonEntity.getLogin() != null)
		{
			//setting login
			newEntity.transactionalModify(session).setLogin(jsonEntity.getLogin()).operativeCommit();
		}
		
		if (jsonEntity.getPassword() != null)
		{
			//setting - password
			newEntity.transactionalModify(session).setPassword(jsonEntity.getPassword()).operativeCommit();
		}
		
		if (jsonEntity.getSalt() != null)
		{
			//setting - salt
			newEntity.transactionalModify(session).setSalt(jsonEntity.getSalt()).operativeCommit();
		}
		
		if (jsonEntity.getEmail() != null)
		{
			//setting email
			newEntity.transactionalModify(session).setEmail(jsonEntity.getEmail()).operativeCommit();
		}
		
		if (jsonEntity.getPhone_number() != null)
		{
			//setting - phoneNumber
			newEntity.transactionalModify(session).setPhoneNumber(jsonEntity.getPhone_number()).operativeCommit();
		}
		
		// A person_id that is absent leaves the link as it is. A value of 0 or below clears it. A
		// positive value must name a live Person, or the put is refused.
		if (jsonEntity.getPerson_id() != null)
		{
			//settting - person
			Person _person = null;
			if (jsonEntity.getPerson_id() > 0)
			{
				_person = CastOrNull.get(
	        		session.lookup(Person.class)
		                .byProperty("id", "$eq", jsonEntity.getPerson_id())
			        	.byProperty("deletedAt", "$null")
	        		.get()
	        	);
				if (_person == null)
					return refusePut(session);
				if (_person.getDeletedAt() != null)
					return refusePut(session);
			}
			newEntity.transactionalModify(session).setPerson(_person).operativeCommit();
		}
		
		if (jsonEntity.getIs_admin() != null)
		{
			//setting - isAdmin
			newEntity.transactionalModify(session).setIsAdmin(jsonEntity.getIs_admin()).operativeCommit();
		}
		
		// Any commit failure discards the result and reports null instead of an id.
		try{session.commit();} catch(ORMSessionException e){return null;}
		
		return newEntity.getId();
	}
}
