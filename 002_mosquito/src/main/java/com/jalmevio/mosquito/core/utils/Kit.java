/*
 * Gathers static helpers shared across the code: configured Gson instances, day.month.year and ISO
 * time parsing, and building a runnable Cmd from a PlannedCommand by looking up its class in the
 * module manager's command mapping and calling the class's constructor by reflection. It also
 * turns double values into integer strings and writes JSON fragments by hand, using the bare
 * literal null for missing values. Other helpers split file names and flatten maps.
 */
package com.jalmevio.mosquito.core.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.BaseCommand;
import com.jalmevio.mosquito.core.pojos.cmd_executor.Cmd;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.pojos.planner.PlannedCommand;
import com.jalmevio.mosquito.core.pojos.utils.FileNamePlusExtension;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Miscellaneous utilities that don't fit into any other category.
 */
public class Kit {
	static Logger log = LogManager.getLogger(Kit.class);	
	/**
	 * serializeNulls makes null fields appear as null in the output instead of being left out.
	 */
	public static Gson gson = new GsonBuilder().serializeNulls().create();
	public static Gson gson_pretty = new GsonBuilder().serializeNulls().setPrettyPrinting().create();
	public static SimpleValidation simpleValidation = new SimpleValidation();
    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd.MM.YYYY");

	
	/**
	 * Returns null if the command name has no mapped class, if the class lacks exactly one public
	 * constructor, or if construction fails in any way, so callers must check for null. On success
	 * the Cmd carries the new instance and the same arguments that were given to its constructor.
	 */
	public static Cmd fromPlanned2Command(PlannedCommand plannedCommand) {
		Cmd out = new Cmd();
		@SuppressWarnings("unchecked")
		Class<? extends BaseCommand> classOfCommand = ModuleManager.lookupForCacheModule().getCommandMapping(plannedCommand.getName());
		if(classOfCommand==null) {
			log.warn("Kit : fromPlanned2Command() No classOfCommand");
			return null;
		}
		BaseCommand instanseOfCommand = null;
		try {
			// getConstructors lists only public constructors. Requiring exactly one means no
			// overload has to be chosen.
			Constructor[] constructors = classOfCommand.getConstructors();
			if(constructors.length!=1){
				log.warn("Kit : fromPlanned2Command() " + classOfCommand.getName() + " : Wrong num of constructors");
				return null;				
			}
			instanseOfCommand = (BaseCommand) constructors[0].newInstance(plannedCommand.getArguments());
		} catch (InstantiationException e) {
			log.warn("Kit : fromPlanned2Command()", e);
			return null;
		} catch (InvocationTargetException e) {
			log.warn("Kit : fromPlanned2Command()", e);
			return null;
		} catch (IllegalAccessException e) {
			log.warn("Kit : fromPlanned2Command()", e);
			return null;
		} catch (IllegalArgumentException e) {
			log.warn("Kit : fromPlanned2Command()", e);
			return null;
		} catch (Exception e) {
			log.warn("Kit : fromPlanned2Command()", e);
			return null;
		}
		if(instanseOfCommand!= null) {
			out.setCommandInstance(instanseOfCommand);
			out.setArguments(plannedCommand.getArguments());
			return out;
		} else {
			log.warn("Kit : fromPlanned2Command() No instanseOfCommand");
			return null;
		}
	}
	
	
	   
	   /**
	    * Parses text using the dd.MM.YYYY formatter and returns null rather than throwing when the
	    * text does not fit it.
	    */
	   public static LocalDate fromString2Date(String dateString) {
		   LocalDate out = null;
		   try {
			   out = LocalDate.parse(dateString, dateFormat);
		   }
		   catch (IllegalArgumentException e) { }
		   return out;
	   }

	   /**
	    * Uses Joda's default ISO time parsing. Text that does not parse gives null.
	    */
	   public static LocalTime fromString2Time(String timeString) {
		   LocalTime out = null;
		   try {
			   out = LocalTime.parse(timeString);
		   }
		   catch (IllegalArgumentException e) { }
		   return out;
	   }
	   
	   public static String toStringOrNull(Object value) {
		   return value==null?null:value.toString();
	   }
	   
	   /** 
	    * writes the given double without an exponent, then strips the trailing zeros after the
	    * decimal point and the point itself
	    * */
	   public static String getNumericStringFromRhinoNumber(Double rhinoNumber){
	        StringBuilder result = new StringBuilder();
	        String plain = BigDecimal.valueOf(rhinoNumber).toPlainString();
	        // With no '.' in the plain form, every zero is significant from the start. For
	        // example, 1.0E10 becomes "10000000000" and keeps all its zeros. Otherwise zeros are
	        // skipped until the first other digit is met from the right, so 3.0 gives "3".
	        boolean nonZeroSeen = plain.indexOf('.') < 0;
	        char[] chars = plain.toCharArray();
	        
	        //characters are walked from the end, so trailing zeros are skipped
	        for(int i = chars.length-1; i>=0; i--){
	            char ch = chars[i];
	            if(ch!='0'){
	            	nonZeroSeen=true;
	            }
	            // A leading '-' is not filtered out, so negative values keep their sign.
	            if(nonZeroSeen&&ch!='.'&&ch!='E'){
	            	result.append(ch);
	            }
	        }
	        
	        return result.reverse().toString();
	    }
	   
