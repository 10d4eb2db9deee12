/*
 * Drives a single-activity app that hosts a game in a web view, all through static methods fed by
 * the activity's lifecycle callbacks. onCreate sets the layout, shows a splash and checks
 * permissions. runApp then registers a network receiver and, when offline, shows a blocking error
 * dialog. The startup sequence runs through mHandler: message 3 closes that dialog and gathers
 * base info, builds the web view and posts message 2. Message 2 loads the game URL and checks for
 * updates. Back, pause and resume events go to whichever web view exists, and permission results
 * go to MyPermissions.
 */
package com.evrabex.h5_hy.App;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evrabex.h5_hy.Config.SDKConfig;
import com.evrabex.h5_hy.Permissions.MyPermissions;
import com.evrabex.h5_hy.Update.UpdateView;
import com.evrabex.h5_hy.Utils.Connectivity;
import com.evrabex.h5_hy.Utils.SDKResources;
import com.evrabex.h5_hy.Utils.ToastEx;
import com.evrabex.h5_hy.WebView.System.MyWebView;
import com.evrabex.h5_hy.WebView.X5.X5WebView;
import com.evrabex.h5_hy.util.SDKLog;

public class MainApp {
    /**
     * Kept static so that handler case 3 can dismiss the dialog created by _showErrorNetFail; it
     * stays null until the first network failure.
     */
    public static AlertDialog networkConnectionErrorDialog;
    /**
     * Set in onCreate and cast to Activity in several places, so it must be the host Activity, and
     * onCreate must run before any other method here.
     */
    private static Context mContext;
    private static MyWebView myWebView;
    private static X5WebView x5WebView;
    /**
     * runApp registers it at most once. onDestroy unregisters and clears it so that a later runApp
     * can register it again.
     */
    private static NetworkReceiver networkReceiver;

    public static void onCreate(Context context) {
        mContext = context;
        ((Activity) mContext).setContentView(SDKResources.getLayoutId(mContext, "activity_main"));

        _splashDialog();

        _checkPermissions();
    }

    public static void onDestroy() {
        if (networkReceiver != null) {
            mContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // The views are destroyed and cleared so that a later _preLoadWebView builds fresh ones.
        if (myWebView != null) {
            myWebView.onDestroy();
            myWebView = null;
        }
        if (x5WebView != null) {
            x5WebView.onDestroy();
            x5WebView = null;
        }
    }

    public static boolean onBackKeyDown(int keyCode, KeyEvent event) {
        Boolean isFinish = false;
        // Each existing view handles the key, and the X5 view's answer overrides the system one.
        // The method returns what the last existing view returned, or true when neither view
        // exists; e.g. X5 returning false gives isFinish true and a result of false.
        if (myWebView != null) {
            isFinish = !myWebView.onBackKeyDown(keyCode, event);
        }
        if (x5WebView != null) {
            isFinish = !x5WebView.onBackKeyDown(keyCode, event);
        }

        return !isFinish;
    }

    public static void onPause() {
        if (myWebView != null) {
            myWebView.onPause();
        }
        if (x5WebView != null) {
            x5WebView.onPause();
        }
    }

    public static void onResume() {
        if (myWebView != null) {
            myWebView.onResume();
        }
        if (x5WebView != null) {
            x5WebView.onResume();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyPermissions.onActivityResult(requestCode, resultCode, data);
    }

    private static void _splashDialog() {
        SplashDialog.show(mContext);
    }

    private static void _checkPermissions() {
        // Below Android 6.0 (API 23) no runtime request is made and runApp runs at once. Otherwise
        // MyPermissions.check starts the request, and its results come back through
        // onRequestPermissionsResult and onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SDKLog.e("MainApp._checkPermissions: 6.0以下，权限不需要动态申请");
            runApp();
        } else {
            SDKLog.e("MainApp._checkPermissions: 6.0以上，权限需要动态申请");
            MyPermissions.check(mContext);
        }
    }

    public static void runApp() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            mContext.registerReceiver(networkReceiver, intentFilter);
        }

