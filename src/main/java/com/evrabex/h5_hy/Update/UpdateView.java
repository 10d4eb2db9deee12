/*
 * Checks for a newer app version on a background thread. It reads JSON from UPDATEAPP_URL and
 * compares its versionCode with the installed one. Only when the server's is higher does it show a
 * dialog on the UI thread, whose confirm button starts an ACTION_VIEW intent for the JSON's url.
 * Every failure, such as a null URL, bad JSON or a missing key, is only logged. The context must
 * be an Activity.
 */
package com.evrabex.h5_hy.Update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.evrabex.h5_hy.Config.SDKConfig;
import com.evrabex.h5_hy.Utils.SDKResources;
import com.evrabex.h5_hy.util.SDKLog;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

public class UpdateView {

    public static void check(Context context) {
        new Thread(() -> {
            try (Scanner scanner = new Scanner(new URL(SDKConfig.UPDATEAPP_URL).openStream(), "UTF-8")) {
                JSONObject info = new JSONObject(scanner.useDelimiter("\\A").next());
                int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // Equal versions count as current: server 1 against installed 1 logs and returns,
                // while 2 against 1 offers the update.
                if (info.getInt("versionCode") <= installed) {
                    SDKLog.e("UpdateView.check: 已是最新版本");
                    return;
                }
                String url = info.getString("url");
                ((Activity) context).runOnUiThread(() -> new AlertDialog.Builder(context)
                        .setTitle(SDKResources.getStringId(context, "update_title"))
                        .setPositiveButton(SDKResources.getStringId(context, "update_confirm"),
                                (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                        .show());
            } catch (Exception e) {
                SDKLog.e("UpdateView.check: 更新检查失败 " + e);
            }
        }).start();
    }
}
