/*
 * System WebView hosting the game. preLoadWebView enables JavaScript and DOM storage, keeps link
 * navigation inside the view and attaches the view to the activity's webview_container; loadGame
 * then opens SDKConfig.GAMELOGIN_URL. Back steps through page history when it can, and a false
 * return leaves the key to the caller. The context must be an Activity that holds the container.
 */
package com.evrabex.h5_hy.WebView.System;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrabex.h5_hy.Config.SDKConfig;
import com.evrabex.h5_hy.Utils.SDKResources;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public void preLoadWebView() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        ((ViewGroup) ((Activity) getContext()).findViewById(SDKResources.getViewID(getContext(), "webview_container"))).addView(this);
    }

    public void loadGame() {
        loadUrl(SDKConfig.GAMELOGIN_URL);
    }

    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        destroy();
    }
}
