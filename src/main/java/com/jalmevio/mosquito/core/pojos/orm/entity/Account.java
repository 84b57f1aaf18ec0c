/*
 * Account entity holding login credentials, contact data, a linked Person and an admin flag, plus
 * inherited id, createdAt and deletedAt. Changes go through a transactional copy:
 * _getTransactional makes a TAccount tied to this account, transactionalModify gets one from the
 * session, and _modifyFromTransactional writes back only the fields flagged as modified.
 * fieldsAsMap gives a map keyed by column-style names, and three string methods render the account
 * for logs or machine output.
 */
package com.jalmevio.mosquito.core.pojos.orm.entity;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.ErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.TAccount;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TResource;
import com.jalmevio.mosquito.core.utils.Kit;

import java.util.HashMap;
import java.util.Map;

public class Account extends ErasableEntity {

    private String login;
    //Хеш пароля
    private String password;
    //Сіль для хешу пароля
    private String salt;
    private String email;
    private String phoneNumber;
    //Данные о физическом лице
    private Person person;
    //Аккаунт является административным
    private boolean isAdmin;
    
    // Methods
    @Override
    public TErasableEntity _getTransactional() {
        // Returns a new TAccount linked to this account through setAppropriateResource; this
        // method sets nothing else on it.
        TAccount out = new TAccount();
        out.setAppropriateResource(this);
        return out;
    }

    @Override
    public TAccount transactionalModify(ISeamlessSession session) {
        // The session decides what it returns; the result is cast to TAccount, so any other type
        // throws ClassCastException.
        return (TAccount) session.beginNewTransactionalModify(this);
    }

    @Override
    public void _modifyFromTransactional(TResource t) {
        // A TResource that is not a TAccount throws ClassCastException here, before any field is
        // touched.
        TAccount _tt = (TAccount) t;
        // Each field is copied only when its Modified flag is set, so unflagged fields keep their
        // values even if the copy holds null; with only the email flag set, only email changes.
        if (_tt.getLoginModified()) this.login = _tt.getLogin();
        if (_tt.getPasswordModified()) this.password = _tt.getPassword();
        if (_tt.getSaltModified()) this.salt = _tt.getSalt();
        if (_tt.getEmailModified()) this.email = _tt.getEmail();
        if (_tt.getPhoneNumberModified()) this.phoneNumber = _tt.getPhoneNumber();
        if (_tt.getPersonModified()) this.person = _tt.getPerson();
        if (_tt.getIsAdminModified()) this.isAdmin = _tt.getIsAdmin();
        // The inherited createdAt and deletedAt follow the same rule; id has no flag and is never
        // copied.
        if (_tt.getCreatedAtModified()) this.createdAt = _tt.getCreatedAt();
        if (_tt.getDeletedAtModified()) this.deletedAt = _tt.getDeletedAt();
    }

    //GETTERS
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

    //SETTERS
    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    @Override
    public Map<String, Object> fieldsAsMap() {
        // Keys are snake_case column-style names; id is left out, while password and salt are
        // included.
        Map<String, Object> out = new HashMap<>();
        out.put("login", login);
        out.put("password", password);
        out.put("salt", salt);
        out.put("email", email);
        out.put("phone_number", phoneNumber);
        // The person goes in as the string Kit.stringifyResourceOrNull builds with these flags,
        // under the key person_id.
        out.put("person_id", Kit.stringifyResourceOrNull(person, true, false, false, false));
        out.put("is_admin", isAdmin);
        out.put("created_at", createdAt);
        out.put("deleted_at", deletedAt);
        return out;
    }

    @Override
    public String toString() {
        // Human-readable form with unquoted camelCase keys; unlike the machine strings it includes
        // password and salt, and it always prints deletedAt.
        return "{" +
                "id:" + id +
                ", login:" + Kit.stringInQuotsOrNull(login) +
                ", password:" + Kit.stringInQuotsOrNull(password) +
                ", salt:" + Kit.stringInQuotsOrNull(salt) +
                ", email:" + Kit.stringInQuotsOrNull(email) +
                ", phoneNumber:" + Kit.stringInQuotsOrNull(phoneNumber) +
                ", person:" + Kit.stringifyResourceOrNull(person, false, true, false, true) +
                ", isAdmin:" + isAdmin +
                ", createdAt:" + Kit.timestampOrNull(createdAt) +
                ", deletedAt:" + Kit.timestampOrNull(deletedAt) +
                '}';
    }

    @Override
    public String toMachineString(boolean recursive, boolean json, boolean printDeletedAt) {
        // With json set, keys are quoted. recursive picks both the key (person or person_id) and
        // the flag passed to Kit for the person, and deleted_at appears only when printDeletedAt
        // is true. Example: json=true, recursive=false, printDeletedAt=false gives id, login,
        // email, phone_number, person_id, is_admin and created_at.
        if (json)
            return "{" +
                    "\"id\":" + id +
                    ", \"login\":" + Kit.stringInQuotsOrNull(login) +
                    ", \"email\":" + Kit.stringInQuotsOrNull(email) +
                    ", \"phone_number\":" + Kit.stringInQuotsOrNull(phoneNumber) +
                    ", " + (recursive ? "\"person\":" : "\"person_id\":")
                    + Kit.stringifyResourceOrNull(person, true, recursive, true, printDeletedAt) +
                    ", \"is_admin\":" + isAdmin +
                    ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                    (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                    '}';
        // Same fields as the JSON branch, but with unquoted keys, and the fourth Kit argument is
        // false.
        return "{" +
                "id:" + id +
                ", login:" + Kit.stringInQuotsOrNull(login) +
                ", email:" + Kit.stringInQuotsOrNull(email) +
                ", phone_number:" + Kit.stringInQuotsOrNull(phoneNumber) +
                ", " + (recursive ? "person:" : "person_id:")
                + Kit.stringifyResourceOrNull(person, true, recursive, false, printDeletedAt) +
                ", is_admin:" + isAdmin +
                ", created_at:" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", deleted_at:" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }

    @Override
    public String toMachineStringJson(String recursiveFields, boolean printDeletedAt) {
        // A plain substring test: "person" anywhere in recursiveFields, as in "person,roles",
        // turns recursion on, and a null argument throws NullPointerException.
        boolean person_rec = recursiveFields.contains("person");
        return "{" +
                "\"id\":" + id +
                ", \"login\":" + Kit.stringInQuotsOrNull(login) +
                ", \"email\":" + Kit.stringInQuotsOrNull(email) +
                ", \"phone_number\":" + Kit.stringInQuotsOrNull(phoneNumber) +
                ", " + "\"person_id\":"
                + Kit.stringifyResourceOrNull(person, true, person_rec, true, printDeletedAt) +
                ", \"is_admin\":" + isAdmin +
                ", \"created_at\":" + Kit.timestampOrNull(createdAt) +
                (printDeletedAt ? ", \"deleted_at\":" + Kit.timestampOrNull(deletedAt) : "") +
                '}';
    }
}
