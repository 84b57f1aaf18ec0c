package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

/**
 * An account record. person_id is a plain Long id; password and salt are carried as given.
 */
public class JsonAccount extends JsonPojoBase {

    private String login = null;
    private String password = null;
    private String salt = null;
    private String email = null;
    private String phone_number = null;
    private Long person_id = null;
    private Boolean is_admin = null;

    public JsonAccount() {

    }

    public String getLogin() { return this.login; }
    public String getPassword() { return this.password; }
    public String getSalt() { return this.salt; }
    public String getEmail() { return this.email; }
    public String getPhone_number() { return this.phone_number; }
    public Long getPerson_id() { return this.person_id; }
    public Boolean getIs_admin() { return this.is_admin; }

    public void setLogin(String login) { this.login = login; }
    public void setPassword(String password) { this.password = password; }
    public void setSalt(String salt) { this.salt = salt; }
    public void setEmail(String email) { this.email = email; }
    public void setPhone_number(String phone_number) { this.phone_number = phone_number; }
    public void setPerson_id(Long person_id) { this.person_id = person_id; }
    public void setIs_admin(Boolean is_admin) { this.is_admin = is_admin; }
}
