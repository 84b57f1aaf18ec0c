package com.jalmevio.mosquito.core.module_manager.accounts;

import com.jalmevio.mosquito.core.exceptions.accounts.AccountException;
import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;

/**
 * Token lifecycle: tryAuth issues a token, checkToken maps it to a Person or null, and tryLogout
 * removes it. step() must run repeatedly to expire tokens.
 */
public interface IAccountsManager extends IModule
{
    /** This method tries to generate security token.
     * All parameters must be validated before token will be generated.
     * Security of password must be provided by invoker of this method.
     * Generated token must be transferred to end client and stored somewhere.
     * Also, token must be added to cache module.
     * Returns generated token */
    String tryAuth(String login, String password) throws NullPointerException, IllegalArgumentException, AccountException;

    /** This method removes token from cache module.
     * Returns success of operation */
    boolean tryLogout(String token);

    /** This method checks token and returns Person object that belongs to the user with this token.
     * If token doesn't exist, returns null */
    Person checkToken(String token);

    /** Call this method every step to check expiration of tokens */
    void step();
}
