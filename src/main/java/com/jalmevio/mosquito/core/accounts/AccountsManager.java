/*
 * Keeps in-memory sign-in sessions. tryAuth checks a login and password against the stored Account
 * through an ORM session, then issues a SHA-256-based hex token. checkToken resolves a token to
 * its Person and refreshes the idle time, step() expires entries idle for 30 seconds, and
 * tryLogout and stopModule remove entries. Each AccountToken is indexed twice, by token and by
 * login, and dualLocker guards changes that touch both maps. Each entry's disposingLock guards its
 * disposed flag and timestamp. Where both locks are held, dualLocker is taken first.
 */
package com.jalmevio.mosquito.core.accounts;

import com.jalmevio.mosquito.core.accounts.account.AccountToken;
import com.jalmevio.mosquito.core.exceptions.accounts.AccountException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.accounts.IAccountsManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Account;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class AccountsManager implements IAccountsManager {

    /**
     * Idle limit of 30000 ms, that is 30 seconds; checkToken resets the clock.
     */
    private static final long MAX_TOKEN_IDLE_MS = 30000;
    /**
     * Its UTF-8 bytes form the first part of every token's hash input.
     */
    private static final String RANDOM_STUFF = "#$W4nGNXg#xwQ/(";
    /**
     * Both maps hold the same AccountToken objects, and a login maps to at most one entry.
     */
    private Map<String, AccountToken> accountsIndexByToken;
    private Map<String, AccountToken> accountsIndexByLogin;

    private final Object dualLocker = new Object();

    private byte[] randomStuffBytes;
    /**
     * Counter appended to each token's hash input and incremented per token.
     */
    private long extraStuff = 0l;

    private final SecureRandom secureRandom = new SecureRandom();

    public AccountsManager() {
        synchronized (dualLocker) {
            accountsIndexByToken = new ConcurrentSkipListMap<String, AccountToken>();
            accountsIndexByLogin = new ConcurrentSkipListMap<String, AccountToken>();
        }

        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not reached.
            randomStuffBytes = RANDOM_STUFF.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

    }

    /**
     * Synchronized, so sign-ins run one at a time. Limits are 1–50 characters for the login and
     * 1–100 for the password; a 51-character login throws IllegalArgumentException before the
     * database is queried.
     */
    public synchronized String tryAuth( String login, String password ) throws NullPointerException, IllegalArgumentException, AccountException {

        if ( !(login != null && password != null) ) {
            throw new NullPointerException("All arguments must be non null");
        }
        if ( !(login.length() != 0 && login.length() <= 50) ) {
            throw new IllegalArgumentException("login length must be gt 0 & let 50");
        }
        if ( !(password.length() != 0 && password.length() <= 100) ) {
            throw new IllegalArgumentException("password length must be gt 0 & let 100");
        }

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // Looks up the account whose login equals the given one; the session is committed right
        // after the read.
        Account account = CastOrNull.get(session.lookup(Account.class).byProperty( "login", "$eq", login ).get() );
        session.commit();
        if ( account == null ) {
            throw new AccountException("No such account with this login");
        }

        if ( !checkPassword(password, account) ) {
            throw new AccountException("Wrong password");
        }

        // if we are already authorized, a new token is issued for the existing entry
        String newToken;
        synchronized (dualLocker) {
            newToken = tokenGenerator();

            // Signing in again keeps the same entry, unless step() has already disposed it, but
            // replaces its token, so the previous token stops resolving. The new token gets a full idle time.
            AccountToken existing = accountsIndexByLogin.get(login);
            if(existing!=null){
                // The old token is dropped from the token index whatever happens next, so it stops
                // resolving.
                accountsIndexByToken.remove(existing.getToken());
                synchronized (existing.disposingLock) {
                    // A disposed entry is already being expired by step(). A fresh entry is built
                    // instead, and because the old token is no longer indexed, step() skips it and
                    // leaves the new login mapping in place.
                    if(existing.disposed){
                        existing = null;
                    }else{
                        existing.setToken(newToken);
                        existing.setLastActionTimestamp(System.currentTimeMillis());
                    }
                }
            }
            if(existing!=null){
                accountsIndexByToken.put(newToken, existing);
            }else{
                AccountToken newAccount = new AccountToken(login, account.getPerson());
                newAccount.setToken(newToken);
                accountsIndexByToken.put(newToken, newAccount);
                accountsIndexByLogin.put(login, newAccount);
            }
        }

        return newToken;
    }

    /**
     * Returns true only if the token was known, and then removes the entry from both indexes.
     */
    public boolean tryLogout(String token){
        boolean out = false;
        synchronized (dualLocker) {
            if (accountsIndexByToken.containsKey(token)) {
                out = true;
                AccountToken removed = accountsIndexByToken.remove(token);
                accountsIndexByLogin.remove(removed.getLogin());
            }
        }
        return out;
    }

    /**
     * The stored password is the hex of SHA-256 over UTF-8(password + salt), and it is compared
     * byte by byte. Any exception while decoding or hashing yields false.
     */
    private boolean checkPassword( String inputPassword, Account account ) {
        try {
            String passwordPlusSalt = inputPassword + account.getSalt();

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = Kit.hexStringToByteArray( account.getPassword() );
            byte[] passwordPlusSaltBytes = passwordPlusSalt.getBytes( "UTF-8" );

            byte[] checkHash = md.digest(passwordPlusSaltBytes);

            return Arrays.equals(hashBytes, checkHash);
        }catch (Exception e){
            return false;
        }
    }

    /**
     * The hash input is the constant bytes, then the timestamp digits, then 32 secure random
     * bytes, then the counter digits. With counter 7, the final byte is the UTF-8 for "7".
     */
    private String tokenGenerator() {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] timestampBytes = Long.toString(System.currentTimeMillis()).getBytes("UTF-8");
            byte[] extraStuffBytes = Long.toString(extraStuff++).getBytes("UTF-8");
            byte[] secureRandomBytes = new byte[32];
            secureRandom.nextBytes(secureRandomBytes);

            byte[] bytes2hash = new byte[randomStuffBytes.length + timestampBytes.length + secureRandomBytes.length + extraStuffBytes.length];

            System.arraycopy(randomStuffBytes, 0, bytes2hash, 0, randomStuffBytes.length);
            System.arraycopy(timestampBytes, 0, bytes2hash, randomStuffBytes.length, timestampBytes.length);
            System.arraycopy(secureRandomBytes, 0, bytes2hash, randomStuffBytes.length + timestampBytes.length, secureRandomBytes.length);
            // This offset equals the sum of the first three lengths, so the counter fills the tail
            // exactly.
            System.arraycopy(extraStuffBytes, 0, bytes2hash, bytes2hash.length - extraStuffBytes.length, extraStuffBytes.length);

            return Kit.bytesToHex(md.digest(bytes2hash));
        }catch (Exception e){
            return null; //must be unreachable
        }
    }

    @Override
    public Person checkToken(String token) {
        // The lookup takes no dualLocker; the entry's own lock decides whether it may still be
        // used.
        AccountToken accountToken = accountsIndexByToken.get(token);
        if(accountToken!=null){
            synchronized (accountToken.disposingLock) {
                if(!accountToken.disposed)                          //there is a chance to be disposed between synchronize
                {
                    // Each successful check extends the entry's life by another full idle period.
                    accountToken.setLastActionTimestamp(System.currentTimeMillis());
                    return accountToken.getPersonLink();
                }
            }
        }
        return null;
    }

    @Override
    public void step() {
        // Runs in two phases. First it iterates the token index and marks idle entries disposed
        // under each entry's lock, after which checkToken and tryAuth no longer use them. Then it
        // removes the marked entries under dualLocker. An entry whose last action was at 1000 is
        // expired at 31000, since 30000 >= 30000.
        List<AccountToken> toRemove = new LinkedList<>();

        for(Map.Entry<String, AccountToken> entry : accountsIndexByToken.entrySet()){
            AccountToken token = entry.getValue();

            synchronized (token.disposingLock) {
                if (!token.disposed && (System.currentTimeMillis() - token.getLastActionTimestamp()) >= MAX_TOKEN_IDLE_MS) {
                    toRemove.add(token);
                    token.disposed = true;
                }
            }
        }

        synchronized (dualLocker) {
            for (AccountToken accountToken : toRemove) {
                // Skips entries whose token is already gone, for example after a logout.
                if(accountsIndexByToken.containsKey(accountToken.getToken())) {
                    accountsIndexByToken.remove(accountToken.getToken());
                    accountsIndexByLogin.remove(accountToken.getLogin());
                }
            }
        }
    }

    public void stopModule() {
        synchronized (dualLocker) {
            accountsIndexByLogin.clear();
            accountsIndexByToken.clear();
        }
    }
}
