/*
 * Creates a user account after validating the request arguments. The constructor records login,
 * password, email, phone_number, person_id and is_admin, and flags a missing required one. run
 * checks in order: presence, field lengths, login uniqueness, a present and numeric person_id, and
 * an existing Person with that ID. It then makes a random salt, hashes the password with it, and
 * stores the hash, salt and remaining fields as a new account. Most validation failures set
 * response code 400 before reporting the error.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Account;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

public class RegisterAccountCommand extends TransactionalCommand
{
	/**
	 * Salt bytes span the full signed byte range, -128 to 127, and a salt has 50 bytes before hex
	 * encoding.
	 */
	private static final byte SALT_RANDOM_FROM = Byte.MIN_VALUE,
							  SALT_RANDOM_TO = Byte.MAX_VALUE,
							  SALT_RANDOM_LEN = 50;
	
	/**
	 * person_id is the only argument the constructor treats as optional; personID stays null when
	 * it is absent.
	 */
	private String login,
				   password,
				   email,
				   phoneNumber,
				   personID = null,
				   isAdmin;
	
	private boolean valid = true;
	
	public RegisterAccountCommand(final Map<String, String> arguments)
	{
		super( arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get( RegisterAccountCommand.class ) );
		if( arguments.containsKey( "login" ) )
			login = arguments.get( "login" );
		else
			valid = false;
		if( arguments.containsKey( "password" ) )
			password = arguments.get( "password" );
		else
			valid = false;
		if( arguments.containsKey( "email" ) )
			email = arguments.get( "email" );
		else
			valid = false;
		if( arguments.containsKey( "phone_number" ) )
			phoneNumber = arguments.get( "phone_number" );
		else
			valid = false;
		if( arguments.containsKey( "person_id" ) )
			personID = arguments.get( "person_id" );
		if( arguments.containsKey( "is_admin" ) )
			isAdmin = arguments.get( "is_admin" );
		else
			valid = false;
	}
	
	@Override
	public void run()
	{
		if( !valid )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		// Lengths count UTF-16 code units: login 1 to 50, password 1 to 100, email 5 to 100, phone
		// number 2 to 16.
		if( login.length() == 0 || login.length() > 50 )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Login length must be gt 0 & lte 50" );
			return;
		}
		
		if( password.length() == 0 || password.length() > 100 )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Password length must be gt 0 & lte 100" );
			return;
		}
		
		if( email.length() < 5 || email.length() > 100 )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Email length must be gte 5 & lte 100" );
			return;
		}
		
		if( phoneNumber.length() < 2 || phoneNumber.length() > 16 )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Phone number length must be gte 2 & lte 16" );
			return;
		}
		
		// Login uniqueness is an exact equality lookup on the login property.
		final Account accCheck = CastOrNull.get( getOrStartTransaction().lookup( Account.class ).byProperty( "login", "$eq", login ).get() );
		if( accCheck != null )
		{
			getRequest().endUpWithRuntimeError( "Account with such login already exists" );
			return;
		}
		
		// Although optional in the constructor, a missing person_id is rejected here.
		if( personID == null )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
			
		long personID_L;
		try
		{
			personID_L = Long.parseLong( personID );
		}
		catch( final NumberFormatException e )
		{
			this.request.setResponseCode( 400 );
			getRequest().endUpWithRuntimeError( "Invalid arguments" );
			return;
		}
		
		Person personLink = null;
		if( personID != null )
		{
			personLink = CastOrNull.get( getOrStartTransaction().lookup( Person.class ).byID( personID_L ).get() );
			if( personLink == null )
			{
				this.request.setResponseCode( 400 );
				getRequest().endUpWithRuntimeError( "No such Person with that ID" );
				return;
			}
		}
		
		// Salt is generated first because the hash is computed over the password followed by that
		// salt.
		final String newSalt = getRandomSalt();
		final String newPassword = hashPasswordWithSalt( newSalt );
		
		// is_admin becomes true only for the exact string "true"; "TRUE" or "yes" store false.
		getDatabase().accounts.add( new DynStr<String, Object>().kv( "login", login ).kv( "password", newPassword ).kv( "salt", newSalt ).kv( "email", email ).kv( "phone_number", phoneNumber ).kv( "person", personLink ).kv( "is_admin", isAdmin == null ? false : isAdmin.equals("true") ) );
	}
	
	private String getRandomSalt()
	{
		final byte[] outBytes = new byte[SALT_RANDOM_LEN];
		final Random r = new Random();
		// nextInt(127 - (-128) + 1) is nextInt(256), giving 0 to 255; adding -128 maps that to
		// -128 to 127 before the byte cast.
		for( int i=0 ; i<SALT_RANDOM_LEN ; i++ ) outBytes[i] = (byte) ( SALT_RANDOM_FROM + r.nextInt( SALT_RANDOM_TO - SALT_RANDOM_FROM + 1 ) );
				
		return Kit.bytesToHex( outBytes );
	}
	
	private String hashPasswordWithSalt(final String salt)
	{
		try
		{
			// The hex salt string is appended after the plaintext, and the UTF-8 bytes of that
			// combined string are hashed with SHA-256.
			final String passwordPlusSalt = password + salt;
	        final MessageDigest md = MessageDigest.getInstance( "SHA-256" );
	        final byte[] passwordPlusSaltBytes = passwordPlusSalt.getBytes( "UTF-8" );
	        final byte[] checkHash = md.digest( passwordPlusSaltBytes );
	        return Kit.bytesToHex( checkHash );
		}
		catch ( final Exception e )
		{
			// Any failure obtaining the digest or encoding the text yields null instead of a hash.
			return null;
		}
	}
}
