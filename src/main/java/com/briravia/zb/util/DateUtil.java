package com.briravia.zb.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /** The date in the given SimpleDateFormat pattern; "" for a null date. */
    public static String formatDateToStr(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
