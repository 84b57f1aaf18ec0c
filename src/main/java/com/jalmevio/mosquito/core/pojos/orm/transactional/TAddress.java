/*
 * Transactional copy of an address that carries pending values with one modified flag per field.
 * It holds links to Client, AddressType, Region, LocationType and StreetType entities, a Joda
 * LocalDate start date, a free-text address, a main-address flag, and structured parts such as
 * post index, district, street, house, building, flat and post box. Each setter stores its value,
 * marks that field modified and returns this, so edits can be chained. A resource applying the
 * copy can use the flags to copy back only the fields that were set. dropAllModified clears the
 * base-class flags, then all seventeen here.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.AddressType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Client;
import com.jalmevio.mosquito.core.pojos.orm.entity.LocationType;
import com.jalmevio.mosquito.core.pojos.orm.entity.Region;
import com.jalmevio.mosquito.core.pojos.orm.entity.StreetType;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TAddress extends TErasableEntity {

    /**
     * References to other entities are held as objects, not ids; the copy stores whatever instance
     * is passed, including null.
     */
    private Client client;
    private AddressType addressType;
    /**
     * Joda LocalDate carries a date with no time of day or zone.
     */
    private LocalDate startDate;
    private String address;
    private boolean isMain;

    /**
     * Structured parts stored beside the free-text address field. Setting one part does not change
     * address or any other part.
     */
    private String postIndex;
    private Region region;
    private String district;
    private LocationType locationType;
    private String location;
    private StreetType streetType;
    private String street;
    /**
     * house, flat and postBox are primitive ints, so they read 0 until set. Their modified flags
     * are the only way to tell an applied 0 from an untouched field.
     */
    private int house;
    private String houseSuffix;
    private String building;
    private int flat;
    private int postBox;

    /**
     * One flag per value field, in the same order as the fields above. All start false, so a newly
     * built copy applies nothing.
     */
    private boolean
        clientModified = false,
        addressTypeModified = false,
        startDateModified = false,
        addressModified = false,
        isMainModified = false,
        postIndexModified = false,
        regionModified = false,
        districtModified = false,
        locationTypeModified = false,
        locationModified = false,
        streetTypeModified = false,
        streetModified = false,
        houseModified = false,
        houseSuffixModified = false,
        buildingModified = false,
        flatModified = false,
        postBoxModified = false
    ;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();

        clientModified = false;
        addressTypeModified = false;
        startDateModified = false;
        addressModified = false;
        isMainModified = false;
        postIndexModified = false;
        regionModified = false;
        districtModified = false;
        locationTypeModified = false;
        locationModified = false;
        streetTypeModified = false;
        streetModified = false;
        houseModified = false;
        houseSuffixModified = false;
        buildingModified = false;
        flatModified = false;
        postBoxModified = false;
    }

    /**
     * Getters return the pending value whether or not it was set; check the matching
     * get...Modified method before using it.
     */
    public Client getClient() {
        return client;
    }

    public AddressType getAddressType() {
        return addressType;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsMain() {
        return isMain;
    }

    public String getPostIndex() {
        return postIndex;
    }

    public Region getRegion() {
        return region;
    }

    public String getDistrict() {
        return district;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public String getLocation() {
        return location;
    }

    public StreetType getStreetType() {
        return streetType;
    }

    public String getStreet() {
        return street;
    }

    public int getHouse() {
        return house;
    }

    public String getHouseSuffix() {
        return houseSuffix;
    }

    public String getBuilding() {
        return building;
    }

    public int getFlat() {
        return flat;
    }

    public int getPostBox() {
        return postBox;
    }

    public boolean getClientModified() {
        return clientModified;
    }

    public boolean getAddressTypeModified() {
        return addressTypeModified;
    }

    public boolean getStartDateModified() {
        return startDateModified;
    }

    public boolean getAddressModified() {
        return addressModified;
    }

    public boolean getIsMainModified() {
        return isMainModified;
    }

    public boolean getPostIndexModified() {
        return postIndexModified;
    }

    public boolean getRegionModified() {
        return regionModified;
    }

    public boolean getDistrictModified() {
        return districtModified;
    }

    public boolean getLocationTypeModified() {
        return locationTypeModified;
    }

    public boolean getLocationModified() {
        return locationModified;
    }

    public boolean getStreetTypeModified() {
        return streetTypeModified;
    }

    public boolean getStreetModified() {
        return streetModified;
    }

    public boolean getHouseModified() {
        return houseModified;
    }

    public boolean getHouseSuffixModified() {
        return houseSuffixModified;
    }

    public boolean getBuildingModified() {
        return buildingModified;
    }

    public boolean getFlatModified() {
        return flatModified;
    }

    public boolean getPostBoxModified() {
        return postBoxModified;
    }

    /**
     * Marks client modified even when given null, so a resource that applies flagged fields would
     * clear the link.
     */
    public TAddress setClient(Client client) {
        this.client = client;
        clientModified = true;
        return this;
    }

    public TAddress setAddressType(AddressType addressType) {
        this.addressType = addressType;
        addressTypeModified = true;
        return this;
    }

    /**
     * Stores the given LocalDate reference as passed.
     */
    public TAddress setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        startDateModified = true;
        return this;
    }

    public TAddress setAddress(String address) {
        this.address = address;
        addressModified = true;
        return this;
    }

    /**
     * Applying false needs this flag, since false is also the unset default.
     */
    public TAddress setIsMain(boolean isMain) {
        this.isMain = isMain;
        isMainModified = true;
        return this;
    }

    public TAddress setPostIndex(String postIndex) {
        this.postIndex = postIndex;
        postIndexModified = true;
        return this;
    }

    public TAddress setRegion(Region region) {
        this.region = region;
        regionModified = true;
        return this;
    }

    public TAddress setDistrict(String district) {
        this.district = district;
        districtModified = true;
        return this;
    }

    public TAddress setLocationType(LocationType locationType) {
        this.locationType = locationType;
        locationTypeModified = true;
        return this;
    }

    public TAddress setLocation(String location) {
        this.location = location;
        locationModified = true;
        return this;
    }

    public TAddress setStreetType(StreetType streetType) {
        this.streetType = streetType;
        streetTypeModified = true;
        return this;
    }

    public TAddress setStreet(String street) {
        this.street = street;
        streetModified = true;
        return this;
    }

    /**
     * Marks house modified even for 0, the same as the unset default.
     */
    public TAddress setHouse(int house) {
        this.house = house;
        houseModified = true;
        return this;
    }

    public TAddress setHouseSuffix(String houseSuffix) {
        this.houseSuffix = houseSuffix;
        houseSuffixModified = true;
        return this;
    }

    public TAddress setBuilding(String building) {
        this.building = building;
        buildingModified = true;
        return this;
    }

    /**
     * Marks flat modified even for 0.
     */
    public TAddress setFlat(int flat) {
        this.flat = flat;
        flatModified = true;
        return this;
    }

    /**
     * Marks postBox modified even for 0.
     */
    public TAddress setPostBox(int postBox) {
        this.postBox = postBox;
        postBoxModified = true;
        return this;
    }
}
