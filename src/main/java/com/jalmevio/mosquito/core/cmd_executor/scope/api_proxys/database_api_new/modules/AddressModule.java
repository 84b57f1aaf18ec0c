/*
 * Creates and updates Address entities from loosely typed entry maps, following the same pattern
 * as the account module but over seventeen fields. verifyEntry converts dates, booleans, integers
 * and strings with the base helpers, leaves the five reference fields (client, address_type,
 * region, location_type, street_type) as given, and hands the result to flushEntry, which builds
 * and commits a new Address with a fresh creation time. modifyErasableEntityByNativeObject applies
 * only the keys present in the entry, each in its own transactional round.
 */
package com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules;

import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.modules.base.BaseModule;
import com.jalmevio.mosquito.core.cmd_executor.scope.api_proxys.database_api_new.struct.VerifiedArguments;
import com.jalmevio.mosquito.core.exceptions.cmd_executor.CommandRuntimeException;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Address;
import com.jalmevio.mosquito.core.pojos.orm.entity.AddressType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.LocationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Region;
import com.jalmevio.mosquito.core.pojos.orm.entity.StreetType;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class AddressModule extends BaseModule<Address> {


	public AddressModule(TransactionalCommand transactionalCommand) {
		super(transactionalCommand, Address.class);
	}

	/**
	 *	Structure
	 *	
	 *	client: 		Client,
	 * 	address_type: 	AddressType,
	 * 	start_date: 	LocalDate		(org.joda.time.LocalDate)
	 * 	address: 		String
	 * 	is_main: 		Boolean
	 * 	post_index: 	String
	 * 	region: 		Region,
	 * 	district: 		String,
	 * 	location_type:	LocationType,
	 * 	location: 		String,
	 * 	street_type:	StreetType,
	 * 	street: 		String,
	 * 	house: 			Integer
	 * 	house_suffix: 	String
	 * 	building: 		String,
	 * 	flat: 			Integer
	 * 	post_box 		Integer
	 * 
	 */
	@Override
	protected Resource verifyEntry(DynStr<String, Object> entry)
			throws CommandRuntimeException 
	{
		
		// Every key, converted or not, is put with true as the third argument, unlike the account
		// module, where that holds only for person.
		VerifiedArguments v_arguments = new VerifiedArguments();
		
		// Prepare new entry
		v_arguments.put("client", entry.get("client"), true);
		v_arguments.put("address_type", entry.get("address_type"), true);
		
		// start_date goes through castCalendarFromNativeObject, and flushEntry later casts the
		// stored value to LocalDate, so that helper's result must be a LocalDate or null for the
		// flush to succeed.
		v_arguments.put("start_date", castCalendarFromNativeObject(entry, "start_date"), true);
		v_arguments.put("address", 	Kit.toStringOrNull(entry.get("address")), true);
		v_arguments.put("is_main", castBooleanFromNativeObject(entry, "is_main"), true);
		
		v_arguments.put("post_index", Kit.toStringOrNull(entry.get("post_index")), true);
		v_arguments.put("region", entry.get("region"), true);
		v_arguments.put("district", Kit.toStringOrNull(entry.get("district")), true);
		v_arguments.put("location_type", entry.get("location_type"), true);
		v_arguments.put("location", Kit.toStringOrNull(entry.get("location")), true);
		v_arguments.put("street_type", entry.get("street_type"), true);
		v_arguments.put("street", Kit.toStringOrNull(entry.get("street")), true);
		// house, flat and post_box use castIntegerFromNativeObject, and flushEntry casts each of
		// them back to Integer.
		v_arguments.put("house", castIntegerFromNativeObject(entry, "house"), true);
		v_arguments.put("house_suffix", Kit.toStringOrNull(entry.get("house_suffix")), true);
		v_arguments.put("building", Kit.toStringOrNull(entry.get("building")), true);
		v_arguments.put("flat", castIntegerFromNativeObject(entry, "flat"), true);
		v_arguments.put("post_box", castIntegerFromNativeObject(entry, "post_box"), true);
		
		return flushEntry(v_arguments);
	}

	/**
	 * The five reference fields pass through CastOrNull.get with their entity class, while the
	 * other twelve use plain casts that throw ClassCastException on a mismatched type. All setters
	 * run in one chain ending in a single operativeCommit, and createdAt, set only here, is the
	 * current system time.
	 */
	@Override
	protected Resource flushEntry(VerifiedArguments v_arguments) 
			throws Error 
	{
		
		// Create new address and flush
		Address newAddress = new Address();
		newAddress.transactionalModify(getSessShort())
			.setClient(			CastOrNull.get(v_arguments.get("client"), Client.class))
			.setAddressType(	CastOrNull.get(v_arguments.get("address_type"), AddressType.class))
			
			.setStartDate(		(LocalDate)		v_arguments.get("start_date"))
			.setAddress(		(String)		v_arguments.get("address"))
			.setIsMain(			(Boolean)		v_arguments.get("is_main"))
			.setPostIndex(		(String)		v_arguments.get("post_index"))
			.setRegion(			CastOrNull.get(v_arguments.get("region"), Region.class))
			.setDistrict(		(String)		v_arguments.get("district"))
			.setLocationType(	CastOrNull.get(v_arguments.get("location_type"), LocationType.class))
			.setLocation(		(String)		v_arguments.get("location"))
			.setStreetType(		CastOrNull.get(v_arguments.get("street_type"), StreetType.class))
			.setStreet(			(String)		v_arguments.get("street"))
			.setHouse(			(Integer)		v_arguments.get("house"))
			.setHouseSuffix(	(String)		v_arguments.get("house_suffix"))
			.setBuilding(		(String)		v_arguments.get("building"))
			.setFlat(			(Integer)		v_arguments.get("flat"))
			.setPostBox(		(Integer)		v_arguments.get("post_box"))
		
			.setCreatedAt(		new DateTime(System.currentTimeMillis()))
		.operativeCommit();
		
		return newAddress;
	}


	@Override
	protected void modifyErasableEntityByNativeObject(ErasableEntity ee,
			DynStr<String, Object> entry) 
					throws CommandRuntimeException 
	{
		
		// Requires ee to be an Address; any other entity type fails this cast before any block
		// runs.
		Address _address = (Address) ee;
		
		if (entry.contains("client")) {			// NOTE! This field comes as a resource through proxy, cast it to Client
			_address.transactionalModify(getSessShort())
				.setClient(			CastOrNull.get(tryForNullOrReturnResource(entry.get("client")), Client.class))
			.operativeCommit();
		}
		// address_type, region, location_type and street_type follow the client pattern:
		// tryForNullOrReturnResource first, then CastOrNull.get with the matching entity class.
		if (entry.contains("address_type")) {
			_address.transactionalModify(getSessShort())
				.setAddressType(	CastOrNull.get(tryForNullOrReturnResource(entry.get("address_type")), AddressType.class))
			.operativeCommit();
		}
		// Date, boolean and integer fields are converted by the same helpers as in verifyEntry and
		// then passed to tryForNull, whereas string fields call tryForNull first and convert with
		// Kit.toStringOrNull afterwards.
		if (entry.contains("start_date")) {
			_address.transactionalModify(getSessShort())
				.setStartDate(		(LocalDate)		tryForNull(castCalendarFromNativeObject(entry, "start_date")))
			.operativeCommit();
		}
		if (entry.contains("address")) {
			_address.transactionalModify(getSessShort())
				.setAddress(		Kit.toStringOrNull(tryForNull(entry.get("address"))))
			.operativeCommit();
		}
		if (entry.contains("is_main")) {
			_address.transactionalModify(getSessShort())
				.setIsMain(			(Boolean)		tryForNull(castBooleanFromNativeObject(entry, "is_main")))
			.operativeCommit();
		}
		if (entry.contains("post_index")) {
			_address.transactionalModify(getSessShort())
				.setPostIndex(		Kit.toStringOrNull(tryForNull(entry.get("post_index"))))
			.operativeCommit();
		}
		if (entry.contains("region")) {
			_address.transactionalModify(getSessShort())
				.setRegion(			CastOrNull.get(tryForNullOrReturnResource(entry.get("region")), Region.class))
			.operativeCommit();
		}
		if (entry.contains("district")) {
			_address.transactionalModify(getSessShort())
				.setDistrict(		Kit.toStringOrNull(tryForNull(entry.get("district"))))
			.operativeCommit();
		}
		if (entry.contains("location_type")) {
			_address.transactionalModify(getSessShort())
				.setLocationType(	CastOrNull.get(tryForNullOrReturnResource(entry.get("location_type")), LocationType.class))
			.operativeCommit();
		}
		if (entry.contains("location")) {
			_address.transactionalModify(getSessShort())
				.setLocation(		Kit.toStringOrNull(tryForNull(entry.get("location"))))
			.operativeCommit();
		}
		if (entry.contains("street_type")) {
			_address.transactionalModify(getSessShort())
				.setStreetType(		CastOrNull.get(tryForNullOrReturnResource(entry.get("street_type")), StreetType.class))
			.operativeCommit();
		}
		if (entry.contains("street")) {
			_address.transactionalModify(getSessShort())
				.setStreet(			Kit.toStringOrNull(tryForNull(entry.get("street"))))
			.operativeCommit();
		}
		// For example, an entry with only house and flat runs exactly two modify and commit
		// rounds, in the fixed order of these blocks, and the other fifteen fields keep their
		// values.
		if (entry.contains("house")) {
			_address.transactionalModify(getSessShort())
				.setHouse(			(Integer)		tryForNull(castIntegerFromNativeObject(entry, "house")))
			.operativeCommit();
		}
		if (entry.contains("house_suffix")) {
			_address.transactionalModify(getSessShort())
				.setHouseSuffix(	Kit.toStringOrNull(tryForNull(entry.get("house_suffix"))))
			.operativeCommit();
		}
		if (entry.contains("building")) {
			_address.transactionalModify(getSessShort())
				.setBuilding(		Kit.toStringOrNull(tryForNull(entry.get("building"))))
			.operativeCommit();
		}
		if (entry.contains("flat")) {
			_address.transactionalModify(getSessShort())
				.setFlat(			(Integer)		tryForNull(castIntegerFromNativeObject(entry, "flat")))
			.operativeCommit();
		}
		// The last block; if it throws, every earlier present key has already had its own
		// operativeCommit call.
		if (entry.contains("post_box")) {
			_address.transactionalModify(getSessShort())
				.setPostBox(			(Integer)		tryForNull(castIntegerFromNativeObject(entry, "post_box")))
			.operativeCommit();
		}
		
	}

	
}
