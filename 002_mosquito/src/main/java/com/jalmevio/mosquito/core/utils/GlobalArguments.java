/*
 * Holds process-wide settings in public static fields that start from built-in defaults.
 * getFromFile overwrites those fields from a file of key=value lines, so code that reads the
 * fields sees file values only after it has run. parseArguments is separate: it only turns an
 * argument array into a map and changes no field. Values from the file pass through
 * validateStringArgument, which rejects missing or empty text.
 */
package com.jalmevio.mosquito.core.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GlobalArguments {
	
	/**
	 * getFromFile looks keys up with valueOf, so a key in the file must match one of these
	 * constant names exactly, including case.
	 */
	enum SwitchArguments {
		host,
		port,
		main_executor_threads,
		db_url,
		db_user,
		db_password,
		serve_static,
		static_dir_name,
		check_public_names
	}

	/**
	 * These defaults stay in force when the file is absent or leaves a key out. serve_static and
	 * check_public_names are kept as strings and are not parsed as booleans here.
	 */
	public static String host              = "127.0.0.1";
	public static int    port              = 1337;
	public static String serve_static      = "false";
	public static String check_public_names ="false";
	public static String static_dir_name   = "public";
	public static int    main_executor_threads = 2;
	public static String db_url ="jdbc:postgresql://localhost:5432/mosquito";
	public static String db_user = "postgres";
	public static String db_password = "CHANGE_ME";
	/**
	 * This name has no SwitchArguments constant, so getFromFile never changes this value.
	 */
	public static String hashing_algoriphm = "SHA-256";


	/**
	 * split without a limit drops entries with extra or missing parts. "a=b=c" gives three parts
	 * and "a=" gives one, so both are skipped. For a repeated key the later value wins.
	 */
	public static Map<String, String> parseArguments(String[] args) {
	    Map<String, String> out = new HashMap<String,String>();
	    for (String arg : args) {
	        String[] kv = arg.split("=");
	        if (kv.length == 2)
	            out.put(kv[0], kv[1]);
	    }
    	return out;
	}

    /**
     * if given argument is null or zero-length throws IllegalArgumentException
     * @param argName name of searched argument (only for message for Exception)
     * @param arg value to check
     * @return the given value
     * @throws IllegalArgumentException
     */
    private static String validateStringArgument(String argName, String arg) throws IllegalArgumentException {
    	if(arg == null) {
        	throw new IllegalArgumentException("argument "+argName+" is null!");
        	}
    	else if(arg.length()==0) {
        	throw new IllegalArgumentException("argument "+argName+" has no chars!");
        }
    	else {
    		return arg;
    	}
    }

	/**
	 * When the path does not exist the method returns at once and the defaults remain.
	 */
	public static void getFromFile(String whereFile) {
		File f = new File(whereFile);
		if(f.exists()) {
	        BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(f));
		        String line;
		        while ((line = br.readLine()) != null) {
		           // process the line.
		        	String[] pair = line.split("=", 2);
		        	SwitchArguments s;
		        	try {
		        	    // Unknown keys, blank lines and any other text throw here, and those lines
		        	    // are skipped.
		        	    s = SwitchArguments.valueOf(pair[0]);
		        	} catch (IllegalArgumentException e) {
		        	    s = null;
		        	}
		        	if(s == null) continue;
		        	switch(s) {
		        	case host:
		        		host = GlobalArguments.validateStringArgument("host",pair[1]);
		        		break;
		        	case port:
		        		// NumberFormatException is not caught, so a non-numeric port ends the read
		        		// early. Fields already set from earlier lines keep their new values.
		        		port = Integer.parseInt(pair[1]);
		        		break;
		        	case main_executor_threads:
		        		main_executor_threads = Integer.parseInt(pair[1]);
		        		break;
		        	case db_url:
			        		db_url = GlobalArguments.validateStringArgument("db_url", pair[1]);
			        		break;
		        	case db_user:
		        		db_user = GlobalArguments.validateStringArgument("db_user", pair[1]);
		        		break;
		        	case db_password:
		        		db_password = GlobalArguments.validateStringArgument("db_password", pair[1]);
		        		break;
		        	case serve_static:
		        		serve_static = GlobalArguments.validateStringArgument("serve_static", pair[1]);
		        		break;
		        	case static_dir_name:
		        		static_dir_name = GlobalArguments.validateStringArgument("static_dir_name", pair[1]);
		        		break;
		        	case check_public_names:
		        		check_public_names = GlobalArguments.validateStringArgument("check_public_names", pair[1]);
		        		break;
		        	default:
		        		continue;	
		        	}
		        }
			}
			catch (FileNotFoundException e) { } // do nothing
			catch (IOException ioe) {  }     // do nothing
			finally {
				if (br != null) {
					try { br.close(); } catch (IOException e) { }
				}
			}
	    }
	}
	
	

}
