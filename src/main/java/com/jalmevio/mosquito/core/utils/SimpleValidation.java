/*
 * Checks strings one character at a time against fixed ASCII ranges from UnicodeConstants and
 * returns false at the first character outside them. Kit holds one shared instance. An empty
 * string passes every check, and a null string makes toCharArray throw NullPointerException.
 */
package com.jalmevio.mosquito.core.utils;

import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_0;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_9;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_A;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_DOT;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_HYPHEN;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_LOW_A;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_LOW_LINE;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_LOW_Z;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_TILDE;
import static com.jalmevio.mosquito.core.utils.UnicodeConstants.UNICODE_Z;

public class SimpleValidation {
    /**
     * Only '0' to '9' pass; signs, spaces and '.' fail, so "-1" and "1.5" return false.
     */
    public boolean checkString2OnlyNums(String str)
    {
        char[] chars =  str.toCharArray();
        for(char ch : chars) {
            if (!(ch >= UNICODE_0 && ch <= UNICODE_9)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stops at the first failing element; an empty array returns true.
     */
    public boolean checkStringArray2OnlyNums(String[] strings)
    {
        for(String str : strings)
            if (!checkString2OnlyNums(str)) {
                return false;
            }
        return true;
    }

    /**
     * Accepts ASCII letters, digits, '_', '.', '-' and '~'; a space, '/' or any non-ASCII letter
     * fails.
     */
    public boolean checkString2OnlyWebCompatible(String str)
    {
        char[] chars =  str.toCharArray();
        for(char ch : chars) {
            if (!(ch >= UNICODE_0 && ch <= UNICODE_9 || ch >= UNICODE_A && ch <= UNICODE_Z
                    || ch == UNICODE_LOW_LINE || ch >= UNICODE_LOW_A && ch <= UNICODE_LOW_Z ||
            ch == UNICODE_DOT || ch == UNICODE_HYPHEN || ch == UNICODE_TILDE)) {
                return false;
            }
        }
        return true;
    }
}
