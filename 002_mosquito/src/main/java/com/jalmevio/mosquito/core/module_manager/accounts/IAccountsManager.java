package com.jalmevio.mosquito.core.module_manager.accounts;

import com.jalmevio.mosquito.core.exceptions.accounts.AccountException;
import com.jalmevio.mosquito.core.module_manager.IModule;

/**
 * The interface provides functionality for Accounts Manager module.
 */
public interface IAccountsManager extends IModule {

    /**
     * Try to authentificate Person account using login and password. On a successful exit returns Authentification Key for authentificated {@code Account} object.
     *
     * @param login login of the {@code Account}
     * @param password password of the {@code Account}
     * @return Authentification Key of the authentificated {@code Account}
     * @throws NullPointerException thrown if any of arguments ({@code login} or {@code password}) is null.
     * @throws IllegalArgumentException thrown if an argument is illegal.
     * @throws AccountException thrown if can't login Person entity with entered login/password.
     */
    String tryAuth(String login, String password) throws NullPointerException, IllegalArgumentException, AccountException;

    /**
     * Try to log out {@code Account} by {@code authKey}. On a successful exit removes account authentification key from internal store and returns true.
     *
     * @param authKey authentification key for the {@code Account}
     * @return true if the operation is succeeded
     */
    boolean tryLogout(String authKey);

    /**
     * Performs periodic operations.
     */
    void step();

}
