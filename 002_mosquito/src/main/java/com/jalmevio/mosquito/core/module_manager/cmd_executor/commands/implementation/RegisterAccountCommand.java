/*
 * Creates an account from login, password, email, phone_number, is_admin and an optional
 * person_id. The constructor records missing arguments in valid. run checks lengths and formats,
 * rejects a login already in use and resolves the person link when one is given. It then stores
 * the account with a newly generated salt and the hex digest of password plus salt. Each check
 * stops at the first failure with a runtime error; on success no response data is set.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Account;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.GlobalArguments;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class RegisterAccountCommand extends TransactionalCommand {

	/**
	 * Only personID may stay null; its absence means the account has no person link.
	 */
	private String login,password, email, phoneNumber, personID = null;
	/**
	 * Only the exact string "true" makes the account an admin; any other value stores false.
	 */
	private String isAdmin;
	private boolean valid = true;
	
	public RegisterAccountCommand(Map<String, String> arguments) {
		super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(RegisterAccountCommand.class));
		if (arguments.containsKey("login")) login = arguments.get("login");
		else valid = false;
		if (arguments.containsKey("password")) password = arguments.get("password");
		else valid = false;
		if (arguments.containsKey("email")) email = arguments.get("email");
		else valid = false;
		if (arguments.containsKey("phone_number")) phoneNumber = arguments.get("phone_number");
		else valid = false;
		if (arguments.containsKey("person_id")) { 
			personID = arguments.get("person_id");
			if ((!Kit.simpleValidation.checkString2OnlyNums(personID))) valid = false;
		}
		if (arguments.containsKey("is_admin")) isAdmin = arguments.get("is_admin");
		else valid = false;
	}

	//	Field Salting info
	private static final byte SALT_RANDOM_FROM	= Byte.MIN_VALUE;
	/**
	 * The span from SALT_RANDOM_FROM to SALT_RANDOM_TO gives nextInt a bound of 256, and
	 * SALT_RANDOM_LEN values are drawn per salt.
	 */
	private static final byte SALT_RANDOM_TO	= Byte.MAX_VALUE;
	private static final byte SALT_RANDOM_LEN	= 50;
	@Override
	public void run() {
		if (!valid) { 
			getRequest().endUpWithRuntimeError("Invalid arguments");
			return;
		}
			// Validation
		if ((login.length() == 0) || (login.length() > 50))
			{ getRequest().endUpWithRuntimeError("Login length must be gt 0 & lte 50"); return; }
		if ((password.length() == 0) || (password.length() > 100))
			{ getRequest().endUpWithRuntimeError("Password length must be gt 0 & lte 100"); return; }
		if ((email.length() < 5) || (email.length() > 100))
			{ getRequest().endUpWithRuntimeError("Email length must be gte 5 & lte 100"); return; }
				// Email validation
		Pattern pattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*"
				+ "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
		if (!pattern.matcher(email).matches())
			{ getRequest().endUpWithRuntimeError("Email argument doesn't looks like an Email"); return; }
		if ((phoneNumber.length() < 2) || (phoneNumber.length() > 16))
			{ getRequest().endUpWithRuntimeError("Phone number length must be gte 2 & lte 16"); return; }
				// Phone number validation (Only American format)
		pattern = Pattern.compile("^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{4})$");
		// Accepts ten digits grouped 3-3-4, with optional parentheses around the first group and
		// optional dash or space separators, e.g. (555) 123-4567 or 5551234567.
		if (!pattern.matcher(phoneNumber).matches())
			{ getRequest().endUpWithRuntimeError("Phone number argument doesn't looks like an Phone number"); return; }
			// Logic
				// Check for login existence
		Account accCheck = CastOrNull.get(getOrStartTransaction().lookup(Account.class).byProperty("login", "$eq", login).get());
		if (accCheck != null) { 
			getRequest().endUpWithRuntimeError("Account with such login already exists");
			return;
		}
				// Check for null personID
		Person personLink = null;
		// person_id already passed the numeric check in the constructor, so only digit strings
		// reach parseLong here.
		if (personID != null) {
			personLink = CastOrNull.get(getOrStartTransaction().lookup(Person.class).byID(
					Long.parseLong(personID)).get());
			if (personLink == null)
				{ getRequest().endUpWithRuntimeError("No such Person with that ID"); return; }
		}
				// Salting
		String newSalt		= getRandomSalt();
		String newPassword	= hashPasswordWithSalt(newSalt);
				// Register new Account	
		getDatabase().accounts.add(
				new DynStr<String,Object>()
					.kv("login", login)
					.kv("password", newPassword)
					.kv("salt", newSalt)
					.kv("email", email)
					.kv("phone_number", phoneNumber)
					.kv("person", personLink)
					.kv("is_admin", ((isAdmin == null) ? false : (isAdmin.equals("true")))));
	}
	
	private String getRandomSalt() {
		StringBuilder out	= new StringBuilder();
		// nextInt(127 - (-128) + 1) is nextInt(256), which yields 0 to 255. The char cast keeps
		// that value, and adding 127 gives an int from 127 to 382. Each step therefore appends
		// three digits, making the salt 150 characters long.
		Random r			= new SecureRandom();
		// Appends the numeric value of each random char, not the char itself
		for (int i = 0; i < SALT_RANDOM_LEN; i++)
			out.append((char)r.nextInt(SALT_RANDOM_TO - SALT_RANDOM_FROM + 1) + SALT_RANDOM_TO);
		return out.toString();
	}
	
	private String hashPasswordWithSalt(String salt) {
		try {
			String passwordPlusSalt			= password + salt;
			// Any exception here, such as an algorithm name MessageDigest does not know, makes the
			// method return null.
			MessageDigest md				= MessageDigest.getInstance(GlobalArguments.hashing_algoriphm);
			byte[] passwordPlusSaltBytes	= passwordPlusSalt.getBytes("UTF-8");
			// The digest covers the UTF-8 bytes of the password followed by the salt;
			// Kit.bytesToHex turns it into the stored string.
			byte[] checkHash				= md.digest(passwordPlusSaltBytes);
			return Kit.bytesToHex(checkHash);
		} catch (Exception err) { return null; }
	}

}
