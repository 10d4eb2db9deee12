/*
 * Shows msg as a short toast at the default position.
 */
package com.evrabex.h5_hy.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastEx {

    public static void showBottomDown(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
