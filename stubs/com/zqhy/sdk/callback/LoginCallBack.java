// Stand-in for a callback of the LHH platform SDK.
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String uid, String username, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();
}