        Connectivity connectivity = new Connectivity(mContext);
        Boolean isNetworkConnected = connectivity.isNetworkConnected();
        // With no network the blocking error dialog appears; with a network this method does
        // nothing more.
        if (!isNetworkConnected) {
            SDKLog.e("MainApp.onCreate: 没有检测到可用的网络连接！");
            _showErrorNetFail();
        }
    }

    private static void _showErrorNetFail() {
        View layoutView = ((Activity) mContext).getLayoutInflater().inflate(SDKResources.getLayoutId(mContext, "show_error_msg"), ((Activity) mContext).findViewById(SDKResources.getViewID(mContext, "show_error_msg")));
        TextView textView_content = layoutView.findViewById(SDKResources.getViewID(mContext, "error_content"));
        textView_content.setText(mContext.getString(SDKResources.getStringId(mContext, "error_content_net_fail")));
        textView_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setInverseBackgroundForced(true);
        builder.setView(layoutView);
        builder.create();
        networkConnectionErrorDialog = builder.show();

        // Back and outside touches cannot close it; it is dismissed only in handler case 3.
        networkConnectionErrorDialog.setCanceledOnTouchOutside(false);
        networkConnectionErrorDialog.setCancelable(false);

        WindowManager.LayoutParams lp = networkConnectionErrorDialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        networkConnectionErrorDialog.getWindow().setAttributes(lp);

        TextView textView_error_do = layoutView.findViewById(SDKResources.getViewID(mContext, "error_do"));
        textView_error_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Connectivity connectivity = new Connectivity(mContext);
                Boolean isNetworkConnected = connectivity.isNetworkConnected();
                // The retry button checks connectivity again. When connected it posts message 3,
                // which closes the dialog and starts the app; otherwise a toast shows and the
                // dialog stays.
                if (isNetworkConnected) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    ToastEx.showBottomDown(mContext, mContext.getString(SDKResources.getStringId(mContext, "error_toast_net_fail")));
                }
            }
        });
    }

    /**
     * Order matters: _preLoadWebView must build the web view before _initApp posts message 2,
     * because _loadGame then calls loadGame on that view.
     */
    private static void _appStart() {
        _getBaseInfo();
        _preLoadWebView();
        _initApp();
    }

    private static void _getBaseInfo() {
        BaseInfo.get(mContext);
    }

    /**
     * Always returns true, so the X5 branches are the ones taken in both _preLoadWebView and
     * _loadGame.
     */
    private static Boolean _isUsedX5() {
        return true;
    }

    private static void _preLoadWebView() {

        if (_isUsedX5()) {
            if (x5WebView == null) {
                SDKLog.e("MainApp._preLoadWebView: 使用【X5】内核初始化");
                x5WebView = new X5WebView(mContext);
                x5WebView.preLoadWebView();
            } else {
                SDKLog.e("MainApp._preLoadWebView: 使用【X5】内核，初始化已完成");
            }
        } else {
            if (myWebView == null) {
                SDKLog.e("MainApp._preLoadWebView: 使用【系统】内核初始化");
                myWebView = new MyWebView(mContext);
                myWebView.preLoadWebView();
            } else {
                SDKLog.e("MainApp._preLoadWebView: 使用【系统】内核，初始化已完成");
            }
        }

    }

    private static void _initApp() {
        mHandler.sendEmptyMessage(2);
    }

    // 回调
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Message codes: 1 shows an init-failure toast, 2 loads the game and checks for
            // updates, and 3 closes the network dialog and runs _appStart, which itself posts 2.
            switch (message.what) {
                case 1:
                    Toast.makeText(mContext, mContext.getString(SDKResources.getStringId(mContext, "app_init_fail")), Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    _loadGame();
                    _checkUpdate();
                    break;
                case 3:
                    // The retry button sends an empty message, whose getData() returns an empty
                    // Bundle, so nettype logs as null in that case.
                    SDKLog.e("MainApp.mHandler3: 检测到已连接网络，网络类型(" + message.getData().getString("nettype") + ")");
                    if (networkConnectionErrorDialog != null) {
                        SDKLog.e("MainApp.mHandler3: 关闭警告");
                        networkConnectionErrorDialog.dismiss();
                    }
                    _appStart();
                    break;
            }
        }
    };

    private static void _loadGame() {

        // Loading is skipped with only a log line when GAMELOGIN_URL is null or empty;
        // _checkUpdate below applies the same rule to UPDATEAPP_URL.
        if (SDKConfig.GAMELOGIN_URL != null && !SDKConfig.GAMELOGIN_URL.isEmpty()) {
            SDKLog.e("MainApp._loadGame: 加载游戏，GAMELOGIN_URL => " + SDKConfig.GAMELOGIN_URL);
            if (_isUsedX5()) {
                x5WebView.loadGame();
            } else {
                myWebView.loadGame();
            }
        } else {
            SDKLog.e("MainApp._loadGame: 加载游戏，失败！未配置GAMELOGIN_URL！");
        }
    }

    private static void _checkUpdate() {
        if (SDKConfig.UPDATEAPP_URL != null && !SDKConfig.UPDATEAPP_URL.isEmpty()) {
            UpdateView.check(mContext);
        } else {
            SDKLog.e("MainApp._checkUpdate: 更新检查，失败！没有配置UPDATEAPP_URL！");
        }
    }
}
