/*
 * Keeps session tokens for logged-in accounts in memory. tryAuth checks a login and password
 * against the salted hash of the account loaded through the ORM module, then issues a fresh token
 * that replaces any earlier token for the same login. tryLogout drops one token, step evicts
 * tokens idle for at least the limit, and stopModule clears them all. Two maps, one keyed by token
 * and one by login, hold the same AccountToken objects and are changed together under dualLocker
 * so that they stay in step.
 */
package com.jalmevio.mosquito.core.accounts;

import com.jalmevio.mosquito.core.accounts.account.AccountToken;
import com.jalmevio.mosquito.core.exceptions.accounts.AccountException;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.accounts.IAccountsManager;
import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.pojos.orm.entity.Account;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.GlobalArguments;
import com.jalmevio.mosquito.core.utils.Kit;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class AccountsManager implements IAccountsManager{

    private static final long MAX_TOKEN_IDLE_MS = 300000L; // 5 minutes.
    /**
     * Fixed bytes that go into every token hash, together with the time, a counter and random
     * bytes.
     */
    private static final String RANDOM_STUFF = "#$W4nGNXg#xwQ/(";

    /**
     * Both maps point to the same AccountToken objects. The login map holds at most one entry per
     * login, because tryAuth reuses an existing entry.
     */
    private Map<String, AccountToken> accountsIndexByToken, accountsIndexByLogin;
    private final Object dualLocker = new Object();
    private byte[] randomStuffBytes;
    /**
     * Counter appended to the token input, so two tokens made in the same millisecond still hash
     * different inputs.
     */
    private long extraStuff = 0;
    private final SecureRandom secureRandom = new SecureRandom();

    public AccountsManager() {
        synchronized (dualLocker) {
            accountsIndexByToken = new ConcurrentSkipListMap<>();
            accountsIndexByLogin = new ConcurrentSkipListMap<>();
        }
        try {
            // Every Java platform must support UTF-8, so the empty catch is not expected to run.
            randomStuffBytes = RANDOM_STUFF.getBytes("UTF-8");
        }catch (UnsupportedEncodingException ex){}
    }

    /**
     * Lengths are checked before any lookup: the login must be 1 to 50 characters and the password
     * 1 to 100. The method is synchronized, so authentications run one at a time. The inner
     * dualLocker block guards the maps against tryLogout, step and stopModule. An unknown login
     * and a wrong password both end in AccountException, with different messages.
     */
    @Override
    public synchronized String tryAuth(String login, String password)throws NullPointerException, IllegalArgumentException, AccountException{
        if(login == null || password == null)
            throw new NullPointerException("All arguments must be non null");
        if(login.length() == 0 || login.length() > 50)
            throw new IllegalArgumentException("login length must be gt 0 & let 50");
        if(password.length() == 0 || password.length() > 100)
            throw new IllegalArgumentException("password length must be gt 0 & let 100");

        ISeamlessSession session = ModuleManager.lookupForORMModule().getSession();
        // Looks up the account whose login equals the given string; a null result is reported as
        // no such account.
        Account account = CastOrNull.get(session.lookup(Account.class).byProperty("login", "$eq", login).get());

        if(account == null)
            throw new AccountException("No such account with this login");

        if(checkPassword(password, account)){
            synchronized (dualLocker) {
                String newToken = tokenGenerator();
                AccountToken existing  = accountsIndexByLogin.get(login);
                // On a repeat login the same AccountToken is kept and moved from its old token key
                // to the new one, so the old token stops mapping to the account.
                if(existing != null) {
                    accountsIndexByToken.remove(existing.getToken());
                    existing.setToken(newToken);
                    accountsIndexByToken.put(newToken, existing);
                }else {
                    AccountToken newAccount = new AccountToken(login);
                    newAccount.setToken(newToken);
                    accountsIndexByToken.put(newToken, newAccount);
                    accountsIndexByLogin.put(login, newAccount);
                }
                return newToken;
            }
        }
        throw new AccountException("Wrong password");
    }

    @Override
    public boolean tryLogout(String token) {
        boolean out = false;
        synchronized (dualLocker){
            if(accountsIndexByToken.containsKey(token)) {
                out = true;
                AccountToken removed = accountsIndexByToken.remove(token);
                if(removed != null)
                    accountsIndexByLogin.remove(removed.getLogin());
            }
        }
        return out;
    }

    /**
     * Hashes the input password followed by the account's salt, encoded as UTF-8, with the
     * configured algorithm. It then compares the digest byte by byte with the stored hex password
     * decoded to bytes. Any exception, such as an unknown algorithm name, yields false.
     */
    private boolean checkPassword(String inputPassword, Account account){
        try {
            String passwordPlusSalt = inputPassword + account.getSalt();
            MessageDigest md = MessageDigest.getInstance(GlobalArguments.hashing_algoriphm);
            byte[] hashBytes = Kit.hexStringToByteArray(account.getPassword());
            byte[] passwordPlusSaltBytes = passwordPlusSalt.getBytes("UTF-8");
            byte[] checkHash   = md.digest(passwordPlusSaltBytes);

            return Arrays.equals(hashBytes, checkHash);
        }catch (Exception e){
            return false;
        }
    }


    /**
     * The digest input is 32 fresh random bytes, then the fixed bytes, then the current time in
     * milliseconds as decimal text, then the counter as decimal text. The digest is returned as
     * hex text, and any exception returns null.
     */
    private String tokenGenerator(){
        try {
            MessageDigest md = MessageDigest.getInstance(GlobalArguments.hashing_algoriphm);
            byte[] timestampBytes =  Long.toString(System.currentTimeMillis()).getBytes("UTF-8");
            byte[] extraStuffBytes =  Long.toString(extraStuff++).getBytes("UTF-8");
            byte[] bytes2hash = new byte[randomStuffBytes.length + timestampBytes.length + extraStuffBytes.length];
            System.arraycopy(randomStuffBytes, 0, bytes2hash, 0, randomStuffBytes.length);
            System.arraycopy(timestampBytes, 0, bytes2hash, randomStuffBytes.length, timestampBytes.length);
            // Copies the counter to the end of the buffer, which with these lengths falls right
            // after the timestamp.
            System.arraycopy(extraStuffBytes, 0, bytes2hash, bytes2hash.length - extraStuffBytes.length, extraStuffBytes.length);
            // unpredictable input so tokens cannot be guessed from the time
            byte[] secureRandomBytes = new byte[32];
            secureRandom.nextBytes(secureRandomBytes);
            md.update(secureRandomBytes);
            byte[] outBytes = md.digest(bytes2hash);
            StringBuilder out = new StringBuilder();
            for (byte outByte : outBytes) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before formatting,
                // so it prints as ff rather than ffffffff.
                out.append(Integer.toHexString(0xFF & outByte));
            }
            return out.toString();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Collects idle tokens without the lock, then removes them under dualLocker. It skips any
     * token whose key was already removed since the scan, for example by tryLogout. Idle time is
     * measured from getLastActionTimestamp: an action at time t and a step at t + 300000 ms evicts
     * the token.
     */
    @Override
    public void step() {
        List<AccountToken> toRemove = new LinkedList<>();
        for(Map.Entry<String, AccountToken> entry: accountsIndexByToken.entrySet()){
            AccountToken token = entry.getValue();
            if( (System.currentTimeMillis() - token.getLastActionTimestamp()) >= MAX_TOKEN_IDLE_MS)
                toRemove.add(token);
        }
        synchronized (dualLocker) {
            for(AccountToken accountToken : toRemove) {
                if (accountsIndexByToken.containsKey(accountToken.getToken())) {
                    accountsIndexByToken.remove(accountToken.getToken());
                    accountsIndexByLogin.remove(accountToken.getLogin());
                }
            }
        }
    }

    @Override
    public void stopModule() {
        synchronized (dualLocker){
            accountsIndexByLogin.clear();
            accountsIndexByToken.clear();
        }
    }
}
