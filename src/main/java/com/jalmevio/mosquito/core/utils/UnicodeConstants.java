/*
 * Names the code points of the ASCII characters that SimpleValidation compares against. They are
 * ints, so they compare directly with char values.
 */
package com.jalmevio.mosquito.core.utils;

public class UnicodeConstants {

    public static final int UNICODE_DOT = 46;

    public static final int UNICODE_0 = 48;
    public static final int UNICODE_E = 69;
    public static final int UNICODE_9 = 57;

    public static final int UNICODE_A = 65;
    public static final int UNICODE_Z = 90;

    public static final int UNICODE_LOW_A = 97;
    public static final int UNICODE_LOW_Z = 122;

    public static final int UNICODE_LOW_LINE = 95;

    public static final int UNICODE_HYPHEN = 45;
    public static final int UNICODE_TILDE = 126;
}
