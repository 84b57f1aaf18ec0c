/*
 * Address entity holding the parts of an address plus references to a client, an address type, a
 * region, a location type and a street type. Besides the plain setters, fields can change through
 * a TAddress: _getTransactional builds one bound to this entity, transactionalModify asks an
 * ISeamlessSession for one, and _modifyFromTransactional copies back only the fields the TAddress
 * flags as modified. The remaining methods render the same fields, plus the inherited id,
 * createdAt and deletedAt, four ways: as a column-keyed map, as a readable string, and as machine
 * strings in JSON or bare-key form. In the machine strings each reference is written either as an
 * id or expanded.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAddress;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;

public class Address extends ErasableEntity
{
	// Fields

	private Client client;
	/**
	 * Every reference field (client, addressType, region, locationType, streetType) is rendered
	 * through Kit.stringifyResourceOrNull, so null references are handed to Kit rather than
	 * dereferenced here.
	 */
	private AddressType addressType;
	/**
	 * startDate is formatted by Kit.calendarToQuotStringOrNull in every string form, but goes into
	 * fieldsAsMap as the raw LocalDate.
	 */
	private LocalDate startDate;
	private String address; // Текст адреса
	/**
	 * isMain defaults to false and is always written as a bare true or false, never quoted.
	 */
	private boolean isMain;
	private String postIndex;
	private Region region;
	private String district;
	private LocationType locationType;
	private String location;
	private StreetType streetType;
	private String street;
	/**
	 * house, flat and postBox are primitives, so an unset value reads and prints as 0 rather than
	 * null, and cannot be told apart from a stored zero.
	 */
	private int house;
	private String houseSuffix;
	private String building;
	private int flat;
	private int postBox;


	@Override
	public TErasableEntity _getTransactional()
	{
		// The new TAddress is tied to this entity through setAppropriateResource before it is
		// returned under the base type TErasableEntity.
		TAddress out = new TAddress();
		out.setAppropriateResource(this);

		return out;
	}

	@Override
	public TAddress transactionalModify(ISeamlessSession session)
	{
		// The cast expects the session to hand back a TAddress for this entity; any other
		// TResource subtype makes it throw ClassCastException.
		return (TAddress) session.beginNewTransactionalModify(this);
	}

	@Override
	public void _modifyFromTransactional(TResource t)
	{
		// A t that is not a TAddress throws ClassCastException here, before any field is touched.
		TAddress _tt = (TAddress) t;

		// Each field is overwritten only when its Modified flag is set, so a TAddress that set
		// just street and flat changes those two and leaves region and the rest as they were; a
		// flagged null is copied in as null.
		if ( _tt.getClientModified() ) client = _tt.getClient();
		if ( _tt.getAddressTypeModified() ) addressType = _tt.getAddressType();
		if ( _tt.getStartDateModified() ) startDate = _tt.getStartDate();
		if ( _tt.getAddressModified() ) address = _tt.getAddress();
		if ( _tt.getIsMainModified() ) isMain = _tt.getIsMain();
		if ( _tt.getPostIndexModified() ) postIndex = _tt.getPostIndex();
		if ( _tt.getRegionModified() ) region = _tt.getRegion();
		if ( _tt.getDistrictModified() ) district = _tt.getDistrict();
		if ( _tt.getLocationTypeModified() ) locationType = _tt.getLocationType();
		if ( _tt.getLocationModified() ) location = _tt.getLocation();
		if ( _tt.getStreetTypeModified() ) streetType = _tt.getStreetType();
		if ( _tt.getStreetModified() ) street = _tt.getStreet();
		if ( _tt.getHouseModified() ) house = _tt.getHouse();
		if ( _tt.getHouseSuffixModified() ) houseSuffix = _tt.getHouseSuffix();
		if ( _tt.getBuildingModified() ) building = _tt.getBuilding();
		if ( _tt.getFlatModified() ) flat = _tt.getFlat();
		if ( _tt.getPostBoxModified() ) postBox = _tt.getPostBox();

		// createdAt and deletedAt are inherited fields patched the same way; id is never copied
		// from the transactional.
		if ( _tt.getCreatedAtModified() ) createdAt = _tt.getCreatedAt();
		if ( _tt.getDeletedAtModified() ) deletedAt = _tt.getDeletedAt();
	}


	// Fields reading

	public Client getClient()
	{
		return client;
	}

	public AddressType getAddressType()
	{
		return addressType;
	}

	public LocalDate getStartDate()
	{
		return startDate;
	}

	public String getAddress()
	{
		return address;
	}

	public boolean getIsMain()
	{
		return isMain;
	}

	public String getPostIndex()
	{
		return postIndex;
	}

	public Region getRegion()
	{
		return region;
	}

	public String getDistrict()
	{
		return district;
	}

	public LocationType getLocationType()
	{
		return locationType;
	}

	public String getLocation()
	{
		return location;
	}

	public StreetType getStreetType()
	{
		return streetType;
	}

	public String getStreet()
	{
		return street;
	}

	public int getHouse()
	{
		return house;
	}

	public String getHouseSuffix()
	{
		return houseSuffix;
	}

	public String getBuilding()
	{
		return building;
	}

	public int getFlat()
	{
		return flat;
	}

	public int getPostBox()
	{
		return postBox;
	}


	// Fields writing

	public void setClient(Client client)
	{
		this.client = client;
	}

	public void setAddressType(AddressType addressType)
	{
		this.addressType = addressType;
	}

	public void setStartDate(LocalDate startDate)
	{
		this.startDate = startDate;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setIsMain(boolean isMain)
	{
		this.isMain = isMain;
	}

	public void setPostIndex(String postIndex)
	{
		this.postIndex = postIndex;
	}

	public void setRegion(Region region)
	{
		this.region = region;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public void setLocationType(LocationType locationType)
	{
		this.locationType = locationType;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public void setStreetType(StreetType streetType)
	{
		this.streetType = streetType;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public void setHouse(int house)
	{
		this.house = house;
	}

	public void setHouseSuffix(String houseSuffix)
	{
		this.houseSuffix = houseSuffix;
	}

	public void setBuilding(String building)
	{
		this.building = building;
	}

	public void setFlat(int flat)
	{
		this.flat = flat;
	}

	public void setPostBox(int postBox)
	{
		this.postBox = postBox;
	}


	// Utils

	@Override public Map<String, Object> fieldsAsMap()
	{
		// Keys are snake_case column names and id is left out; references go in under *_id keys,
		// each rendered by Kit with recursion, JSON and deletedAt output switched off.
		Map<String, Object> out = new HashMap<>();
		out.put("client_id", Kit.stringifyResourceOrNull(client, true, false, false, false));
		out.put("address_type_id", Kit.stringifyResourceOrNull(addressType, true, false, false, false));
		// startDate, createdAt and deletedAt go in as raw objects rather than formatted strings,
		// and the ints and the boolean are autoboxed.
		out.put("start_date", startDate);
		out.put("address", address);
		out.put("is_main", isMain);
		out.put("post_index", postIndex);
		out.put("region_id", Kit.stringifyResourceOrNull(region, true, false, false, false));
		out.put("district", district);
		out.put("location_type_id", Kit.stringifyResourceOrNull(locationType, true, false, false, false));
		out.put("location", location);
		out.put("street_type_id", Kit.stringifyResourceOrNull(streetType, true, false, false, false));
		out.put("street", street);
		out.put("house", house);
		out.put("house_suffix", houseSuffix);
		out.put("building", building);
		out.put("flat", flat);
		out.put("post_box", postBox);
		out.put("created_at", createdAt);
		out.put("deleted_at", deletedAt);

		return out;
	}

	@Override public String toString()
	{
		// Debug form with camelCase keys; unlike the machine strings it always prints deletedAt
		// and asks Kit for each reference with recursion and deletedAt on and JSON off.
		return "{" +
				"id:" + id +
				", client:" + Kit.stringifyResourceOrNull(client, false, true, false, true) +
				", addressType:" + Kit.stringifyResourceOrNull(addressType, false, true, false, true) +
				", startDate:" + Kit.calendarToQuotStringOrNull(startDate) +
				", address:" + Kit.stringInQuotsOrNull(address) +
				", isMain:" + isMain +
				", postIndex:" + Kit.stringInQuotsOrNull(postIndex) +
				", region:" + Kit.stringifyResourceOrNull(region, false, true, false, true) +
				", district:" + Kit.stringInQuotsOrNull(district) +
				", locationType:" + Kit.stringifyResourceOrNull(locationType, false, true, false, true) +
				", location:" + Kit.stringInQuotsOrNull(location) +
				", streetType:" + Kit.stringifyResourceOrNull(streetType, false, true, false, true) +
				", street:" + Kit.stringInQuotsOrNull(street) +
				", house:" + house +
				", houseSuffix:" + Kit.stringInQuotsOrNull(houseSuffix) +
				", building:" + Kit.stringInQuotsOrNull(building) +
				", flat:" + flat +
				", postBox:" + postBox +
				", createdAt:" + Kit.timestampOrNull(createdAt) +
				", deletedAt:" + Kit.timestampOrNull(deletedAt) +
				"}";
	}

	@Override public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt)
	{
		// json picks quoted keys and sets Kit's JSON flag; recursive renames each reference key,
		// for example client_id to client, and is passed on so Kit expands it. With
		// recursive=false, json=true and printDeletedAt=false the output starts {"id":7,
		// "client_id": and ends after created_at with no deleted_at.
		if (json)
			return "{\"id\":" + id +
					", " + (recursive ? "\"client\":" : "\"client_id\":") + Kit.stringifyResourceOrNull(client, true, recursive, true, printDeletedAt) +
					", " + (recursive ? "\"address_type\":" : "\"address_type_id\":") + Kit.stringifyResourceOrNull(addressType, true, recursive, true, printDeletedAt) +
					", \"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) +
					", \"address\":" + Kit.stringInQuotsOrNull(address) +
					", \"is_main\":" + isMain +
					", \"post_index\":" + Kit.stringInQuotsOrNull(postIndex) +
					", " + (recursive ? "\"region\":" : "\"region_id\":") + Kit.stringifyResourceOrNull(region, true, recursive, true, printDeletedAt) +
					", \"district\":" + Kit.stringInQuotsOrNull(district) +
					", " + (recursive ? "\"location_type\":" : "\"location_type_id\":") + Kit.stringifyResourceOrNull(locationType, true, recursive, true, printDeletedAt) +
					", \"location\":" + Kit.stringInQuotsOrNull(location) +
					", " + (recursive ? "\"street_type\":" : "\"street_type_id\":") + Kit.stringifyResourceOrNull(streetType, true, recursive, true, printDeletedAt) +
					", \"street\":" + Kit.stringInQuotsOrNull(street) +
					", \"house\":" + house +
					", \"house_suffix\":" + Kit.stringInQuotsOrNull(houseSuffix) +
					", \"building\":" + Kit.stringInQuotsOrNull(building) +
					", \"flat\":" + flat +
					", \"post_box\":" + postBox +
					", \"created_at\":" + Kit.timestampOrNull(createdAt) +
					(printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
					'}';
		// Same field order with bare, unquoted keys and Kit's JSON flag off; text values still go
		// through Kit.stringInQuotsOrNull, so they are quoted or null.
		return "{id:" + id +
				", " + (recursive ? "client:" : "client_id:") + Kit.stringifyResourceOrNull(client, true, recursive, false, printDeletedAt) +
				", " + (recursive ? "address_type:" : "address_type_id:") + Kit.stringifyResourceOrNull(addressType, true, recursive, false, printDeletedAt) +
				", start_date:" + Kit.calendarToQuotStringOrNull(startDate) +
				", address:" + Kit.stringInQuotsOrNull(address) +
				", is_main:" + isMain +
				", post_index:" + Kit.stringInQuotsOrNull(postIndex) +
				", " + (recursive ? "region:" : "region_id:") + Kit.stringifyResourceOrNull(region, true, recursive, false, printDeletedAt) +
				", district:" + Kit.stringInQuotsOrNull(district) +
				", " + (recursive ? "location_type:" : "location_type_id:") + Kit.stringifyResourceOrNull(locationType, true, recursive, false, printDeletedAt) +
				", location:" + Kit.stringInQuotsOrNull(location) +
				", " + (recursive ? "street_type:" : "street_type_id:") + Kit.stringifyResourceOrNull(streetType, true, recursive, false, printDeletedAt) +
				", street:" + Kit.stringInQuotsOrNull(street) +
				", house:" + house +
				", house_suffix:" + Kit.stringInQuotsOrNull(houseSuffix) +
				", building:" + Kit.stringInQuotsOrNull(building) +
				", flat:" + flat +
				", post_box:" + postBox +
				", created_at:" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? (", deleted_at:" + Kit.timestampOrNull(deletedAt)) : "") +
				'}';
	}

	@Override public String toMachineStringJson(String recursiveFields, boolean printDeletedAt)
	{
		// Recursion is chosen per reference by substring search, so recursiveFields
		// "client,region" expands client and region only; any separator works, and a null
		// recursiveFields throws NullPointerException here.
		boolean client_rec = recursiveFields.contains("client");
		boolean address_type_rec = recursiveFields.contains("address_type");
		boolean region_rec = recursiveFields.contains("region");
		boolean location_type_rec = recursiveFields.contains("location_type");
		boolean street_type_rec = recursiveFields.contains("street_type");

		// Unlike toMachineString, the keys stay client_id, region_id and so on even when that
		// reference is expanded, and the output is always JSON.
		return "{\"id\":" + id +
				", " + "\"client_id\":" + Kit.stringifyResourceOrNull(client, true, client_rec, true, printDeletedAt) +
				", " + "\"address_type_id\":" + Kit.stringifyResourceOrNull(addressType, true, address_type_rec, true, printDeletedAt) +
				", \"start_date\":" + Kit.calendarToQuotStringOrNull(startDate) +
				", \"address\":" + Kit.stringInQuotsOrNull(address) +
				", \"is_main\":" + isMain +
				", \"post_index\":" + Kit.stringInQuotsOrNull(postIndex) +
				", " + "\"region_id\":" + Kit.stringifyResourceOrNull(region, true, region_rec, true, printDeletedAt) +
				", \"district\":" + Kit.stringInQuotsOrNull(district) +
				", " + "\"location_type_id\":" + Kit.stringifyResourceOrNull(locationType, true, location_type_rec, true, printDeletedAt) +
				", \"location\":" + Kit.stringInQuotsOrNull(location) +
				", " + "\"street_type_id\":" + Kit.stringifyResourceOrNull(streetType, true, street_type_rec, true, printDeletedAt) +
				", \"street\":" + Kit.stringInQuotsOrNull(street) +
				", \"house\":" + house +
				", \"house_suffix\":" + Kit.stringInQuotsOrNull(houseSuffix) +
				", \"building\":" + Kit.stringInQuotsOrNull(building) +
				", \"flat\":" + flat +
				", \"post_box\":" + postBox +
				", \"created_at\":" + Kit.timestampOrNull(createdAt) +
				(printDeletedAt ? (", \"deleted_at\":" + Kit.timestampOrNull(deletedAt)) : "") +
				'}';
	}
}
