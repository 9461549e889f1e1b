/*
 * Reads the app's own version from PackageManager and keeps a random per-install device id in the
 * device preferences file.
 */
package com.dg.inmathwork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class AppUtils {

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** Made once, then kept. */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String deviceId = sp.getString("DEVICE_ID", null);
        if (deviceId == null) {
            // A 36-character UUID string, which the device report sends as device_id.
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk asynchronously, but the in-memory value updates at once, so
            // later calls in this process return the same id.
            sp.edit().putString("DEVICE_ID", deviceId).apply();
        }
        return deviceId;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so this checked failure is turned into an
            // unchecked one rather than handled.
            throw new IllegalStateException(e);
        }
    }
}
