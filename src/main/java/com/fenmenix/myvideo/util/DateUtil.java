package com.fenmenix.myvideo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of timestamps. */
public class DateUtil {

    /** The day ("yyyy-MM-dd") of a millisecond timestamp given as text; "" when it isn't one. */
    public static String formatDate(String timestamp) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(timestamp.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