	   public static long getLongFromRhinoNumber(Double rhinoNumber){
		   // Throws NumberFormatException when the digit string falls outside the long range; the
		   // int variant below does the same for the int range.
		   return Long.parseLong(getNumericStringFromRhinoNumber(rhinoNumber));
	   }
	   public static int getIntegerFromRhinoNumber(Double rhinoNumber){
		   return Integer.parseInt(getNumericStringFromRhinoNumber(rhinoNumber));
	   }
	   
	   public static String calendarToQuotStringOrNull(LocalDate date) {
		   // Day and month are not zero-padded, so day 5 of month 3 gives "5.3." and then the
		   // year, wrapped in quotes. A null date gives the bare literal null.
		   return date==null?"null":"\"" + date.getDayOfMonth() + "." + date.getMonthOfYear() + "." + date.getYear() + "\"";
	   }
	   public static String calendarToStringOrNull(LocalDate date) {
		   return date==null?null:date.getDayOfMonth() + "." + date.getMonthOfYear() + "." + date.getYear();
	   }


	/**
	 * A null set gives a Java null rather than the text "null", unlike stringifyResourceOrNull.
	 * When recursive is false only ids are written. When it is true, machine chooses between
	 * toMachineString and toString.
	 */
	public static String setToJSONArrayStringMachine(Set<? extends Resource> values, boolean machine, boolean recursive, boolean json, boolean printDeletedAt) {
		if(values==null) return null;
		if(values.size()==0) return "[]";
		StringBuilder sb = new StringBuilder("[");
		for(Resource resource : values) {
			sb.append(recursive ? (machine ? resource.toMachineString(true, json,printDeletedAt) : resource.toString()) : Long.toString(resource.getId()));
			sb.append(',');
		}
		// Removes the trailing comma. The set cannot be empty here, because the empty case already
		// returned.
		sb.deleteCharAt(sb.length()-1);
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Quoted and escaped text, or the bare literal null, for hand-built JSON.
	 */
	public static String stringInQuotsOrNull(String value) {
		return value==null?"null":new JsonPrimitive(value).toString();
	}
	
	public static String timestampOrNull(DateTime timestamp) {
		// Written as an unquoted millisecond count.
		return timestamp==null?"null":Long.toString(timestamp.getMillis());	
	}
	public static String timeOrNull(LocalTime time) {
		return time==null?"null":'"' + time.toString() + '"';	
	}
	
	public static String bigDecimalOrNull(BigDecimal bigDecimal) {
		return bigDecimal==null?"null":(bigDecimal.toString());	
	}
	
	public static String stringifyResourceOrNull(Resource value, boolean machine, boolean recursive, boolean json, boolean printDeletedAt) {
		// A null resource gives the text "null". Otherwise the flags choose the form just as in
		// setToJSONArrayStringMachine.
		return value==null ? "null" : (recursive ? (machine ? value.toMachineString(true, json, printDeletedAt) : value.toString()) : Long.toString(value.getId()));
	}


	/**
	 * Splits at the last '.', so "report.pdf" gives name "report" and extension "pdf". A name
	 * without a '.' has an empty extension.
	 */
	public static FileNamePlusExtension getFileNameAndExtension(String fullName) {
		char[] chars = fullName.toCharArray();
		StringBuilder extension = new StringBuilder();
		StringBuilder cleanName = new StringBuilder();
		boolean nameStarted = false;
		// Scans from the end, and only the first '.' found switches to the name, so "a.tar.gz"
		// gives name "a.tar" and extension "gz". ".bashrc" gives an empty name and the extension
		// "bashrc".
		for(int i = chars.length-1; i>=0; i--){
			char ch = chars[i];
			if(ch=='.' && !nameStarted){
				nameStarted = true;
				continue;
			}
			if(!nameStarted){
				extension.insert(0, ch);
			} else {
				cleanName.insert(0, ch);
			}
		}
		// With no '.', every character was gathered into extension, so it is returned as the name.
		if(!nameStarted) return new FileNamePlusExtension(extension.toString(), "");
		return new FileNamePlusExtension(cleanName.toString(),extension.toString());
	}


	/**
	 * Rows follow the map's own iteration order. A null map gives null, and an empty map gives a
	 * zero-length array.
	 */
	public static String[][] fromMap2ArrayOfStrings(Map<String, String> map) {
		if(map==null) return null;
		String[][] out = new String[map.size()][];
		int i =0;
		for(Map.Entry<String, String> entry : map.entrySet()) {
			out[i++] = new String[] {entry.getKey(), entry.getValue()};
		}
		return out;
	}



	
}
