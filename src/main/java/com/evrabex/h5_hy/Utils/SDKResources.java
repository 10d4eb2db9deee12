/*
 * Looks up resource ids by name at run time, within the app's own package, for layouts, view ids
 * and strings. An unknown name gives 0, which is not a valid resource id.
 */
package com.evrabex.h5_hy.Utils;

import android.content.Context;

public class SDKResources {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewID(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
