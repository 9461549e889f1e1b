/*
 * Formats the current time with a caller-given pattern in the default locale; getToday packs it as
 * an eight-digit yyyyMMdd int, which fits easily and makes later days compare greater.
 */
package com.dg.inmathwork.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static int getToday() {
        return Integer.parseInt(getCurrentTime("yyyyMMdd"));
    }
}
