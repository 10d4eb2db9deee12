/*
 * Error-level logging under the h5_hy tag.
 */
package com.evrabex.h5_hy.util;

import android.util.Log;

public class SDKLog {
    public static void e(String msg) {
        Log.e("h5_hy", msg);
    }
}
