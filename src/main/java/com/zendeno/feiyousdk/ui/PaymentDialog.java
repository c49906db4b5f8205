/*
 * Hosts a web payment page in a dialog. initViews adds a rounded WebView to the layout container,
 * configures it, exposes a script bridge and loads the given URL, adding a Referer header when one
 * was supplied. Every navigation the page attempts passes through mWebViewClient. It closes the
 * dialog on a finishing URL, hands app schemes to outside apps through ACTION_VIEW intents,
 * reloads http(s) links itself so the Referer goes with them, and drops everything else. The back
 * key walks web history or closes the dialog, and dismiss tears the WebView down.
 */
package com.zendeno.feiyousdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zendeno.feiyousdk.ZendenoSDK;
import com.zendeno.feiyousdk.bean.TeltaDexPayInfo;
import com.zendeno.feiyousdk.js.FyDialogJsImpl;
import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.DialogAdjust;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.WebViewUpload;
import com.zendeno.feiyousdk.utils.WechatUtil;
import com.zendeno.feiyousdk.utils.annotations.Content;
import com.zendeno.feiyousdk.utils.annotations.ViewField;
import com.zendeno.feiyousdk.widget.CircleWebview;

import java.util.HashMap;
import java.util.Map;

@Content("fy_dialog_web_container")
public class PaymentDialog extends AbsDialog {
    /**
     * Must be an Activity, because initWebview casts it for the script bridge and the chrome
     * client. It is also used to start outside apps and show toasts.
     */
    private Context mContext;
    /**
     * Created in initViews and set back to null by dismiss.
     */
    private CircleWebview mWebview;
    @ViewField("layout_container")
    private FrameLayout mFrameLayout;
    @ViewField("pb_customer_online")
    private ProgressBar mProgressBar;
    private String url;
    /**
     * When non-empty, it is sent as the Referer header on the first load and on every http(s) link
     * the client reloads. Empty or null means no header.
     */
    private String referer;

    private TeltaDexPayInfo mPayInfo;
    /**
     * Every branch of shouldOverrideUrlLoading returns true, so the WebView never follows a link
     * on its own. Any load happens only through the explicit loadUrl call below.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG", "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
            // This check runs before the scheme tests, so a matching http URL closes the dialog
            // instead of loading.
            if (url.contains("last_server.php")) {
                PaymentDialog.this.dismiss();
                return true;
            }
            // The second prefix also covers "alipays:". If no app handles the intent,
            // startActivity throws and the install toast is shown. The delayed dismiss is only
            // posted when the launch succeeded.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                    // The dialog stays up for 2000 ms after the outside app is launched, then
                    // closes. The Handler is bound to the looper of the calling thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 2000);
                } catch (Exception e) {
                    Toast.makeText(mContext, "请安装支付宝客户端", Toast.LENGTH_LONG).show();
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                try {
                    // Installation is checked first, so the toast appears without relying on an
                    // exception. Any exception from the launch is swallowed and the dialog stays
                    // open.
                    if (WechatUtil.isWxInstalled(mContext)) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 2000);
                    } else {
                        Toast.makeText(mContext, "请安装微信客户端", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                }
                return true;
            } else if (url.startsWith("mqqapi://forward/url?")) {
                // Unlike the two branches above, no delayed dismiss is posted, so the dialog stays
                // open after the app opens.
                try {
                    //移动设备网页跳转到qq的时候进行处理
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(android.net.Uri.parse(url));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "请安装QQ客户端", Toast.LENGTH_LONG).show();
                }
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (!TextUtils.isEmpty(referer)) {
                    extraHeaders.put("Referer", referer);
                }
                view.loadUrl(url, extraHeaders);
                return true;
            } else {
                // Any other scheme is consumed: nothing is loaded or launched.
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslHandler, SslError error) {
            // Cancelling means a page with a certificate error does not load at all.
            sslHandler.cancel();
        }
    };

    public PaymentDialog(Context context, String url) {
        super(context);
        mContext = context;
        this.url = url;
    }

    public PaymentDialog(Context context, String url, String referer) {
        super(context);
        mContext = context;
        this.url = url;
        this.referer = referer;
    }

    public void setPayInfo(TeltaDexPayInfo payInfo) {
        mPayInfo = payInfo;
    }

    /**
     * Affects the first load only if called before initViews. Later calls still apply to links the
     * client reloads.
     */
    public void setReferer(String url) {
        this.referer = url;
    }

    @Override
    protected void initViews() {
        // Logged each time the views are built, with no extra properties.
        TrackingManager.getInstance().trackEvent(mContext, "show_pay", new HashMap<>());

        DialogAdjust.adjust(this, 575, 578);
        mWebview = new CircleWebview(getContext());
        mWebview.setRadius(30);
        mFrameLayout.addView(mWebview);
        initWebview(mWebview);
        HashMap<String, String> params = new HashMap<>();

        Map<String, String> extraHeaders = new HashMap<String, String>();
        // The map is filled even when referer is empty, but it is only passed on in the non-empty
        // branch.
        extraHeaders.put("Referer", referer);
        Log.e("URL", "url====" + url);
        if (TextUtils.isEmpty(referer)) {
            mWebview.loadUrl(url);
        } else {
            mWebview.loadUrl(url, extraHeaders);
        }
    }

    private String getPayUrl(TeltaDexPayInfo payInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SharedPreferenceUtil.getPreference(mContext, "token", ""));
        params.put("package", CommonUtil.getGameId(mContext));
        params.put("amount", payInfo.getTotal_fee());
        params.put("orderName", payInfo.getProductName());
        params.put("union", "1");
        params.put("time", System.currentTimeMillis() + "");
        params.put("_sid", payInfo.getServer());
        params.put("_server_name", payInfo.getServer_name());
        params.put("apk_referer", ZendenoSDK.getInstance().getChannel(getContext()));
        params.put("pay_key", "1");
        return "webUrl";
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebview(CircleWebview webView) {
        WebSettings settings = webView.getSettings();
        // 设置与Js交互的权限
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        // With no cache, every load of the payment page goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setBlockNetworkImage(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, an https page may not pull in http resources. Earlier versions lack
            // this setting.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 与Js交互的类名
        FyDialogJsImpl impl = new FyDialogJsImpl((Activity) mContext, this);
        // Page scripts reach the FyDialogJsImpl methods through the global name CSImpl. The bridge
        // holds the Activity and this dialog.
        webView.addJavascriptInterface(impl, "CSImpl");
        webView.setWebViewClient(mWebViewClient);
        // The chrome client is given the layout's progress bar and the Activity.
        webView.setWebChromeClient(new WebViewUpload(mProgressBar, (Activity) mContext));
    }


    @Override
    public void dismiss() {
        // The WebView is emptied, destroyed and nulled after the window closes. The null check
        // lets a second call skip the teardown, such as the delayed dismiss after the user already
        // closed the dialog.
        super.dismiss();
        if (mWebview != null) {
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }
        mFrameLayout.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With web history, back closes the dialog on the three listed cashier page prefixes and
        // otherwise steps back one page. Without history it closes the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) { //表示按返回键 时的操作
            String url = mWebview.getUrl();
            if(url.startsWith("https://mclient.alipay.com/service/rest.htm?")
                    || url.startsWith("https://mclient.alipay.com/cashier/mobilepay.htm?")
                    || url.startsWith("https://statecheck.swiftpass.cn/pay/wappay?token_id")){
                dismiss();
            } else {
                mWebview.goBack();
            }
            return true; //已处理
        } else {
            dismiss();
            return true;
        }
    }
}
