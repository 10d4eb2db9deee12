/*
 * Connects the host game's SDKPaybase interface to the BtGameSDKApi platform SDK: initialize, show
 * (login), enterGame, pay and exitGame each forward to the matching SDK call and turn its
 * callbacks into listener result codes. One shared instance from getInstance holds the activity,
 * the username and token from the login callback, and the orientation from initialize. Later calls
 * read that state: enterGame and pay send the saved username and token, and exitGame uses the
 * saved orientation. So initialize and a successful login are expected to come first. The
 * lifecycle overrides show, hide or destroy the SDK floating window along with the activity.
 */
package com.android.sdk.ext;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.sdk.port.ExitGameListener;
import com.android.sdk.port.InitInfo;
import com.android.sdk.port.InitListener;
import com.android.sdk.port.LoginListener;
import com.android.sdk.port.PayInfo;
import com.android.sdk.port.PlatformInfoStore;
import com.android.sdk.port.RoleBean;
import com.android.sdk.port.SDKPaybase;
import com.android.sdk.util.SDKDebug;
import com.android.sdk.util.UnitUtil;
import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;
import com.zqhy.sdk.platform.BtGameSDKApi;
import com.zqhy.sdk.ui.FloatWindowManager;

public class ThirdPayRealize_LHH extends SDKPaybase {

    /**
     * Created on the first getInstance call and returned on every later call, so the fields set
     * during login stay visible to enterGame and pay.
     */
    private static ThirdPayRealize_LHH instance;

    private ThirdPayRealize_LHH() {
    }

    public static ThirdPayRealize_LHH getInstance() {
        if (instance == null) {
            instance = new ThirdPayRealize_LHH();
        }
        return instance;
    }

    /**
     * Replaced by both initialize and show; enterGame hands the latest one to the game-data
     * refresh.
     */
    private Activity activity;
    /**
     * username and token are set only in the login success callback and copied into both the
     * game-data report and each payment request; before a login they are null.
     */
    private String username;
    private String token;
    /**
     * Taken from InitInfo in initialize and passed to the SDK exit dialog in exitGame.
     */
    private int orientation;

    @Override
    public void initialize(final Activity activity, final InitInfo initInfo, final InitListener initListener) {

        this.activity = activity;
        // The app id and key are read from manifest meta-data under these names and handed to the
        // SDK init call below.
        int gameId = PlatformInfoStore.getIntMetaData(activity, "LHH_APP_ID");
        String appKey = PlatformInfoStore.getStringMetaData(activity, "LHH_APP_KEY");
        orientation = initInfo.getOrientation();
        SDKDebug.rlog("ThirdPayRealize_LHH.initialize(): appId = " + gameId);
        SDKDebug.rlog("ThirdPayRealize_LHH.initialize(): appKey = " + (appKey == null ? "null" : "***"));
        SDKDebug.rlog("ThirdPayRealize_LHH.initialize(): orientation = " + orientation);

        // Init reports its result through initListener with the same initInfo: 0 on success, -1 on
        // failure.
        BtGameSDKApi.getInstance().init(activity, gameId, appKey, new InitCallBack() {
            @Override
            public void onInitSuccess() {
                SDKDebug.rlog("ThirdPayRealize_LHH.initialize() init success");
                initListener.initCompleted(0, initInfo);
				// The re-login hook is registered only after init succeeds; when the SDK triggers
				// it, the blocking dialog from showLoginAlertDialog makes the player exit the game
				// instead of switching accounts in place.
				BtGameSDKApi.getInstance().registerReLoginCallBack(new ReLoginCallBack() {
                    @Override
                    public void onReLogin() {
                        showLoginAlertDialog(activity);
                    }
                });
            }

            @Override
            public void onInitFailure(String msg) {
                SDKDebug.relog("ThirdPayRealize_LHH.initialize() init failed");
                SDKDebug.relog("ThirdPayRealize_LHH.initialize() msg = " + msg);
                initListener.initCompleted(-1, initInfo);
            }
        });
    }

    @Override
    public void enterGame(RoleBean roleBean) {
        super.enterGame(roleBean);

        // Ids that are not all digits fall back to defaults: role id "abc" becomes 0, server id
        // "s1" becomes 1, while "1001" parses to 1001.
        long roleId = isNumeric(roleBean.getRoleId()) ? Long.parseLong(roleBean.getRoleId()) : 0L;
        int serverId = isNumeric(roleBean.getServerId()) ? Integer.parseInt(roleBean.getServerId()) : 1;

        GameDataParams gameDatas = new GameDataParams();
        // Level and op are sent as the fixed value 1 on every report.
        gameDatas.setGame_level(1);
        gameDatas.setOp(1);
        gameDatas.setRole_id(roleId);
        gameDatas.setRole_name(roleBean.getRoleName());
        gameDatas.setServerid(serverId);
        gameDatas.setServername(roleBean.getServerName());
        gameDatas.setToken(token);
        gameDatas.setUsername(username);

        BtGameSDKApi.getInstance().reFreshGameData(activity, gameDatas, new GameDataReFreshCallBack() {

            @Override
            public void reFreshOk() {
                SDKDebug.relog("refresh user data success");
            }

            @Override
            public void reFreshFailure(String msg) {
                SDKDebug.relog("refresh user data failed, msg = " + msg);
            }

        });
    }

