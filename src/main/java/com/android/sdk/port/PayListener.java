/*
 * Callback receiving a payment result code and the PayInfo it concerns.
 */
package com.android.sdk.port;

public interface PayListener {
    void onCompleted(int code, PayInfo payInfo);
}
