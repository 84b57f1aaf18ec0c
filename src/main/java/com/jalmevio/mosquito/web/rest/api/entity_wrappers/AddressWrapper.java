/*
 * Serves Address rows for a REST catalog, including their links to Client, AddressType, Region,
 * LocationType and StreetType rows. Reads go through getEntityDRY, which hides soft-deleted
 * addresses. getFieldValue returns a linked row either rendered or as a bare id, with "0" meaning
 * no link. putEntity parses JsonAddress, reuses a live address or creates one, then applies the
 * non-null fields in a fixed order. Each *_id field is checked against a live row of its type, and
 * any failed check rolls the session back and rejects the whole put with null. Otherwise one
 * commit ends the call.
 */
package com.jalmevio.mosquito.web.rest.api.entity_wrappers;

import com.google.gson.JsonSyntaxException;
import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Address;
import com.jalmevio.mosquito.core.pojos.orm.entity.AddressType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.LocationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Region;
import com.jalmevio.mosquito.core.pojos.orm.entity.StreetType;
import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.JsonAddress;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.api.entity_wrappers.base.EntityWrapperBase;

import org.joda.time.DateTime;

public final class AddressWrapper extends EntityWrapperBase 
{
	/**
	 * Fills the inherited catalog name and entity class for this wrapper.
	 */
	public AddressWrapper(){catalog = "addresses"; ofClass = Address.class;}
	
    @Override
    public String getEntityByID(long entityID, boolean recursive, boolean printDeletedAt)
    {
    	Address out = getEntityDRY(entityID);
    	return ((out != null) ? out.toMachineString(recursive, true, printDeletedAt) : null);
    }
    
    @Override
    public String getEntityByID(long entityID, String recursive, boolean printDeletedAt)
    {
    	Address out = getEntityDRY(entityID);
    	return ((out != null) ? out.toMachineStringJson(recursive, printDeletedAt) : null);
    }
    
    /**
     * Fetches by id in its own session and commits before returning. It gives null for a missing
     * row, a result CastOrNull rejects, or a row with deletedAt set.
     */
    private Address getEntityDRY(long entityID)
    {
    	ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		Address _entity = CastOrNull.get(session.lookup(Address.class).byID(entityID).get());
		
		session.commit();
		
		return ((_entity != null) ? (_entity.getDeletedAt() != null ? null : _entity) : null);
    }
    
    /**
     * Each link appears twice, once as the rendered row (for example region) and once as its id
     * (region_id); names must match exactly.
     */
    enum SwitchFieldName {
    	id
   		,client
   		,client_id
   		,address_type
   		,address_type_id
   		,start_date
   		,address
   		,is_main
   		,post_index
   		,region
   		,region_id
   		,district
   		,location_type
   		,location_type_id
   		,location
   		,street_type
   		,street_type_id
   		,street
   		,house
   		,house_suffix
   		,building
   		,flat
   		,post_box
   		,created_at
    	,deleted_at
   	}

    @Override
    public String getFieldValue(long entityID, String fieldName, boolean recursive, int from, int count, boolean printDeletedAt)
    {
    	Address _entity = getEntityDRY(entityID);
		if (_entity == null)
			return null;
		
		SwitchFieldName s;
		
		try {
			// Unknown names become null through the caught IllegalArgumentException; a null
			// fieldName throws NullPointerException, which is not caught.
			s = SwitchFieldName.valueOf(fieldName);
		} catch(IllegalArgumentException e) {
			s = null;
		}
		
		if (s == null)
			return null;
		
		switch (s)
		{
	    	case id: return Long.toString(_entity.getId());
	   		// Linked rows are rendered by Kit.stringifyResourceOrNull, which receives the caller's
	   		// printDeletedAt flag.
	   		case client: return Kit.stringifyResourceOrNull(_entity.getClient(), true, true, true, printDeletedAt);
	   		// "0" stands for no client; putEntity accepts the same 0 to clear the link.
	   		case client_id: return ((_entity.getClient() != null) ? Long.toString(_entity.getClient().getId()) : "0");
	   		case address_type: return Kit.stringifyResourceOrNull(_entity.getAddressType(), true, true, true, printDeletedAt);
	   		case address_type_id: return ((_entity.getAddressType() != null) ? Long.toString(_entity.getAddressType().getId()) : "0");
	   		// The start date is printed as a quoted string by calendarToQuotStringOrNull, unlike
	   		// the numeric fields below.
	   		case start_date: return Kit.calendarToQuotStringOrNull(_entity.getStartDate());
	   		case address: return Kit.stringInQuotsOrNull(_entity.getAddress());
	   		case is_main: return Boolean.toString(_entity.getIsMain());
	   		case post_index: return Kit.stringInQuotsOrNull(_entity.getPostIndex());
	   		case region: return Kit.stringifyResourceOrNull(_entity.getRegion(), true, true, true, printDeletedAt);
	   		case region_id: return ((_entity.getRegion() != null) ? Long.toString(_entity.getRegion().getId()) : "0");
	   		case district: return Kit.stringInQuotsOrNull(_entity.getDistrict());
	   		case location_type: return Kit.stringifyResourceOrNull(_entity.getLocationType(), true, true, true, printDeletedAt);
	   		case location_type_id: return ((_entity.getLocationType() != null) ? Long.toString(_entity.getLocationType().getId()) : "0");
	   		case location: return Kit.stringInQuotsOrNull(_entity.getLocation());
	   		case street_type: return Kit.stringifyResourceOrNull(_entity.getStreetType(), true, true, true, printDeletedAt);
	   		case street_type_id: return ((_entity.getStreetType() != null) ? Long.toString(_entity.getStreetType().getId()) : "0");
	   		case street: return Kit.stringInQuotsOrNull(_entity.getStreet());
	   		// house, flat and post_box are printed as bare integers, while the text parts go
	   		// through stringInQuotsOrNull and come out quoted.
	   		case house: return Integer.toString(_entity.getHouse());
	   		case house_suffix: return Kit.stringInQuotsOrNull(_entity.getHouseSuffix());
	   		case building: return Kit.stringInQuotsOrNull(_entity.getBuilding());
	   		case flat: return Integer.toString(_entity.getFlat());
	   		case post_box: return Integer.toString(_entity.getPostBox());
	   		case created_at: return Kit.timestampOrNull(_entity.getCreatedAt());
	    	case deleted_at: return Kit.timestampOrNull(_entity.getDeletedAt());
	   		default: return null;
		}
    }

