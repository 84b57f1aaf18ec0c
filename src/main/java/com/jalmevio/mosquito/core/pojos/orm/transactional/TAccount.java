/*
 * Transactional copy of an account that carries pending values for login, password, salt, email,
 * phone number, linked Person and admin flag. Each value has its own modified flag. Every setter
 * stores its value, raises that flag and returns this, so calls can be chained. A resource
 * applying the copy can read the get...Modified methods to copy back only the fields that were
 * set, as UrgencyType does for its own copy. dropAllModified clears the base-class flags and then
 * these seven.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TAccount extends TErasableEntity {
    private String login;
    private String password;
    private String salt;
    private String email;

    private String phoneNumber;

    private Person person;

    private boolean isAdmin;

    /**
     * A false flag means the matching field still holds only the Java default (null or false), not
     * a value to apply.
     */
    private boolean
        loginModified = false,
        passwordModified = false,
        saltModified = false,
        emailModified = false,
        phoneNumberModified = false,
        personModified = false,
        isAdminModified = false
    ;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        loginModified = false;
        passwordModified = false;
        saltModified = false;
        emailModified = false;
        phoneNumberModified = false;
        personModified = false;
        isAdminModified = false;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getSalt() {
        return salt;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Person getPerson() {
        return person;
    }

    public boolean getIsAdmin() {
        return isAdmin;
    }

    public boolean getLoginModified() {
        return loginModified;
    }

    public boolean getPasswordModified() {
        return passwordModified;
    }

    public boolean getSaltModified() {
        return saltModified;
    }

    public boolean getEmailModified() {
        return emailModified;
    }

    public boolean getPhoneNumberModified() {
        return phoneNumberModified;
    }

    public boolean getPersonModified() {
        return personModified;
    }

    public boolean getIsAdminModified() {
        return isAdminModified;
    }

    /**
     * The flag is raised even when the value is null or equal to the current one, so a resource
     * that applies flagged fields would write a null login.
     */
    public TAccount setLogin(String login) {
        this.login = login;
        loginModified = true;
        return this;
    }

    public TAccount setPassword(String password) {
        this.password = password;
        passwordModified = true;
        return this;
    }

    public TAccount setSalt(String salt) {
        this.salt = salt;
        saltModified = true;
        return this;
    }

    public TAccount setEmail(String email) {
        this.email = email;
        emailModified = true;
        return this;
    }

    public TAccount setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        phoneNumberModified = true;
        return this;
    }

    public TAccount setPerson(Person person) {
        this.person = person;
        personModified = true;
        return this;
    }

    /**
     * Applying false needs this flag: without it, false could not be told apart from the unset
     * default.
     */
    public TAccount setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
        isAdminModified = true;
        return this;
    }
}
