/*
 * Reads string values from the share_data preferences file; defaultObject is cast to String and
 * returned when the key is absent, and the device-report test stores CHANNEL_NAME here.
 */
package com.dg.inmathwork.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static final String FILE_NAME = "share_data";

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, (String) defaultObject);
    }
}
