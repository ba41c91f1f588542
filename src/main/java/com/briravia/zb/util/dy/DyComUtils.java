package com.briravia.zb.util.dy;

/**
 * Douyin web helpers.
 */
public class DyComUtils {

    /** The "webid" value of a Douyin cookie, or null when the cookie has none. */
    public static String getWebId(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase("webid")) {
                return kv[1];
            }
        }
        return null;
    }
}
