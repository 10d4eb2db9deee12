/*
 * Base for platform adapters: subclasses supply initialize, show, pay and exitGame. The shared
 * code keeps the current role and the pending payment in fields, and asks the HY server, off the
 * UI thread, for user ids and order status.
 */
package com.android.sdk.port;

import android.app.Activity;

import com.android.sdk.util.SDKDebug;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public abstract class SDKPaybase {
    protected RoleBean mRoleBean;
    protected PayListener mPayListener;
    private PayInfo mPayInfo;

    public abstract void initialize(Activity activity, InitInfo initInfo, InitListener initListener);

    public abstract void show(Activity activity, LoginListener loginListener);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract void exitGame(Activity activity, RoleBean roleBean, ExitGameListener exitGameListener);

    /**
     * Stores the listener and order before the subclass pay runs, so a result that arrives at once
     * still finds them in verifytPayResult.
     */
    public void pay(Activity activity, PayInfo payInfo, PayListener payListener) {
        mPayListener = payListener;
        mPayInfo = payInfo;
        pay(activity, payInfo);
    }

    public void enterGame(RoleBean roleBean) {
        mRoleBean = roleBean;
    }

    /**
     * Reports code 0 with null ids synchronously, on the calling thread.
     */
    public void logout(Activity activity, LoginListener logoutListener) {
        mRoleBean = null;
        logoutListener.onLoginCompleted(0, null, null);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    protected void getHYUserId(Activity activity, String uid, LoginListener loginListener) {
        askHYServer(activity, "user?uid=", uid, hyUserId -> {
            // Null from a failed lookup becomes code 1 with null ids; otherwise the listener gets
            // code 0 with the server's user id and the uid.
            if (hyUserId == null) {
                loginListener.onLoginCompleted(1, null, null);
            } else {
                loginListener.onLoginCompleted(0, hyUserId, uid);
            }
        });
    }

    protected void verifytPayResult(Activity activity) {
        // Copies the fields first so a later pay cannot redirect this answer. Any reply but
        // exactly "paid", including null, gives -1.
        PayInfo payInfo = mPayInfo;
        PayListener payListener = mPayListener;
        askHYServer(activity, "order?id=", payInfo.getOrderId(),
                result -> payListener.onCompleted("paid".equals(result) ? 0 : -1, payInfo));
    }

    protected void exitGameImmly(Activity activity) {
        activity.finish();
    }

    private interface Answer {
        void onAnswer(String body);
    }

    private void askHYServer(Activity activity, String query, String value, Answer answer) {
        new Thread(() -> {
            String body = null;
            // The \A delimiter matches only at the start of input, so next returns the whole body.
            // An empty body, a bad URL or an I/O error leaves body null. Example: the value "a b"
            // is sent as "a+b".
            try (Scanner scanner = new Scanner(new URL(PlatformInfoStore.getStringMetaData(activity, "HY_SERVER_URL") + query + URLEncoder.encode(value, "UTF-8")).openStream(), "UTF-8")) {
                body = scanner.useDelimiter("\\A").next().trim();
            } catch (Exception e) {
                SDKDebug.relog("SDKPaybase: " + query + value + " " + e);
            }
            String result = body;
            activity.runOnUiThread(() -> answer.onAnswer(result));
        }).start();
    }
}
