/*
 * Holds one signed-in account's session: token, login, linked Person and last action time.
 * AccountsManager sets the public disposed flag under disposingLock to stop reuse once the entry
 * expires.
 */
package com.jalmevio.mosquito.core.accounts.account;

import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

public class AccountToken {
    private String token;
    private String login;
    private Person personLink;
    private long lastActionTimestamp;

    public boolean disposed = false;
    public final Object disposingLock = new Object();

    public AccountToken(String login, Person personLink) {
        this.login = login;
        this.personLink = personLink;
        // The idle clock starts when the entry is created.
        this.lastActionTimestamp = System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public String getLogin() {
        return login;
    }

    public Person getPersonLink() {
        return personLink;
    }

    public long getLastActionTimestamp() {
        return lastActionTimestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLastActionTimestamp(long lastActionTimestamp) {
        this.lastActionTimestamp = lastActionTimestamp;
    }
}
