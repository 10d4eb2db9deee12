/*
 * Logging under the SDKDebug tag: rlog at info level, relog at error level.
 */
package com.android.sdk.util;

import android.util.Log;

public class SDKDebug {
    public static void rlog(String msg) {
        Log.i("SDKDebug", msg);
    }

    public static void relog(String msg) {
        Log.e("SDKDebug", msg);
    }
}