    // 判断字符串是否全为数字
    private boolean isNumeric(String str){
        // Scans from the last character backwards and stops at the first non-digit, so "12a" fails
        // on 'a' at once. An empty string is rejected up front. The argument must be non-null,
        // because isEmpty is called on it.
        if (str.isEmpty()) {
            return false;
        }
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    @Override
    public void show(final Activity activity, final LoginListener loginListener) {

        this.activity = activity;
        BtGameSDKApi.getInstance().login(activity, new LoginCallBack() {
            @Override
            public void onLoginSuccess(String uid, String username, String token) {
                ThirdPayRealize_LHH.this.username = username;
                ThirdPayRealize_LHH.this.token = token;
                // The platform uid gets a prefix, e.g. 123 becomes lhh123. The loginListener is
                // then passed on to getHYUserId rather than called here.
                uid = "lhh" + uid;
                SDKDebug.rlog("ThirdPayRealize_LHH.show() uid = " + uid);
                SDKDebug.rlog("ThirdPayRealize_LHH.show() username = " + username);
                SDKDebug.rlog("ThirdPayRealize_LHH.show() token = " + (token == null ? "null" : "***"));
				getHYUserId(activity, uid, loginListener);
            }

            @Override
            public void onLoginFailure(String msg) {
                SDKDebug.rlog("ThirdPayRealize_LHH.show() login failed, message = " + msg);
                // Failure reports code 1 with no user data. A cancelled login calls nothing, so
                // the listener gets no result in that case.
                loginListener.onLoginCompleted(1, null, null);
            }

            @Override
            public void onLoginCancel() {
            }
        });

    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        if (isNumeric(mRoleBean.getRoleId())) {
            Long.parseLong(mRoleBean.getRoleId());
        }
        if (isNumeric(mRoleBean.getServerId())) {
            Integer.parseInt(mRoleBean.getServerId());
        }
        
        // Role and server fields come from mRoleBean, inherited from SDKPaybase, and the game's
        // order id travels in extendsinfo.
        PayParams params = new PayParams();
        params.extendsinfo = payInfo.getOrderId();
        params.username = username;
        params.token = token;
        params.serverid = "1";
        params.amount = UnitUtil.strYuan2FloatYuan(payInfo.getPrice());
        params.role_id = mRoleBean.getRoleId();
        params.role_name = mRoleBean.getRoleName();
        params.serverid = mRoleBean.getServerId();
        params.servername = mRoleBean.getServerName();
        params.product_name = payInfo.getWaresname();
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): username = " + params.username);
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): token = " + (params.token == null ? "null" : "***"));
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): serverid = " + params.serverid);
        SDKDebug.rlog("ThirdPayRealize_LHH.pay(): amount = " + params.amount);
 
 
        // Success is not reported directly but goes through verifytPayResult. Failure reports -1
        // and cancel reports -2 to mPayListener, each with the original payInfo.
        BtGameSDKApi.getInstance().pay(activity, params, new PayCallBack() {
            @Override
            public void onPaySuccess(String msg) {
                SDKDebug.rlog("ThirdPayRealize_LHH.pay(): onPaySuccess");
                verifytPayResult(activity);
            }

            @Override
            public void onPayFailure(String msg) {
                SDKDebug.relog("ThirdPayRealize_LHH.pay(): onPayFailure");
                mPayListener.onCompleted(-1, payInfo);
            }

            @Override
            public void onPayCancel() {
                SDKDebug.rlog("ThirdPayRealize_LHH.pay(): onPayCancel");
                mPayListener.onCompleted(-2, payInfo);
            }
        });
    }

    @Override
    public void logout(final Activity activity, LoginListener logoutListener) {
        // The floating window is hidden before the base logout runs.
        FloatWindowManager.getInstance(activity.getApplicationContext()).hideFloat();
        super.logout(activity, logoutListener);
    }

    @Override
    public void exitGame(final Activity activity, RoleBean roleBean, final ExitGameListener exitGameListener) {

        SDKDebug.rlog("ThirdPayRealize_LHH.exitGame(): activity = " + activity.getClass().getSimpleName());
        // The exit dialog uses the orientation saved in initialize. Confirming reports 0 and
        // finishes the activity, cancelling reports 1, and continuing reports nothing; each report
        // is skipped when the listener is null.
        BtGameSDKApi.getInstance().exit(activity, orientation, new ExitCallBack() {
            @Override
            public void onExit() {
                if (exitGameListener != null)
                    exitGameListener.onPendingExit(0);

                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onContinueGame() {

            }

            @Override
            public void onCancel() {
                if (exitGameListener != null)
                    exitGameListener.onPendingExit(1);
            }
        }, null);

    }

    private void showLoginAlertDialog(Activity activity) {

        SDKDebug.rlog("ThirdPayRealize_LHH.showLoginAlertDialog()");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be closed by back or an outside touch, so the confirm button is its
        // only way out, and it exits at once through exitGameImmly.
        builder.setCancelable(false);
        builder.setTitle("该游戏不支持账号切换，需要退出游戏切换帐号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGameImmly(activity);
            }
        });
        builder.show();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The floating window follows the activity lifecycle: it is shown on resume, hidden on
        // pause and stop, and destroyed with the activity.
        FloatWindowManager.getInstance(activity.getApplicationContext()).showFloat();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        FloatWindowManager.getInstance(activity).hideFloat();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        FloatWindowManager.getInstance(activity.getApplicationContext()).hideFloat();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        FloatWindowManager.getInstance(activity.getApplicationContext()).destroyFloat();
    }

}
