/*
 * Parses a yuan amount string to a float; for example, "6.00" gives 6.0.
 */
package com.android.sdk.util;

public class UnitUtil {

    public static float strYuan2FloatYuan(String yuan) {
        return Float.parseFloat(yuan);
    }
}
