/*
 * Activity that shows a WebView for either customer service or the user and privacy agreements,
 * chosen by the "type" intent extra. It fills the PayBaseActivity hooks: loadViewLayout sets the
 * layout, findViewById looks up views and configures the WebView, processLogic picks what to load,
 * and setListener wires the close, report and SSL handling. When MobileLoginDialog.openDebug is
 * on, the customer-service screen shows two buttons that fire test register and pay events to
 * tracking helpers instead. Closing or destroying the activity turns that flag off.
 */
package com.zendeno.feiyousdk.ui;

import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zendeno.feiyousdk.utils.BaiduDataUtils;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.Constant;
import com.zendeno.feiyousdk.utils.GDTSDKUtil;
import com.zendeno.feiyousdk.utils.ProtocolRequest;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.ToutiaoSDKUtil;

public class Agreement extends PayBaseActivity {
    private WebView mWebView;
    private TextView mTxtClose;
    private Button registReport, payReport;

    @Override
    public void onClick(View v) {
        // The click handler only adds translucent status-bar and navigation-bar flags to the
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void findViewById() {
        mWebView = (WebView) findViewById("web_agreement");
        mTxtClose = (TextView) findViewById("txt_agreement_close");
        registReport = (Button) findViewById("register_report");
        payReport = (Button) findViewById("pay_report");
        // JavaScript, DOM storage, databases and file access are enabled for the loaded pages, and
        // app cache is turned off.
        WebSettings webSettings = mWebView.getSettings();

        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings
                .setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);

        mWebView.requestFocus();

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void loadViewLayout() {
        setContentView("fy_webview_agreement");
    }

    @Override
    protected void processLogic() {
        // The type extra must be present: "kf" selects customer service, while "yhxy" and "ysxy"
        // select the two agreement URLs.
        String type = getIntent().getStringExtra("type");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (type.equals("kf")) {
            String roleName = (String) SharedPreferenceUtil.getPreference(this, "roleName", "");
            String serverName = (String) SharedPreferenceUtil.getPreference(this, "serverName", "");
            if (MobileLoginDialog.openDebug) {
                mWebView.setVisibility(View.GONE);
                registReport.setVisibility(View.VISIBLE);
                payReport.setVisibility(View.VISIBLE);
            } else {
                mWebView.setVisibility(View.VISIBLE);
                registReport.setVisibility(View.GONE);
                payReport.setVisibility(View.GONE);
                // The uname query joins a fixed prefix, the app name, the server name and the role
                // name with "|". The role and server names come from preferences and are empty
                // strings if never stored.
                mWebView.loadUrl(Constant.KEFUURL + "?uname=示例|" + CommonUtil.getAppName(this) + "|" + serverName + "|" + roleName);
            }
        } else {
            // Agreement URLs arrive asynchronously from ProtocolRequest. Any type other than
            // "yhxy" or "ysxy" leaves url empty and loads that.
            ProtocolRequest.getPrivacy(mContext, new ProtocolRequest.IPrivacyCallback() {
                @Override
                public void protocol(String yhxy, String ysxy) {
                    String url = "";
                    if ("yhxy".equals(type)) {
                        url = yhxy;
                    } else if ("ysxy".equals(type)) {
                        url = ysxy;
                    }
                    mWebView.loadUrl(url);
                }
            });
        }
    }

    @Override
    protected void setListener() {
        mTxtClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag here means the next customer-service visit loads the web page
                // again.
                if (MobileLoginDialog.openDebug) {
                    MobileLoginDialog.openDebug = false;
                }
                finish();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时终止加载
                handler.cancel();
            }
        });

        registReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a mobile registration with the stored nickname to each of three tracking
                // helpers. It then shows a success toast without checking their results.
                String registerType = "Mobile";
                String nickName = (String) SharedPreferenceUtil.getPreference(Agreement.this, "nickName", "");
                ToutiaoSDKUtil.collectToutiaoRegister(registerType, nickName);
                GDTSDKUtil.logRegister(Agreement.this, nickName);
                BaiduDataUtils.onBaiduSdkRegister();
                Toast.makeText(Agreement.this, "注册事件上报成功", Toast.LENGTH_LONG).show();
            }
        });

        payReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same fixed values to the three helpers, with the current time in
                // milliseconds as a string argument, so each press carries a distinct value.
                ToutiaoSDKUtil.collectToutiaoPay(Agreement.this, "钻石", "" + System.currentTimeMillis(), 1, "wechat", "1", -1);
                GDTSDKUtil.pay(Agreement.this, "100", "钻石", 1, "" + System.currentTimeMillis(), "wechat");
                BaiduDataUtils.onBaiduSdkPay(100);
                Toast.makeText(Agreement.this, "支付事件上报成功", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void getExtraParams() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks the WebView history and leaves the activity only when there is
        // no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting openDebug on destroy covers exits that skip the close button, such as the back
        // key.
        if (MobileLoginDialog.openDebug) {
            MobileLoginDialog.openDebug = false;
        }
        // Child views are removed before destroy so the WebView is released along with the
        // activity.
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
