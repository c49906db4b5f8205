/*
 * Drives the game's pay flow end to end against the local test server. logIn runs the SDK init and
 * a fresh phone login and yields the session token; order builds the page's onPay JSON; placed
 * waits until the server holds the order for a CP order id; payPage digs the pay WebView out of
 * the PaymentDialog. The tests then check, in turn: order refusal and parse errors, the pay page
 * and its CSImpl bridge, wallet URL hand-off, closing the page, and the timed report of a paid
 * order.
 */
package com.example.feiyoudemo;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lib.feiyou.sdk.TeltaDexErrorInfo;
import com.lib.feiyou.sdk.callback.TeltaDexCallBack;
import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.lib.feiyou.sdk.pay.TeltaDexCpPayInfo;
import com.lib.feiyou.sdk.user.FYGameCpUserInfo;
import com.lib.master.FYMasterSdk;
import com.zendeno.feiyousdk.js.FyDialogJsImpl;
import com.zendeno.feiyousdk.ui.PaymentDialog;
import com.zendeno.feiyousdk.utils.WechatUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /** Inits the SDK and logs a new phone in (LoginTest's steps); returns the session token. */
    static String logIn(MainActivity activity) throws Exception {
        bridge(activity, "onInit");
        callback(activity, "onInit");
        // The phone is "178" plus eight zero-padded digits from a random value below 1e8, so
        // 0.0123 gives 1230000 and "17801230000"; each call thus logs in a phone the server has
        // not seen.
        LoginTest.codeLogin(activity, String.format("178%08d", (long) (Math.random() * 1e8)));
        LoginTest.realName(LoginTest.ADULT);
        // The token comes from the answer in the login callback, which only arrives after the
        // real-name step above.
        return LoginTest.answer(callback(activity, "login")).getString("token");
    }

    /**
     * Only amount and cpOrderId vary; the rest is fixed. The JSON is joined by hand, so neither
     * argument may hold a quote.
     */
    private static String order(String cpOrderId, String amount) {
        return "{\"amount\":\"" + amount + "\",\"productName\":\"60钻石\",\"cpOrderId\":\"" + cpOrderId
                + "\",\"roleId\":\"r1\",\"roleName\":\"勇者\",\"zoneId\":\"1\",\"zoneName\":\"一区\","
                + "\"developerUrl\":\"https://notify.example/cb\",\"extraData\":\"x\"}";
    }

    private static Map<String, Object> placed(String cpOrderId) {
        // Orders are placed asynchronously, so the wait comes first; the lookup below calls get()
        // and would throw if no order carried this outTradeNo.
        waitFor("order " + cpOrderId, () -> server.orders().stream().anyMatch(o -> cpOrderId.equals(o.get("outTradeNo"))));
        return server.orders().stream().filter(o -> cpOrderId.equals(o.get("outTradeNo"))).findFirst().get();
    }

    private static WebView payPage(PaymentDialog dialog) {
        // The pay WebView is taken as the first child of layout_container; the casts fail if that
        // layout holds anything else first.
        return (WebView) ((ViewGroup) dialog.findViewById(R.id.layout_container)).getChildAt(0);
    }

    /** onPay places the order, the pay page opens with its Referer and the CSImpl bridge, wallets go to their apps; a refused order shows the server's message, an order reply that is no JSON a network error. */
    @Test
    public void payOpensPayPageWithBridgeAndWallets() throws Exception {
        MainActivity activity = game();
        String token = logIn(activity);
        // An amount of "0" makes the server refuse the order, and its refusal text is what must
        // appear as a toast.
        bridge(activity, "onPay", order("cp-refused", "0"));
        waitFor("the refusal", () -> "金额错误".equals(ShadowToast.getTextOfLatestToast()));
        // While the error page is set, /v1/pay answers with a body that is not JSON. The finally
        // block clears it so the orders below are placed normally.
        server.setErrorPage("/v1/pay");
        try {
            bridge(activity, "onPay", order("cp-page", "6"));
            waitFor("a reply that is no JSON shown as a network error",
                    () -> TeltaDexError.MSG_JSON_PARSE_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setErrorPage(null);
        }

        // nanoTime keeps the CP order id unique on the shared server, so placed() finds only this
        // test's order.
        String cpOrderId = "cp-" + System.nanoTime();
        bridge(activity, "onPay", order(cpOrderId, "6"));
        PaymentDialog dialog = dialog(PaymentDialog.class);
        Map<String, Object> order = placed(cpOrderId);
        assertEquals("6", order.get("money"));
        WebView page = payPage(dialog);
        // The page URL is built from the server base and the orderNo the server gave back, not
        // from the CP order id.
        assertEquals(server.base() + "/pay?order=" + order.get("orderNo"), shadowOf(page).getLastLoadedUrl());
        assertEquals(server.base(), shadowOf(page).getLastAdditionalHttpHeaders().get("Referer"));

        FyDialogJsImpl js = (FyDialogJsImpl) shadowOf(page).getJavascriptInterface("CSImpl");
        assertEquals(token, js.getAccessToken());
        js.showToast("支付处理中");
        assertEquals("支付处理中", ShadowToast.getTextOfLatestToast());
        // Both checks are false until a resolver for the alipays: intent is registered, which
        // shows the check resolves that intent through the package manager.
        assertFalse(js.isWxInstalled());
        assertFalse(js.isAliPayInstalled());
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo wallet = new ResolveInfo();
        wallet.activityInfo = new android.content.pm.ActivityInfo();
        wallet.activityInfo.packageName = "com.eg.android.AlipayGphone";
        wallet.activityInfo.name = "Wallet";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(alipay, wallet);
        assertTrue(js.isAliPayInstalled());

        // WeChat is not installed here: the page is told so and nothing is started
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepayid=1"));
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With no installed check on this scheme, the URL is handed on as an ACTION_VIEW intent
        // whose data is the URL itself.
        String url = "alipays://platformapi/startApp?appId=20000067";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
        // The dialog must be gone within 2000 ms of the hand-off to the wallet.
        later(2000);
        assertFalse(dialog.isShowing());
    }

    /** WechatUtil: once switched on, login sends its request through the API that regToWx made. */
    @Test
    public void wechatLoginAfterRegToWx() {
        // OPEN is static, so it is switched off again in the finally block to keep other tests
        // unaffected. The test asserts nothing: it passes when regToWx and login run without
        // throwing.
        WechatUtil.OPEN = true;
        try {
            WechatUtil.regToWx(app());
            WechatUtil.login();
        } finally {
            WechatUtil.OPEN = false;
        }
    }

    /** Closing the pay page (CSImpl.closePayUI) hands the game its CP order id. */
    @Test
    public void closingPayPageCallsGameWithOrderId() throws Exception {
        MainActivity activity = game();
        logIn(activity);
        // Here the order goes straight through doPayBySDK with a built TeltaDexCpPayInfo, not
        // through the page's onPay bridge.
        TeltaDexCpPayInfo info = new TeltaDexCpPayInfo();
        info.setCpUserInfo(new FYGameCpUserInfo.Builder().setRoleId("r1").setRoleName("勇者").build());
        info.setAmount("6");
        info.setProductName("60钻石");
        info.setCpOrderId("cp-close-" + System.nanoTime());
        // Failures are ignored, so a failed pay shows up only as the waitFor below timing out.
        List<Bundle> paid = new ArrayList<>();
        FYMasterSdk.getInstance().doPayBySDK(activity, info, new TeltaDexCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                paid.add(bundle);
            }

            @Override
            public void onFailed(TeltaDexErrorInfo error) {
            }
        });
        PaymentDialog dialog = dialog(PaymentDialog.class);
        ((FyDialogJsImpl) shadowOf(payPage(dialog)).getJavascriptInterface("CSImpl")).closePayUI("paid");
        waitFor("the pay callback", () -> !paid.isEmpty());
        assertFalse(dialog.isShowing());
        assertEquals(info.getCpOrderId(), paid.get(0).getString("key_order_id"));
    }

    /** A paid order is fetched on the 60 s report timer, traced and reported back; payCheckTime is saved. */
    @Test
    public void paidOrderIsReportedOnTimer() throws Exception {
        MainActivity activity = game();
        logIn(activity);
        String cpOrderId = "cp-" + System.nanoTime();
        // A decimal amount checks that "12.5" passes through unchanged.
        bridge(activity, "onPay", order(cpOrderId, "12.5"));
        dialog(PaymentDialog.class);
        String orderNo = (String) placed(cpOrderId).get("orderNo");
        // Posting channel=alipay to the pay page marks the order paid on the server, as the page
        // would; setDoOutput turns the request into a POST.
        HttpURLConnection conn = (HttpURLConnection) new URL(server.base() + "/pay?order=" + orderNo).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write("channel=alipay".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        assertEquals("paid", placed(cpOrderId).get("status"));
        // Until the report timer fires, payCheckTime stays at its default "0".
        assertEquals("0", pref("payCheckTime", "0"));

        // After later(60000) the 60 s timer fires: the order must become "reported" with a
        // traceId, a report_pay_gravity event must name its orderNo, and payCheckTime must change.
        later(60000);
        waitFor("the report", () -> "reported".equals(placed(cpOrderId).get("status")));
        assertFalse(String.valueOf(placed(cpOrderId).get("traceId")).isEmpty());
        assertTrue(server.tracked("report_pay_gravity").stream().anyMatch(f -> orderNo.equals(f.get("orderId"))));
        waitFor("payCheckTime", () -> !"0".equals(pref("payCheckTime", "0")));
    }
}