	/**
	 * Returns true only when the final commit succeeds. A physical delete removes the row even if
	 * it is already soft-deleted, while a logical delete of such a row returns false.
	 */
	@Override
	public boolean deleteEntity(long entityID, boolean physical)
	{
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
		
		Address _entity = CastOrNull.get(session.lookup(Address.class).byID(entityID).get());
		
		if (_entity == null || (!physical && _entity.getDeletedAt() != null))
		{
			// The session is committed even on this early exit; a failure there is swallowed
			// because false is already the answer.
			try {session.commit();}catch(ORMSessionException e){}
			return false;
		}
		
		if (physical)
			session.delete(_entity);
		else
		{
			// A logical delete only stamps deletedAt with the current time, so later reads and
			// puts treat the address as missing.
			_entity.transactionalModify(session).setDeletedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		try {session.commit();return true;}catch(ORMSessionException e){}
		return false;
	}
    
	/**
	 * Upsert from JSON that returns the address id after commit. It returns null for unparseable
	 * or empty JSON, for any *_id that names no live row, and for a failed commit.
	 */
	@Override
	public Long putEntity(String json, Long id)
	{
		//pojo object
        JsonAddress jsonEntity;
		
		//parsing json
        try
        {
        	// Gson returns null for empty input, which is rejected below.
        	jsonEntity = Kit.gson.fromJson(json, JsonAddress.class);
            
            if (jsonEntity == null)
            	return null;
            
            // An id from the path replaces any id in the body.
            if (id != null)
            	jsonEntity.setId(id);
        }
        catch(com.google.gson.JsonSyntaxException e)
        {
            return null;
        }
        
		ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();

		//finding a suspected entity
		Address newEntity = null;
		if (jsonEntity.getId() != null)
			newEntity = CastOrNull.get(session.lookup(Address.class).byID(jsonEntity.getId()).get());
		// A soft-deleted match is dropped, so a put to its id creates a new address instead of
		// reviving the old one.
		if (newEntity != null && newEntity.getDeletedAt() != null) newEntity = null;
		
		if (newEntity == null)
		{
			// createdAt is stamped only on new addresses.
			newEntity = new Address();
			
			//setting - createdAt
			newEntity.transactionalModify(session).setCreatedAt(new DateTime(System.currentTimeMillis())).operativeCommit();
		}
		
		// A client_id that is absent leaves the link unchanged. A value of 0 or below clears it to
		// null. A positive value such as 7 must match a Client with id 7 and no deletedAt.
		if (jsonEntity.getClient_id() != null)
		{
			//settting - client
			Client _client = null;
			if (jsonEntity.getClient_id() > 0)
			{
				// The lookup already requires deletedAt to be null, and the check below rejects a
				// deleted row as well.
				_client = CastOrNull.get(
	        		session.lookup(Client.class)
		                .byProperty("id", "$eq", jsonEntity.getClient_id())
			        	.byProperty("deletedAt", "$null")
	        		.get()
	        	);
				if (_client == null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
				if (_client.getDeletedAt() != null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
			}
			newEntity.transactionalModify(session).setClient(_client).operativeCommit();
		}
		
		if (jsonEntity.getAddress_type_id() != null)
		{
			//settting - addressType
			AddressType _addressType = null;
			if (jsonEntity.getAddress_type_id() > 0)
			{
				_addressType = CastOrNull.get(
	        		session.lookup(AddressType.class)
		                .byProperty("id", "$eq", jsonEntity.getAddress_type_id())
			        	.byProperty("deletedAt", "$null")
	        		.get()
	        	);
				if (_addressType == null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
				if (_addressType.getDeletedAt() != null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
			}
			newEntity.transactionalModify(session).setAddressType(_addressType).operativeCommit();
		}
		
		// start_date arrives as a string and is turned into the stored date by Kit.fromString2Date
		// before it is set.
		if (jsonEntity.getStart_date() != null)
		{
			//setting - startDate
			newEntity.transactionalModify(session).setStartDate(Kit.fromString2Date(jsonEntity.getStart_date())).operativeCommit();
		}
		
		if (jsonEntity.getAddress() != null)
		{
			//setting - address
			newEntity.transactionalModify(session).setAddress(jsonEntity.getAddress()).operativeCommit();
		}
		
		if (jsonEntity.getIs_main() != null)
		{
			//setting - isMain
			newEntity.transactionalModify(session).setIsMain(jsonEntity.getIs_main()).operativeCommit();
		}
		
		if (jsonEntity.getPost_index() != null)
		{
			//setting - postIndex
			newEntity.transactionalModify(session).setPostIndex(jsonEntity.getPost_index()).operativeCommit();
		}
		
		// region_id follows the same absent, clear or must-exist rules as client_id.
		if (jsonEntity.getRegion_id() != null)
		{
			//settting - region
			Region _region = null;
			if (jsonEntity.getRegion_id() > 0)
			{
				_region = CastOrNull.get(
	        		session.lookup(Region.class)
		                .byProperty("id", "$eq", jsonEntity.getRegion_id())
			        	.byProperty("deletedAt", "$null")
	        		.get()
	        	);
				if (_region == null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
				if (_region.getDeletedAt() != null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
			}
			newEntity.transactionalModify(session).setRegion(_region).operativeCommit();
		}
		
		if (jsonEntity.getDistrict() != null)
		{
			//setting - district
			newEntity.transactionalModify(session).setDistrict(jsonEntity.getDistrict()).operativeCommit();
		}
		
		// location_type_id follows the same absent, clear or must-exist rules as client_id.
		if (jsonEntity.getLocation_type_id() != null)
		{
			//settting - locationType
			LocationType _locationType = null;
			if (jsonEntity.getLocation_type_id() > 0)
			{
				_locationType = CastOrNull.get(
	        		session.lookup(LocationType.class)
		                .byProperty("id", "$eq", jsonEntity.getLocation_type_id())
			        	.byProperty("deletedAt", "$null")
	        		.get()
	        	);
				if (_locationType == null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
				if (_locationType.getDeletedAt() != null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
			}
			newEntity.transactionalModify(session).setLocationType(_locationType).operativeCommit();
		}
		
		if (jsonEntity.getLocation() != null)
		{
			//setting - location
			newEntity.transactionalModify(session).setLocation(jsonEntity.getLocation()).operativeCommit();
		}
		
		// street_type_id follows the same absent, clear or must-exist rules as client_id.
		if (jsonEntity.getStreet_type_id() != null)
		{
			//settting - streetType
			StreetType _streetType = null;
			if (jsonEntity.getStreet_type_id() > 0)
			{
				_streetType = CastOrNull.get(
	        		session.lookup(StreetType.class)
		                .byProperty("id", "$eq", jsonEntity.getStreet_type_id())
			        	.byProperty("deletedAt", "$null")
	        		.get()
	        	);
				if (_streetType == null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
				if (_streetType.getDeletedAt() != null)
					{try {session.rollback();}catch(ORMSessionException e){} return null;}
			}
			newEntity.transactionalModify(session).setStreetType(_streetType).operativeCommit();
		}
		
		if (jsonEntity.getStreet() != null)
		{
			//setting - street
			newEntity.transactionalModify(session).setStreet(jsonEntity.getStreet()).operativeCommit();
		}
		
		// Numeric fields are applied only when present, so a body without house keeps the stored
		// house number.
		if (jsonEntity.getHouse() != null)
		{
			//setting - house
			newEntity.transactionalModify(session).setHouse(jsonEntity.getHouse()).operativeCommit();
		}
		
		if (jsonEntity.getHouse_suffix() != null)
		{
			//setting - houseSuffix
			newEntity.transactionalModify(session).setHouseSuffix(jsonEntity.getHouse_suffix()).operativeCommit();
		}
		
		if (jsonEntity.getBuilding() != null)
		{
			//setting - building
			newEntity.transactionalModify(session).setBuilding(jsonEntity.getBuilding()).operativeCommit();
		}
		
		if (jsonEntity.getFlat() != null)
		{
			//setting - flat
			newEntity.transactionalModify(session).setFlat(jsonEntity.getFlat()).operativeCommit();
		}
		
		if (jsonEntity.getPost_box() != null)
		{
			//setting - postBox
			newEntity.transactionalModify(session).setPostBox(jsonEntity.getPost_box()).operativeCommit();
		}
		
		// The single commit covers every change staged above; if it fails, null is returned and no
		// id is reported.
		try{session.commit();} catch(ORMSessionException e){return null;}
		
		return newEntity.getId();
	}
}
