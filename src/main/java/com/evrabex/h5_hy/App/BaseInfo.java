/*
 * Copies the game and update URLs from manifest meta-data into SDKConfig; it must run before
 * anything reads those fields.
 */
package com.evrabex.h5_hy.App;

import android.content.Context;

import com.android.sdk.port.PlatformInfoStore;
import com.evrabex.h5_hy.Config.SDKConfig;

public class BaseInfo {

    public static void get(Context context) {
        SDKConfig.GAMELOGIN_URL = PlatformInfoStore.getStringMetaData(context, "GAMELOGIN_URL");
        SDKConfig.UPDATEAPP_URL = PlatformInfoStore.getStringMetaData(context, "UPDATEAPP_URL");
    }
}
