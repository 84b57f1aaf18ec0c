/*
 * Static helpers used across the program. They build an executable Cmd from a PlannedCommand by
 * reflection, parse dates and times, and turn a Double into a digit string. They also write values
 * as JSON-style text in which an absent value becomes the literal null, split file names, and
 * convert between bytes and lowercase hex. The Gson instances, validator and date formatter are
 * created once and reused by every caller.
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

public class Kit {

    static Logger log = LogManager.getLogger(Kit.class);

    /**
     * Both write null fields rather than leaving them out; the second also indents its output.
     */
    public final static Gson gson = new GsonBuilder().serializeNulls().create();
    public final static Gson gson_pretty = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

    public final static SimpleValidation simpleValidation = new SimpleValidation();

    private static DateTimeFormatter dateFormat = DateTimeFormat.forPattern("dd.MM.YYYY");

    private static final char[] HEXChars = "0123456789abcdef".toCharArray();

    /**
     * Looks up the command class registered for the planned name, requires exactly one public
     * constructor, and calls it with the planned arguments. An unknown name, a wrong constructor
     * count or any exception during construction is logged and gives null, so callers must check
     * the result.
     */
    public static Cmd fromPlanned2Command(PlannedCommand plannedCommand) {
        Cmd out = new Cmd(plannedCommand.getAuthor());

        Class<? extends BaseCommand> classOfCommand = ModuleManager.lookupForCacheModule().getCommandMapping(plannedCommand.getName());
        if (classOfCommand == null) {
            log.warn("Kit : fromPlanned2Command() No classOfCommand");
            return null;
        }

        BaseCommand instanceOfCommand;
        try {
            // getConstructors lists only public constructors, so extra non-public ones do not
            // count against the single-constructor rule.
            Constructor[] constructors = classOfCommand.getConstructors();
            if (constructors.length != 1) {
                log.warn("Kit : fromPlanned2Command() " + classOfCommand.getName() + " : Wrong num of constructors");
                return null;
            }
            instanceOfCommand = (BaseCommand) constructors[0].newInstance(plannedCommand.getArguments());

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

        if (instanceOfCommand != null) {
            out.setCommandInstance(instanceOfCommand);
            out.setArguments(plannedCommand.getArguments());
        } else {
            log.warn("Kit : fromPlanned2Command() No instanseOfCommand");
            return null;
        }

        return out;
    }

    /**
     *
     * @param str Date in format dd.MM.YYYY
     * @return LocalDate or null if this not a date
     */
    public static LocalDate fromString2Date(String str) {
        LocalDate out = null;
        try {
            // A string that does not match dd.MM.YYYY throws here and the method returns null.
            out = LocalDate.parse(str, dateFormat);
        } catch (IllegalArgumentException ex) {
            //do nothing
        }
        return out;
    }

    /**
     *
     * @param str Time in ISO format, for example HH:mm or HH:mm:ss
     * @return LocalTime or null if this not a time
     */
    public static LocalTime fromString2Time(String str) {
        LocalTime out = null;
        try {
            out = LocalTime.parse(str);
        } catch (IllegalArgumentException ex) {
            //do nothing
        }
        return out;
    }

    public static String toStringOrNull(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * Writes the number without an exponent, scans from the right and drops the trailing zeros
     * after a '.', then removes every '.'. For example, 5.0 gives "5" and 10.0 gives "10".
     */
    public static String getNumericStringFromRhinoNumber(Double rhinoNumber) {
        StringBuilder sb = new StringBuilder();
        // toPlainString writes no exponent: 1.0E10 becomes "10000000000", so the scan below sees
        // only digits, '.' and a sign.
        String plain = BigDecimal.valueOf(rhinoNumber).toPlainString();
        // With no '.', every character is kept from the start; otherwise "10000000000" would lose
        // its significant trailing zeros.
        boolean secFlag = plain.indexOf('.') < 0;
        char[] chars = plain.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            char ch = chars[i];
            if (ch != '0') {
                secFlag = true;
            }
            if (secFlag) {
                if (ch != '.' && ch != 'E')
                    sb.append(ch);
            }
        }
        return sb.reverse().toString();
    }

    public static long getLongFromRhinoNumber(Double rhinoNumber) {
        // Expects a whole value: 42.0 gives "42" and then 42, and -5.0 gives -5.
        return Long.parseLong(getNumericStringFromRhinoNumber(rhinoNumber));
    }

    public static int getIntegerFromRhinoNumber(Double rhinoNumber) {
        return Integer.parseInt(getNumericStringFromRhinoNumber(rhinoNumber));
    }

    public static String calendarToQuotStringOrNull(LocalDate cal) {
        // Day and month are not zero-padded, so day 5 of month 3 prints as 5.3 followed by the
        // year, in quotes; a null date gives the unquoted text null.
        return cal == null ? "null" : "\"" + Integer.toString(cal.getDayOfMonth()) + "." + cal.getMonthOfYear() + "." + cal.getYear() + "\"";
    }

    public static String calendarToStringOrNull(LocalDate cal) {
        // Same text without quotes, but a null date gives Java null rather than the text "null".
        return cal == null ? null : Integer.toString(cal.getDayOfMonth()) + "." + cal.getMonthOfYear() + "." + cal.getYear();
    }

    /**
     * With recursive false each element becomes its id; otherwise machine chooses toMachineString
     * (first flag always true) or toString. The trailing comma is dropped, so ids 3 and 7 give
     * "[3,7]" in set iteration order. A null set gives Java null.
     */
    public static String setToJSONArrayStringMachine(Set<? extends Resource> set, boolean machine, boolean recursive, boolean json, boolean printDeletedAt) {
        if (set == null) return null;
        if (set.size() == 0) return "[]";
        StringBuilder sb = new StringBuilder("[");
        for (Resource obj : set) {
            sb.append(recursive ? (machine ? obj.toMachineString(true, json, printDeletedAt) : obj.toString()) : Long.toString(obj.getId()));
            sb.append(',');
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        return sb.toString();
    }

    public static String stringInQuotsOrNull(String str) {
        // A JSON string literal: quotes, backslashes and control characters are escaped.
        return str == null ? "null" : new JsonPrimitive(str).toString();
    }

    public static String timestampOrNull(DateTime timestamp) {
        // Epoch milliseconds without quotes, so the value reads as a JSON number.
        return timestamp == null ? "null" : Long.toString(timestamp.getMillis());
    }

    public static String timeOrNull(LocalTime time) {
        return time == null ? "null" : '"' + time.toString() + '"';
    }

    public static String bigDecimalOrNull(BigDecimal bigDecimal) {
        return bigDecimal == null ? "null" : bigDecimal.toString();
    }

    public static String stringifyResourceOrNull(Resource resource, boolean machine, boolean recursive, boolean json, boolean printDeletedAt) {
        // Same choice as setToJSONArrayStringMachine for one resource, but null gives the text
        // null.
        return resource == null ? "null" : (recursive ? (machine ? resource.toMachineString(true, json, printDeletedAt) : resource.toString()) : Long.toString(resource.getId()));
    }

    /**
     * Everything after the last '.' is the extension, and earlier dots stay in the name. For
     * example, "a.b.txt" gives name "a.b" and extension "txt". With no '.', the whole input is
     * the name and the extension is empty.
     */
    public static FileNamePlusExtension getFileNameAndExtension(String fullName) {
        char[] chars = fullName.toCharArray();
        StringBuilder extension = new StringBuilder();
        StringBuilder cleanName = new StringBuilder();
        boolean nameFlag = false;
        // Scans from the end: characters go to extension up to the last '.', then to cleanName, so
        // ".bashrc" gives an empty name and extension "bashrc".
        for (int i = chars.length - 1; i >= 0; i--) {
            char c = chars[i];
            if (c == '.' && !nameFlag) {
                nameFlag = true;
                continue;
            }
            if (!nameFlag) {
                extension.insert(0, c);
            } else {
                cleanName.insert(0, c);
            }
        }
        // With no dot the extension builder holds the whole input, so it is returned as the name.
        if (!nameFlag) return new FileNamePlusExtension(extension.toString(), "");
        return new FileNamePlusExtension(cleanName.toString(), extension.toString());
    }

    public static String[][] fromMap2ArrayOfStrings(Map<String,String> map)
    {
        if (map == null) return null;
        String[][] out = new String[map.size()][];
        int i = 0;
        // Each row is {key, value}; row order follows the map's iteration order.
        for (Map.Entry<String,String> entry : map.entrySet()) out[i++] = new String[]{entry.getKey(), entry.getValue()};
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a negative byte into 0..255, so both table indexes below stay in
            // 0..15.
            int v = bytes[j] & 0xFF;
            // High nibble first: byte 0xAB (v = 171) gives 'a' (171 >>> 4 = 10) then 'b' (171 &
            // 0x0F = 11).
            hexChars[j * 2] = HEXChars[v >>> 4];
            hexChars[j * 2 + 1] = HEXChars[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reverses bytesToHex two characters at a time: "ab" gives (10 << 4) + 11 = 171, stored as
     * byte -85. An odd length makes charAt(i+1) throw on the last pair, and a non-hex character
     * gives digit -1 without an exception.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }
}
