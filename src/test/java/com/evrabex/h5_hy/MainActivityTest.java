/*
 * Robolectric tests of MainActivity from launch to destroy: the permission grant and denial paths,
 * the splash and offline dialogs, game loading, the update check, Back handling and lifecycle
 * forwarding. StandInServer serves the game page and an update JSON whose versionCode setUp sets
 * to 1. startOnline launches with the permission and sends a connectivity broadcast, and waitFor
 * awaits work done on background threads.
 */
package com.evrabex.h5_hy;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * GAME is the URL the WebView must load; APK is the url that the update JSON offers.
     */
    private static final String GAME = "http://127.0.0.1:18765/game";
    private static final String APK = "http://127.0.0.1:18765/h5_hy.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.setUpdate(1, APK);
    }

    @After
    public void tearDown() {
        // Every test must call launch, because controller is used here to pause, stop and destroy
        // the activity.
        controller.pause().stop().destroy();
    }

    /**
     * Grants the permission before the activity is built, so it is already held when startup
     * checks it.
     */
    private void launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(READ_PHONE_STATE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Delivers the answer through the activity, as the system would: 0 is PERMISSION_GRANTED and
     * -1 is PERMISSION_DENIED.
     */
    private void answerPermission(int result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(READ_PHONE_STATE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits about 5 s in 20 ms steps, pumping the main looper; the final assert fails the test on
     * timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The container's first child is the com.tencent.smtt.sdk WebView, and getView unwraps the
     * platform WebView inside it for Robolectric's shadow.
     */
    private WebView webView() {
        ViewGroup container = activity.findViewById(R.id.webview_container);
        return (WebView) ((com.tencent.smtt.sdk.WebView) container.getChildAt(0)).getView();
    }

    private WebView startOnline() {
        launch(true);
        // Tells the registered receiver that a network is available; idling then lets the game
        // load.
        activity.sendBroadcast(connectivity);
        idle();
        return webView();
    }

    private void pressBack(int action) {
        activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launchShowsSplashAndAsksForPhoneState() {
        launch(false);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        // Three seconds passes the splash's 2000 ms dismiss delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(splash.isShowing());
        answerPermission(0);
        assertTrue(shadowOf(app).hasReceiverForIntent(connectivity));
    }

    @Test
    public void deniedOpensSettingsAndComingBackGrantedRuns() {
        launch(false);
        answerPermission(-1);
        // A denial must toast permission_need_phone_state and open the app details settings page
        // for a result.
        assertEquals(app.getString(R.string.permission_need_phone_state), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // Coming back with the permission now held must start the app, seen as the connectivity
        // receiver being registered.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertTrue(shadowOf(app).hasReceiverForIntent(connectivity));
    }

    @Test
    public void onlineStartLoadsGameAndChecksUpdate() throws Exception {
        assertEquals(GAME, shadowOf(startOnline()).getLastLoadedUrl());
        // Version 1 from setUp is not newer, so only the log line for an up-to-date app appears,
        // and no AlertDialog.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("已是最新版本")));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void offlineErrorStaysUntilRetryFindsNetwork() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = manager.getActiveNetworkInfo();
        // With no active network, startup must show the error dialog instead of loading the game.
        shadowOf(manager).setActiveNetworkInfo(null);
        launch(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.error_content_net_fail), ((TextView) dialog.findViewById(R.id.error_content)).getText().toString());
        View retry = dialog.findViewById(R.id.error_do);
        retry.performClick();
        // Retrying while offline keeps the dialog and toasts error_toast_net_fail.
        assertEquals(app.getString(R.string.error_toast_net_fail), ShadowToast.getTextOfLatestToast());
        // With the original network restored, the next retry must close the dialog and load GAME.
        shadowOf(manager).setActiveNetworkInfo(mobile);
        retry.performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(GAME, shadowOf(webView()).getLastLoadedUrl());
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        // Version 2 is above the installed one, so a dialog must appear whose confirm button
        // starts ACTION_VIEW on APK.
        StandInServer.setUpdate(2, APK);
        startOnline();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(APK, view.getDataString());
    }

    @Test
    public void backGoesBackInHistoryElseFinishes() {
        WebView webView = startOnline();
        // With history, Back must call goBack once and keep the activity; without history, a DOWN
        // then an UP finishes it.
        shadowOf(webView).setCanGoBack(true);
        pressBack(KeyEvent.ACTION_DOWN);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        pressBack(KeyEvent.ACTION_DOWN);
        pressBack(KeyEvent.ACTION_UP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesWebView() {
        WebView webView = startOnline();
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        // Destroy must reach the WebView and unregister the receiver. A fresh startOnline must
        // then load GAME again, and tearDown closes that second activity.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertFalse(shadowOf(app).hasReceiverForIntent(connectivity));
        assertEquals(GAME, shadowOf(startOnline()).getLastLoadedUrl());
    }
}
