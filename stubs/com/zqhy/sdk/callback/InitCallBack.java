// Stand-in for a callback of the LHH platform SDK.
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
