/*
 * Holds fixed message strings and fills the "{}" placeholder of L02 from a string array.
 */
package com.jalmevio.mosquito.core.utils;

public class FeedbackLiterals {
    public static final String L01 = "Hello, world!";
    public static final String L02 = "Format me - {}";

    public static String format_L02(String[] format)
    {
        String out = L02;
        int i = 0;
        while ((out.contains("{}")))
            out = out.replace("{}",format[i++]);
        return out;
    }
}
