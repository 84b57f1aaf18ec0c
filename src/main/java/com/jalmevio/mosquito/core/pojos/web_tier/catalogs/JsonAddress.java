package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * An address of a client. Ids are plain Longs and start_date is raw text, parsed by the caller.
 */
public class JsonAddress extends JsonPojoBase {

    private Long client_id = null;
    private Long address_type_id = null;
    private String start_date = null;
    private String address = null;
    private Boolean is_main = null;
    private String post_index = null;
    private Long region_id = null;
    private String district = null;
    private Long location_type_id = null;
    private String location = null;
    private Long street_type_id = null;
    private String street = null;
    private Integer house = null;
    private String house_suffix = null;
    private String building = null;
    private Integer flat = null;
    private Integer post_box = null;

    public JsonAddress() {

    }

    public Long getClient_id() { return this.client_id; }
    public Long getAddress_type_id() { return this.address_type_id; }
    public String getStart_date() { return this.start_date; }
    public String getAddress() { return this.address; }
    public Boolean getIs_main() { return this.is_main; }
    public String getPost_index() { return this.post_index; }
    public Long getRegion_id() { return this.region_id; }
    public String getDistrict() { return this.district; }
    public Long getLocation_type_id() { return this.location_type_id; }
    public String getLocation() { return this.location; }
    public Long getStreet_type_id() { return this.street_type_id; }
    public String getStreet() { return this.street; }
    public Integer getHouse() { return this.house; }
    public String getHouse_suffix() { return this.house_suffix; }
    public String getBuilding() { return this.building; }
    public Integer getFlat() { return this.flat; }
    public Integer getPost_box() { return this.post_box; }

    public void setClient_id(Long client_id) { this.client_id = client_id; }
    public void setAddress_type_id(Long address_type_id) { this.address_type_id = address_type_id; }
    public void setStart_date(String start_date) { this.start_date = start_date; }
    public void setAddress(String address) { this.address = address; }
    public void setIs_main(Boolean is_main) { this.is_main = is_main; }
    public void setPost_index(String post_index) { this.post_index = post_index; }
    public void setRegion_id(Long region_id) { this.region_id = region_id; }
    public void setDistrict(String district) { this.district = district; }
    public void setLocation_type_id(Long location_type_id) { this.location_type_id = location_type_id; }
    public void setLocation(String location) { this.location = location; }
    public void setStreet_type_id(Long street_type_id) { this.street_type_id = street_type_id; }
    public void setStreet(String street) { this.street = street; }
    public void setHouse(Integer house) { this.house = house; }
    public void setHouse_suffix(String house_suffix) { this.house_suffix = house_suffix; }
    public void setBuilding(String building) { this.building = building; }
    public void setFlat(Integer flat) { this.flat = flat; }
    public void setPost_box(Integer post_box) { this.post_box = post_box; }
}
