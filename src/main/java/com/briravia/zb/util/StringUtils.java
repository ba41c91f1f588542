package com.briravia.zb.util;

/**
 * The commons-lang3 string helpers, plus fixedSize for the platforms' reply length limits.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * Cuts s to at most max characters; null stays null.
     */
    public static String fixedSize(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, max);
    }
}
