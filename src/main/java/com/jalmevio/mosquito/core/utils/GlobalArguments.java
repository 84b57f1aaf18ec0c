/*
 * Holds process-wide settings as mutable static fields preset with defaults. getFromFile reads
 * key=value lines from a file and overwrites the matching fields, so it must run before other code
 * reads them. parseArguments only turns command-line style key=value strings into a map and sets
 * no field. The enum lists the keys the file reader accepts.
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
     * Keys must match these constant names exactly because valueOf is case-sensitive; lines with
     * any other key are skipped.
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
    public static String host = "127.0.0.1";
    public static int port = 1337;
    public static String serve_static = "false";
    public static String check_public_names = "false";
    public static String static_dir_name = "public";
    public static int main_executor_threads = 2;

    //db constants
    public static String db_url = "jdbc:postgresql://localhost:5432/mosquito";
    public static String db_user = "postgres";
    public static String db_password = "<db_password>";

    //algorithms constants
    public final static String hashing_algorithm = "SHA-256";

    /**
     * Keeps only items that split into exactly two parts: "port=80" is kept, "a=b=c" (three parts)
     * and "a=" (split drops the trailing empty part) are not; a repeated key keeps its last value.
     */
    public static Map<String,String> parseArguments(String[] args)
    {
        Map<String,String> out = new HashMap<>();
        for (String arg : args) {
            String[] kv = arg.split("=");
            if (kv.length == 2) {
                //it belongs to us!
                out.put(kv[0],kv[1]);
            }
        }
        return out;
    }

    /**
     * A missing file leaves every default in place; read errors are swallowed, and values from
     * lines read before the error stay applied.
     */
    public static void getFromFile(String whereFile)
    {
        File file = new File(whereFile);
        if (file.exists()){
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null)
                {
                    // A value keeps any '=' after the first one. A known key with no '=' has no
                    // pair[1] and throws ArrayIndexOutOfBoundsException.
                    String[] pair = line.split("=", 2);
                    SwitchArguments s;
                    try{
                        s = SwitchArguments.valueOf(pair[0]);
                    }catch (IllegalArgumentException ex){
                        continue;
                    }
                    if (s == null) continue;
                    switch (s) {
                        case host:
                            host = validateStringArgument("host", pair[1]);
                            continue;
                        case port:
                            // A non-numeric value throws NumberFormatException, which no catch
                            // here handles, so it leaves getFromFile and later lines are not read.
                            port = Integer.parseInt(pair[1]);
                            continue;
                        case main_executor_threads:
                            main_executor_threads = Integer.parseInt(pair[1]);
                            continue;
                        case db_url:
                            db_url = validateStringArgument("db_url", pair[1]);
                            continue;
                        case db_user:
                            db_user = validateStringArgument("db_user", pair[1]);
                            continue;
                        case db_password:
                            db_password = validateStringArgument("db_password", pair[1]);
                            continue;
                        case serve_static:
                            serve_static = validateStringArgument("serve_static", pair[1]);
                            continue;
                        case static_dir_name:
                            static_dir_name = validateStringArgument("static_dir_name", pair[1]);
                            continue;
                        case check_public_names:
                            check_public_names = validateStringArgument("check_public_names", pair[1]);
                            continue;
                    }
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
    }

    /**
     * Rejects null and empty values: the line "host=" splits into "host" and "" and throws here
     * instead of clearing the setting.
     */
    private static String validateStringArgument(String argName, String arg) throws IllegalArgumentException
    {
        if (arg == null) throw new IllegalArgumentException("argument " + argName + " is null!");
        if (arg.length() == 0) throw new IllegalArgumentException("argument " + argName + " has no chars!");
        return arg;
    }
}
