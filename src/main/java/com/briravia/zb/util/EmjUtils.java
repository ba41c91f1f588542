package com.briravia.zb.util;

import java.util.regex.Pattern;

/**
 * Strips emoji (characters outside the Basic Multilingual Plane) from names and comments.
 */
public class EmjUtils {
    private static final Pattern EMOJI = Pattern.compile("[^\\u0000-\\uFFFF]");

    /** Null stays null. */
    public static String filter(String text) {
        return text == null ? null : EMOJI.matcher(text).replaceAll("");
    }
}
