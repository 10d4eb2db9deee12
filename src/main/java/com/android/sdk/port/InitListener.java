/*
 * Callback reporting an initialization result code with an InitInfo.
 */
package com.android.sdk.port;

public interface InitListener {
    void initCompleted(int code, InitInfo initInfo);
}
