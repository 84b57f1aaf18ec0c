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
     * Only ASCII '0'-'9' pass, and other Unicode digits fail. An empty string returns true. A null
     * string throws NullPointerException.
     */
    public boolean checkString2OnlyNums(String str)
    {
        char[] chars =  str.toCharArray();
        for(char ch : chars) {
            int code = ch;//No really, Java can do this simply with casting int <- char
            if (!(code >= UNICODE_0 && code <= UNICODE_9)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty array returns true, and the check stops at the first failing element.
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
     * Allows ASCII letters, digits, '_', '.', '-' and '~', the unreserved characters of URI
     * syntax. An empty string returns true.
     */
    public boolean checkString2OnlyWebCompatible(String str)
    {
        char[] chars =  str.toCharArray();
        for(char ch : chars) {
            int code = ch;//No really, Java can do this simply with casting int <- char
            if (!(code >= UNICODE_0 && code <= UNICODE_9 || code >= UNICODE_A && code <= UNICODE_Z
                    || code == UNICODE_LOW_LINE || code >= UNICODE_LOW_A && code <= UNICODE_LOW_Z ||
            code == UNICODE_DOT || code == UNICODE_HYPHEN || code == UNICODE_TILDE)) {
                return false;
            }
        }
        return true;
    }
}
