// Stand-in for the LHH platform SDK's floating window.
package com.zqhy.sdk.ui;

import android.content.Context;

public class FloatWindowManager {
    private static FloatWindowManager instance;
    public boolean showing;

    public static FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void showFloat() {
        showing = true;
    }

    public void hideFloat() {
        showing = false;
    }

    public void destroyFloat() {
        showing = false;
        instance = null;
    }
}
