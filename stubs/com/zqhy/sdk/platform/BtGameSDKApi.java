// Stand-in for the LHH platform SDK. Login gives setAccount's account; pay answers unpaid unless
// a test's own setPayResult says "paid" or "cancelled".
package com.zqhy.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;

public class BtGameSDKApi {
    private static BtGameSDKApi instance;
    private ReLoginCallBack reLoginCallBack;
    private String[] account;
    private String payResult;
    public GameDataParams lastGameData;
    public PayParams lastPayParams;

    public static BtGameSDKApi getInstance() {
        if (instance == null) {
            instance = new BtGameSDKApi();
        }
        return instance;
    }

    public void init(Context context, int gameId, String appKey, InitCallBack callBack) {
        if (gameId > 0 && appKey != null && !appKey.isEmpty()) {
            callBack.onInitSuccess();
        } else {
            callBack.onInitFailure("invalid id or key");
        }
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    public boolean requestReLogin() {
        if (reLoginCallBack != null) {
            reLoginCallBack.onReLogin();
        }
        return reLoginCallBack != null;
    }

    public void setAccount(String uid, String username, String token) {
        account = uid == null ? null : new String[]{uid, username, token};
    }

    public void login(Activity activity, LoginCallBack callBack) {
        if (account == null) {
            callBack.onLoginFailure("no account");
        } else {
            callBack.onLoginSuccess(account[0], account[1], account[2]);
        }
    }

    public void reFreshGameData(Context context, GameDataParams params, GameDataReFreshCallBack callBack) {
        lastGameData = params;
        if (params.token != null) {
            callBack.reFreshOk();
        } else {
            callBack.reFreshFailure("not logged in");
        }
    }

    public void setPayResult(String result) {
        payResult = result;
    }

    public void pay(Activity activity, PayParams params, PayCallBack callBack) {
        lastPayParams = params;
        if ("paid".equals(payResult)) {
            callBack.onPaySuccess("paid");
        } else if ("cancelled".equals(payResult)) {
            callBack.onPayCancel();
        } else {
            callBack.onPayFailure("unpaid");
        }
    }

    public void exit(Activity activity, int orientation, ExitCallBack callBack, Object extra) {
        new AlertDialog.Builder(activity)
                .setPositiveButton("Exit", (dialog, which) -> callBack.onExit())
                .setNegativeButton("Cancel", (dialog, which) -> callBack.onCancel())
                .show();
    }
}
