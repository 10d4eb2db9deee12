/*
 * Callback for login and logout results: a code and two ids.
 */
package com.android.sdk.port;

public interface LoginListener {
    void onLoginCompleted(int code, String userId, String uid);
}
