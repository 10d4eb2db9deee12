/*
 * Shows the splash layout in a full-screen dialog with no title bar, and dismisses it 2000 ms
 * later through its decor view.
 */
package com.evrabex.h5_hy.App;

import android.app.Dialog;
import android.content.Context;

import com.evrabex.h5_hy.Utils.SDKResources;

public class SplashDialog {

    public static void show(Context context) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(SDKResources.getLayoutId(context, "splash"));
        dialog.show();
        dialog.getWindow().getDecorView().postDelayed(dialog::dismiss, 2000);
    }
}
