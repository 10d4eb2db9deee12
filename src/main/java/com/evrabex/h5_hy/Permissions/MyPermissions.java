/*
 * Gates startup on READ_PHONE_STATE: check runs MainApp.runApp at once when the permission is held
 * and otherwise requests it. A denial shows a toast and opens the app's system settings page for a
 * result. Coming back from that page calls check again, so the cycle repeats until the permission
 * is granted. The context from the last check is kept statically for these later callbacks and is
 * cast to Activity, so it must be one.
 */
package com.evrabex.h5_hy.Permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.evrabex.h5_hy.App.MainApp;
import com.evrabex.h5_hy.Utils.SDKResources;
import com.evrabex.h5_hy.Utils.ToastEx;

public class MyPermissions {
    private static final int REQUEST_PERMISSIONS = 1001;
    private static final int REQUEST_SETTINGS = 1002;
    private static Context mContext;

    public static void check(Context context) {
        mContext = context;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            MainApp.runApp();
        } else {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result, as from an interrupted request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MainApp.runApp();
        } else {
            ToastEx.showBottomDown(mContext, mContext.getString(SDKResources.getStringId(mContext, "permission_need_phone_state")));
            Uri uri = Uri.parse("package:" + mContext.getPackageName());
            ((Activity) mContext).startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri), REQUEST_SETTINGS);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS) {
            check(mContext);
        }
    }
}
