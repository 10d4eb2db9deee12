/*
 * Reads values by key from the application's manifest meta-data Bundle. A missing meta-data block
 * or an unknown package name gives an empty Bundle, so lookups then return 0 or null instead of
 * throwing.
 */
package com.android.sdk.port;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PlatformInfoStore {

    public static int getIntMetaData(Context context, String name) {
        return getMetaData(context).getInt(name);
    }

    public static String getStringMetaData(Context context, String name) {
        return getMetaData(context).getString(name);
    }

    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
