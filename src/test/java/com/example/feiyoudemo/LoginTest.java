/*
 * Walks the SDK's login flows through the game page's android bridge, the login and real-name
 * dialogs and the shared server: SMS code login, quick login with a carrier token, cached-session
 * auto login, logout, minors, input checks and replies that are no JSON. The static helpers build
 * on each other: loggedIn runs game, onInit, codeLogin, realName and the login callback in that
 * order, and other test classes reuse them. Because the server outlives each test, checks compare
 * counts against a baseline or filter by this test's phone, token or uid.
 */
package com.example.feiyoudemo;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lib.feiyou.sdk.TeltaDexErrorInfo;
import com.lib.feiyou.sdk.callback.TeltaDexCallBack;
import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.master.FYMasterSdk;
import com.zendeno.feiyousdk.ZendenoSDK;
import com.zendeno.feiyousdk.ui.LoginLoadDialog;
import com.zendeno.feiyousdk.ui.MobileLoginDialog;
import com.zendeno.feiyousdk.ui.RealNameDialog;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.widget.FloatMenuManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class LoginTest extends AppTest {
    /**
     * An ID number the SDK lets log in; MINOR is one that it logs out after the real-name form.
     */
    static final String ADULT = "110101199003071234";
    static final String MINOR = "110101201501011234";

    /** Plays onLogin with no cached session and signs phone in through MobileLoginDialog, up to the login click. */
    static void codeLogin(MainActivity game, String phone) throws Exception {
        bridge(game, "onLogin");
        MobileLoginDialog login = dialog(MobileLoginDialog.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(phone);
        login.findViewById(R.id.tv_mobile_auth_code).performClick();
        // Each test uses its own phone, so the code found here is the one this click asked for.
        waitFor("the SMS code", () -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        // Without the ticked agreement box the login click only shows a toast, as
        // loginRefusesUntickedBoxAndEmptyCode shows.
        login.findViewById(R.id.cbx_register_jq_procotol).performClick();
        login.findViewById(R.id.btn_mobile_login).performClick();
    }

    /** Fills the RealNameDialog a new user is shown and submits it. */
    static void realName(String idCard) {
        // Waits until this dialog is the latest one and is showing, because it opens after the
        // login reply.
        RealNameDialog dialog = dialog(RealNameDialog.class);
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText(idCard);
        dialog.findViewById(R.id.bt_submit).performClick();
    }

    /** The game with the SDK started and a fresh adult phone logged in; its 'login' callback has come. */
    static MainActivity loggedIn(String phone) throws Exception {
        MainActivity game = game();
        // onInit comes first so the SDK is started before the login.
        bridge(game, "onInit");
        codeLogin(game, phone);
        realName(ADULT);
        // Waits for the game page to be handed the login callback, which ends the flow.
        callback(game, "login");
        return game;
    }

    static JSONObject answer(String callback) throws Exception {
        // Cuts the JSON out of a callback URL: it starts after the first comma-quote and ends two
        // characters before the end, dropping the closing quote and parenthesis. For
        // javascript:onFYCallback('login','{"ret":1}') this leaves {"ret":1}.
        return new JSONObject(callback.substring(callback.indexOf(",'") + 2, callback.length() - 2));
    }

    /** The float ball's root view in the activity's window manager, null when none was added. */
    static View floatBall(Activity activity) {
        // The ball is found by the view it holds, not by its position in the window manager's
        // list.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.cs_iv_float) != null) return view;
        }
        return null;
    }

    private static long payChecks() {
        // Counts every pay-order list request the server has seen, from any test; callers compare
        // against a count taken earlier.
        return server.lines().stream().filter(line -> line.startsWith("GET /v1/pay.order/lists")).count();
    }

    /** onInit starts the SDK and answers onInit; the device is activated 2 s later. */
    @Test
    public void initAnswersAndActivatesTheDeviceLater() throws Exception {
        MainActivity game = game();
        bridge(game, "onInit");
        // callback waits until the last loaded URL is the onInit call.
        JSONObject init = answer(callback(game, "onInit"));
        // ret comes back as the string "1" here.
        assertEquals("1", init.getString("ret"));
        assertEquals("zendeno", init.getString("channel"));
        // Right after onInit the device has no code; later(2000) runs the delayed activation on
        // the looper clock.
        assertEquals("", pref("device_code", ""));
        later(2000);
        waitFor("the device code", () -> !"".equals(pref("device_code", "")));
        // The stored code is the one the server issued for this device's uuid.
        assertEquals(server.deviceCode(CommonUtil.getDeviceUuid(app())), pref("device_code", ""));
    }

    /** An activation reply that is no JSON (a proxy's error page) leaves the device without a code; the app runs on. */
    @Test
    public void activationErrorPageIsSurvived() throws Exception {
        server.setErrorPage("/device/active");
        // The finally block restores normal replies, since all tests share the server.
        try {
            MainActivity game = game();
            bridge(game, "onInit");
            later(2000);
            waitFor("the activation reply", () -> errorPages("POST /device/active") > 0);
            settle();
            assertEquals("", pref("device_code", ""));
        } finally {
            server.setErrorPage(null);
        }
    }

    /** Code login of a new adult user reports a register, answers login, shows the ball, starts the timers. */
    @Test
    public void codeLoginAnswersLoginReportsRegisterAndStartsTimers() throws Exception {
        String phone = "17702070001";
        // Baselines are taken before login, so only this login's pay check and tracked reply
        // count.
        long checks = payChecks();
        int verifies = server.tracked("login_verify_result").size();
        MainActivity game = loggedIn(phone);
        JSONObject user = answer(lastUrl(game));
        assertEquals(1, user.getInt("ret"));
        // The name handed to the game keeps the phone's first three and last four digits and masks
        // the rest.
        assertEquals("177****0001", user.getString("userName"));
        String token = user.getString("token");
        assertEquals(phone, server.phoneOf(token));
        assertEquals("张三", server.realName(phone));
        // The uid in the reply is the one stored in preferences.
        assertEquals(user.getString("uid"), pref("uid", ""));
        waitFor("the register report", () -> server.tracked("register").stream()
                .anyMatch(f -> user.optString("uid").equals(f.get("userId"))));
        assertNotNull(floatBall(game));
        waitFor("the heartbeat", () -> server.reports("online").stream().anyMatch(f -> token.equals(f.get("token"))));
        waitFor("the paid-order check", () -> payChecks() > checks);
        waitFor("the login reply tracked", () -> server.tracked("login_verify_result").size() > verifies);
        // The tracked login reply must not carry the token anywhere in its fields.
        assertFalse("the session token is not tracked", server.tracked("login_verify_result").toString().contains(token));
    }

    /** A login reply that is no JSON (a proxy's error page) answers the game login ret 0. */
    @Test
    public void loginErrorPageAnswersLoginFailed() throws Exception {
        MainActivity game = game();
        // Set after game() so the config request still gets a JSON reply.
        server.setErrorPage("/v1/user.login/verify");
        try {
            codeLogin(game, "17702070009");
            assertEquals(0, answer(callback(game, "login")).getInt("ret"));
        } finally {
            server.setErrorPage(null);
        }
    }

    /** A minor passes the real-name form but is logged out. */
    @Test
    public void minorIsLoggedOutAfterRealName() throws Exception {
        MainActivity game = game();
        codeLogin(game, "17702070002");
        // By the time the real-name form shows, the token is already stored and the server knows
        // its phone.
        dialog(RealNameDialog.class);
        String token = (String) pref("token", "");
        assertEquals("17702070002", server.phoneOf(token));
        realName(MINOR);
        // The minor's logout is answered with ret "1" as a string.
        assertEquals("{\"ret\":\"1\"}", answer(callback(game, "logout")).toString());
        assertEquals("当前用户未成年", ShadowToast.getTextOfLatestToast());
        // The server no longer treats the minor's token as live.
        assertFalse(server.isLive(token));
        dialog(MobileLoginDialog.class);
    }

    /** A cached session logs in 1.5 s after LoginLoadDialog shows; its 切换账号 logs out and opens the login dialog. */
    @Test
    public void cachedSessionAutoLogsInAndSwitchAccountLogsOut() throws Exception {
        MainActivity game = loggedIn("17702070003");
        String token = answer(lastUrl(game)).getString("token");
        // Blanking the page makes the next callback wait for a new call instead of matching the
        // earlier login URL.
        webView(game).loadUrl("about:blank");
        bridge(game, "onLogin");
        dialog(LoginLoadDialog.class);
        // The auto login fires on the looper clock 1.5 s after the dialog shows.
        later(1500);
        assertEquals(token, answer(callback(game, "login")).getString("token"));

        bridge(game, "onLogin");
        // A second onLogin finds the session still cached and shows LoginLoadDialog again.
        dialog(LoginLoadDialog.class).findViewById(R.id.tv_return_accounts).performClick();
        callback(game, "logout");
        assertFalse(server.isLive(token));
        dialog(MobileLoginDialog.class);
    }

    /** With quick login on and a SIM, the carrier token logs in; with the SIM gone at login it falls back to MobileLoginDialog. */
    @Test
    public void oneKeyLoginWithSimAndFallbackWithout() throws Exception {
        String phone = "17702070004";
        server.setEnableQuickLogin(true);
        // The SIM's phone is read from this property; clearing it below means no SIM.
        System.setProperty("shanyan.sim.phone", phone);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash stores the server's quick-login flag, which later login calls read.
            waitFor("quick login enabled", () -> "1".equals(pref("enableQuickLogin", "")));
            MainActivity game = game();
            bridge(game, "onInit");
            // With no SIM at the first onLogin, the SDK falls back to the code dialog, which is
            // dismissed unused.
            System.clearProperty("shanyan.sim.phone");
            bridge(game, "onLogin");
            dialog(MobileLoginDialog.class).dismiss();

            System.setProperty("shanyan.sim.phone", phone);
            bridge(game, "onLogin");
            realName(ADULT);
            assertEquals(phone, server.phoneOf(answer(callback(game, "login")).getString("token")));
            // No SMS code was ever asked for this phone.
            assertNull(server.lastCode(phone));
        } finally {
            server.setEnableQuickLogin(false);
            System.clearProperty("shanyan.sim.phone");
        }
    }

    /** onLogout ends the session, clears it, hides the ball, answers logout once and opens the login dialog. */
    @Test
    public void logoutEndsSessionAndOpensLoginAgain() throws Exception {
        MainActivity game = loggedIn("17702070005");
        String token = (String) pref("token", "");
        // The ball's Timer is taken before logout, while the manager and its fields still exist.
        Timer ballTimer = (Timer) field(field(FloatMenuManager.getInstance(), "floatBallMgr"), "mTimer");
        bridge(game, "onLogout");
        assertEquals("{\"ret\":\"1\"}", answer(callback(game, "logout")).toString());
        webView(game).loadUrl("about:blank");
        waitFor("the session ended", () -> !server.isLive(token) && "".equals(pref("token", "")));
        assertEquals("", pref("uid", ""));
        assertNull(floatBall(game));
        dialog(MobileLoginDialog.class);
        // The page was blanked after the first logout callback, so a second callback would have
        // replaced about:blank.
        assertEquals("logout answered once", "about:blank", lastUrl(game));
        // Timer.schedule throws IllegalStateException once the timer has been cancelled.
        assertThrows("the ball's timer ended with it", IllegalStateException.class, () -> ballTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the runtime class's own fields, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** MobileLoginDialog: no code request for an empty or wrong-length phone. */
    @Test
    public void codeRequestRefusesEmptyOrWrongLengthPhone() throws Exception {
        MainActivity game = game();
        bridge(game, "onLogin");
        MobileLoginDialog login = dialog(MobileLoginDialog.class);
        login.findViewById(R.id.tv_mobile_auth_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("1770207000");
        login.findViewById(R.id.tv_mobile_auth_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The login dialog is still the latest one, so no further dialog was opened for a request.
        assertSame("no request started", login, ShadowDialog.getLatestDialog());
    }

    /** MobileLoginDialog: no login with the agreement box unticked or an empty code. */
    @Test
    public void loginRefusesUntickedBoxAndEmptyCode() throws Exception {
        MainActivity game = game();
        bridge(game, "onLogin");
        MobileLoginDialog login = dialog(MobileLoginDialog.class);
        ((EditText) login.findViewById(R.id.et_mobile)).setText("17702070006");
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        login.findViewById(R.id.btn_mobile_login).performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.cbx_register_jq_procotol).performClick();
        ((EditText) login.findViewById(R.id.et_code)).setText("");
        login.findViewById(R.id.btn_mobile_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertSame("no request started", login, ShadowDialog.getLatestDialog());
    }

    /** RealNameDialog: no verification with an empty name or ID; a reply that is no JSON shows a network error. */
    @Test
    public void realNameRefusesEmptyNameOrId() throws Exception {
        MainActivity game = game();
        codeLogin(game, "17702070007");
        RealNameDialog dialog = dialog(RealNameDialog.class);
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText(ADULT);
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText("");
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        assertSame("no request started", dialog, ShadowDialog.getLatestDialog());
        // The refused submits left no real name on the server.
        assertNull(server.realName("17702070007"));

        // From here the verify request gets a page that is no JSON, while realName submits valid
        // input.
        server.setErrorPage("/user.certification/verify");
        try {
            realName(ADULT);
            waitFor("a reply that is no JSON shown as a network error",
                    () -> TeltaDexError.MSG_JSON_PARSE_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setErrorPage(null);
        }
    }

    /** checkUserInfo: 10002 (an ended token) takes the logout path (11001, 11002 and 0 are in the tests above). */
    @Test
    public void endedTokenIsLoggedOut() throws Exception {
        MainActivity game = game();
        // A stored token and nickName make onLogin take the cached-session path with
        // LoginLoadDialog; the server answers this token as ended.
        SharedPreferenceUtil.savePreference(game, "token", "ended");
        SharedPreferenceUtil.savePreference(game, "nickName", "177****0008");
        bridge(game, "onLogin");
        dialog(LoginLoadDialog.class);
        later(1500);
        callback(game, "logout");
        assertEquals("token失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        // The ended token is cleared from preferences.
        assertEquals("", pref("token", ""));
        dialog(MobileLoginDialog.class);
    }

    /** FYMasterSdk: onFailure(-1) is a cancel, any other code a failure; the game hears login ret 0 for both. */
    @Test
    public void loginFailuresMapToCancelOrFailed() throws Exception {
        MainActivity game = game();
        bridge(game, "onLogin");
        // The page's own callback is kept before login replaces it, so failures can still reach
        // the game.
        TeltaDexCallBack<FYGameGotUserInfo> page = FYMasterSdk.getInstance().loginCallBack;
        // Each pair is a raw failure code and the error code the callback should receive.
        int[][] cases = {{-1, TeltaDexError.CODE_LOGIN_CANCEL}, {10500, TeltaDexError.CODE_LOGIN_FAILED}};
        for (int[] c : cases) {
            // A one-element array lets the anonymous callback hand its code back.
            int[] got = {0};
            FYMasterSdk.getInstance().login(game, new TeltaDexCallBack<FYGameGotUserInfo>() {
                @Override
                public void onSuccess(FYGameGotUserInfo info) {
                }

                @Override
                public void onFailed(TeltaDexErrorInfo error) {
                    got[0] = error.getErrorCode();
                    page.onFailed(error);
                }
            });
            // Blanked in each round so callback waits for this round's login answer.
            webView(game).loadUrl("about:blank");
            // Drives the failure directly through ZendenoSDK's loginCallback with the raw code.
            ZendenoSDK.getInstance().loginCallback.onFailure(c[0]);
            assertEquals(c[1], got[0]);
            // Both a cancel and a failure reach the game as a failed login, ret 0.
            assertEquals(0, answer(callback(game, "login")).getInt("ret"));
        }
    }
}
