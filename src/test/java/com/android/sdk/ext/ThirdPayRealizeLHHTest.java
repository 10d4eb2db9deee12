/*
 * Robolectric tests of ThirdPayRealize_LHH. They work through the BtGameSDKApi singleton, whose
 * account and pay result each test sets, and through StandInServer, which answers the HY lookups.
 * Listeners append to results, and next waits for answers posted later to the main looper.
 */
package com.android.sdk.ext;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.sdk.port.InitInfo;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.RoleBean;
import com.zqhy.sdk.platform.BtGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayRealizeLHHTest {
    private final ThirdPayRealize_LHH sdk = ThirdPayRealize_LHH.getInstance();
    private final List<Object> results = new ArrayList<>();
    /**
     * Each login result is stored as "code,userId,uid", so a logout reads "0,null,null".
     */
    private final LoginListener loginListener = (code, userId, uid) -> results.add(code + "," + userId + "," + uid);
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * setUp gives it a known account and clears its pay result before every test.
     */
    private final BtGameSDKApi platform = BtGameSDKApi.getInstance();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        platform.setAccount("12345", "player", "token-1");
        platform.setPayResult(null);
    }

    /**
     * Makes up to 250 checks 20 ms apart (about 5 s), pumping the main looper where the HY answers
     * arrive. If nothing came, remove(0) throws and the test fails.
     */
    private Object next() throws InterruptedException {
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return results.remove(0);
    }

    private void initialize() {
        sdk.initialize(activity, new InitInfo(1), (code, initInfo) -> results.add(code));
    }

    private void pay(String orderId) {
        sdk.pay(activity, new PayInfo(orderId, "6.00", "gems"), (code, payInfo) -> results.add(code));
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void initializeWithManifestSettingsElseFails() {
        initialize();
        // Cleared here so that the final check shows the second initialize, which fails for want
        // of LHH_APP_ID, registers no relogin callback.
        platform.registerReLoginCallBack(null);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("LHH_APP_ID");
        initialize();
        assertEquals(List.of(0, -1), results);
        assertFalse(platform.requestReLogin());
    }

    @Test
    public void reLoginShowsBlockingDialogThatExits() {
        initialize();
        assertTrue(platform.requestReLogin());
        // The relogin dialog must not be cancelable, so Back cannot dismiss it.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showLooksUpPrefixedUidElseFails() throws Exception {
        sdk.show(activity, loginListener);
        // The platform uid 12345 must reach the listener as lhh12345, along with a numeric user id
        // from the HY lookup.
        assertTrue(next().toString().matches("0,\\d+,lhh12345"));
        // With no account, the listener should get code 1 and null ids.
        platform.setAccount(null, null, null);
        sdk.show(activity, loginListener);
        assertEquals("1,null,null", next());
    }

    @Test
    public void enterGameSendsRoleWithDigitFallbacks() {
        sdk.show(activity, loginListener);
        sdk.enterGame(new RoleBean("1024", "hero", "s12", "S1"));
        // Role id "1024" is expected as 1024, and serverid as 1 for server id "s12" named "S1".
        // The token is the one from setUp's account.
        assertEquals(1024L, platform.lastGameData.role_id);
        assertEquals(1, platform.lastGameData.serverid);
        assertEquals("token-1", platform.lastGameData.token);
    }

    @Test
    public void payReportsPlatformAndHYResults() throws Exception {
        sdk.enterGame(new RoleBean("7", "hero", "2", "S2"));
        pay("o-unpaid");
        // The price "6.00" must arrive as amount 6.0, and the order id as extendsinfo.
        assertEquals(6.0f, platform.lastPayParams.amount, 0f);
        assertEquals("o-unpaid", platform.lastPayParams.extendsinfo);
        platform.setPayResult("cancelled");
        pay("o-cancelled");
        platform.setPayResult("paid");
        StandInServer.markPaid("o-paid");
        pay("o-paid");
        // Expected in call order: -1 for unpaid, -2 for cancelled, and 0 for o-paid, which
        // StandInServer has marked paid.
        assertEquals(List.of(-1, -2, 0), List.of(next(), next(), next()));
        // Platform success alone is not enough: an order that StandInServer never marked gives -1.
        pay("o-unconfirmed");
        assertEquals(-1, next());
    }

    @Test
    public void logoutHidesFloatAndTellsListener() {
        sdk.onResume(activity);
        sdk.logout(activity, loginListener);
        assertFalse(FloatWindowManager.getInstance(activity).showing);
        assertEquals(List.of("0,null,null"), results);
    }

    @Test
    public void exitGameFinishesOnExitAndStaysOnCancel() {
        // The negative button cancels and the positive one exits. The listener should get 1 and
        // then 0, and only exiting finishes the activity.
        sdk.exitGame(activity, null, code -> results.add(code));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        sdk.exitGame(activity, null, code -> results.add(code));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(List.of(1, 0), results);
    }

    @Test
    public void floatFollowsLifecycle() {
        FloatWindowManager floatWindow = FloatWindowManager.getInstance(activity);
        sdk.onResume(activity);
        assertTrue(floatWindow.showing);
        sdk.onPause(activity);
        assertFalse(floatWindow.showing);
        sdk.onResume(activity);
        sdk.onStop(activity);
        assertFalse(floatWindow.showing);
        // After destroy, getInstance must return a new FloatWindowManager rather than the one
        // shown before.
        sdk.onDestroy(activity);
        assertNotSame(floatWindow, FloatWindowManager.getInstance(activity));
    }
}
