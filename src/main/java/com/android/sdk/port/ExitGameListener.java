/*
 * Callback that receives a result code for an exit request.
 */
package com.android.sdk.port;

public interface ExitGameListener {
    void onPendingExit(int code);
}
