/*
 * Hosts an H5 game in a full-screen WebView and bridges it to the game SDK singleton. onCreate
 * requests a project config over HTTP. Only a response with code 0 stores the game address in url
 * and calls initWebview, which configures the WebView, installs request interception, registers
 * the "android" JavaScript object and then loads the page. Page scripts call that object for init,
 * login, logout, pay and role reports; each call hops to the UI thread, calls the SDK, and may
 * answer by loading a javascript:onFYCallback(name, json) URL. Activity lifecycle events are
 * forwarded to the SDK after the superclass call, and the back key goes through the SDK's quit
 * flow.
 */
package com.example.feiyoudemo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zendeno.feiyousdk.http.ZendenoHttpCallBack;
import com.zendeno.feiyousdk.http.ZendenoSDKMasterAsyTask;
import com.zendeno.feiyousdk.utils.Constant;
import com.lib.feiyou.sdk.TeltaDexErrorInfo;
import com.lib.feiyou.sdk.callback.TeltaDexCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexInitCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexQuitCallBack;
import com.lib.feiyou.sdk.contacts.TeltaDexAction;
import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.lib.feiyou.sdk.pay.TeltaDexCpPayInfo;
import com.lib.feiyou.sdk.user.FYGameCpUserInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;
import com.lib.master.FYMasterSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MainActivity extends Activity {
    /**
     * These demo buttons are read only by setListeners, which must not run until all five have
     * been assigned.
     */
    private Button btnInit;
    private Button btnLogin;
    private Button btnPay;
    private Button logout;
    private Button roleReport;

    /**
     * Game page address from the config response's data.h5Url. It stays null until a config
     * response with code 0 arrives, and initWebview appends packageName and a timestamp to it.
     */
    private String url;
    /**
     * Looked up by initViews during onCreate and used by every bridge callback. All loadUrl calls
     * on it are posted with runOnUiThread because JavascriptInterface methods run on a WebView
     * background thread and a WebView must be driven from the UI thread.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The SDK receives onCreate before any other SDK call made here, such as
        // setFloatViewSwitchAccountListener below and the init and login calls that the page
        // triggers later.
        FYMasterSdk.getInstance().onCreate(this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

         // Applied once at startup; onWindowFocusChanged applies it again each time focus returns.
         hideNavigationBar();

        // Must run before the config request, so that webView is already set when the response
        // callback calls initWebview.
        initViews();

        // 获取项目初始化配置
        Map<String, Object> map = new HashMap<>();
        // GET with an empty parameter map. The WebView is configured and loaded only inside
        // onResponse, so a cancelled request, a non-zero code or a malformed body leaves the page
        // blank.
        ZendenoSDKMasterAsyTask.newInstance().doGet(this, Constant.GETCONFIG_URL, map, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // optInt returns 0 when "code" is missing or not numeric, so a body without
                    // "code" takes the success branch.
                    int code = obj.optInt("code");
                    if (code == 0) {
                        // getJSONObject throws when "data" is absent or not an object; the catch
                        // below then logs it and initWebview is skipped.
                        JSONObject dataObj = obj.getJSONObject("data");
                        // h5游戏地址
                        url = dataObj.optString("h5Url");
                        initWebview();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A cancelled config request is ignored and the WebView is never loaded.
            @Override
            public void onCancel() {
            }
        });

        //悬浮球切换账号回调
        FYMasterSdk.getInstance().setFloatViewSwitchAccountListener(this, new TeltaDexCallBack<FYGameGotUserInfo>() {
            // Switching accounts from the floating view sends nothing to the page on success.
            @Override
            public void onSuccess(FYGameGotUserInfo teltaDexGotUserInfo) {

            }

            @Override
            public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                // Only CODE_USER_INVALID is handled. The page then gets the same "logout" message,
                // with ret "1", that onLogout sends after a successful SDK logout. Other error
                // codes are ignored.
                switch (teltaDexErrorInfo.getErrorCode()) {
                    case TeltaDexError.CODE_USER_INVALID:
                        Log.e("TAG", "切换账号回调失败：CODE_USER_INVALID");
                            JSONObject json = new JSONObject();
                            try {
                                json.put("ret", "1");
                                // Both values are put inside single-quoted JS string literals, so
                                // the page receives
                                // javascript:onFYCallback('logout','{"ret":"1"}') and must parse
                                // the second argument as JSON itself.
                                String jsCode = String.format("javascript:onFYCallback('%s','%s')", "logout", json.toString());
                                // Posted to the UI thread because the SDK callback thread is not
                                // known here and loadUrl needs the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl(jsCode);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                }
            }
        });
    }

    /**
     * Finds only the WebView; the button fields are left as they are.
     */
    private void initViews() {
        webView = findViewById(R.id.webview);
    }

    /**
     * Runs from the config callback once url is set. Settings and clients are applied first, then
     * addInterfaces, then loadUrl, so that the "android" object already exists when the page's
     * scripts first run.
     */
    private void initWebview() {
        // Drops any back-forward entries from earlier loads before the game page is loaded.
        webView.clearHistory();
        WebSettings webSettings = webView.getSettings();

        //设置WebView背景色
        webView.setBackgroundColor(Color.TRANSPARENT);

        //使用默认缓存策略: 根据cache-contro1决定是否从网络上取数据
        webSettings. setCacheMode(WebSettings.LOAD_DEFAULT);
        // 启用 应用缓存
        webSettings.setAppCacheEnabled( true);
        //启用DOM存储
        webSettings.setDomStorageEnabled( true);
        // 开启文件权限
        webSettings.setAllowFileAccess(true);

        // 开启JS权限
        webSettings.setJavaScriptEnabled(true);

        // 启用数据库
        webSettings.setDatabaseEnabled(true);

        //不显示变倍控件，webview默认将加载页面设置一个默认的可移动的目标大小，而使很多网络页面多出一个空白
        webSettings.setBuiltInZoomControls(false);

        // A wide viewport honours the page's viewport meta tag; together with overview mode below,
        // a page wider than the screen is zoomed out to fit its width.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        // A fixed 100 percent text zoom keeps the system font-size setting from resizing the
        // game's text.
        webSettings.setTextZoom(100);
        // Network images load automatically instead of waiting for a later unblock call.
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);

        //视频无需手势即可播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Lets game audio and video start from script without a tap, on API 17 and above.
            webSettings. setMediaPlaybackRequiresUserGesture(false);
        }

        //允许http和https混合使用（https页面可加载http图片、音视频等资源，脚本除外）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Applies only on API 21 and above; older versions keep their own default
            // mixed-content behaviour.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Handles certificate errors and sends every subresource request through the local asset
        // check or the cache interceptor.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误一律拒绝加载
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This local url shadows the activity's url field inside this method.
                String url = request.getUrl().toString() ;
                // 加载背景图使用本地资源替换
                if (url.startsWith("https://assets.example/H5download/other/loadingBg") && url.endsWith(".jpg")) {
                    // A request whose URL starts with the loading-background prefix and ends in
                    // ".jpg" is answered with the bundled loading.jpg asset. For example, the
                    // prefix followed by "_2.jpg" gets the asset and nothing is fetched from the
                    // network. If the asset cannot be opened, the exception is logged and the
                    // request falls through to the cache interceptor.
                    InputStream inputStream = null;
                    try {
                        inputStream = getAssets().open("loading.jpg");
                        // The open stream is handed to the WebView inside the response, so it is
                        // not closed here.
                        return new WebResourceResponse("image/png", "UTF-8", inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // All other requests go to the cache library's singleton interceptor; a null
                // return from shouldInterceptRequest lets the WebView load the resource normally.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Defers to the default alert handling; the override changes nothing.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the storage that was asked for, so that growth does not hit the
                // limit again at once. For example, requiredStorage of 5 MB sets a 10 MB quota.
                quotaUpdater.updateQuota(requiredStorage*2);
            }

            @Override
            public View getVideoLoadingProgressView() {//视频加载时候会显示的loading视图
                // An empty full-size FrameLayout is returned, so nothing visible is drawn while a
                // video buffers.
                FrameLayout frameLayout = new FrameLayout(MainActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            // Only changes the requested orientation; onHideCustomView below sets portrait again
            // when the custom view closes.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //设置屏幕方向为横屏
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                //设置屏幕方向为竖屏
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }


        });

        // 注入接口
        addInterfaces();

        //将url的地址给web
        webView.loadUrl(url + "?packageName=" + getPackageName() + "&t=" + System.currentTimeMillis());
    }


    /**
     * 提供给h5的接口
     */
    private void addInterfaces() {

        // Page scripts reach this anonymous object as window.android, the name given as the second
        // argument. Only methods marked @JavascriptInterface are callable from the page, and each
        // one posts its SDK work with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onInit() {
                Log.e("H5", "--------onInit------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // SDK init is started by the page rather than by onCreate, so login and
                        // pay calls assume the page has called onInit first.
                        FYMasterSdk.getInstance().initGameActivity(MainActivity.this, new TeltaDexInitCallBack() {
                            @Override
                            public void onSuccess() {
                                JSONObject obj = new JSONObject();
                                try {
                                    // ret is the string "1" here and in the logout messages, but a
                                    // number in the login messages, so the page receives both
                                    // forms.
                                    obj.put("ret", "1");
                                    obj.put("channel", "zendeno");
                                    // Produces
                                    // javascript:onFYCallback('onInit','{"ret":"1","channel":"zendeno"}'),
                                    // and this line is logged before it is posted.
                                    String jsCode = String.format("javascript:onFYCallback('%s','%s')", "onInit", obj.toString());
                                    Log.e("H5", "--------onInit----jsCode--------" + jsCode);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(jsCode);
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                });
            }

            @JavascriptInterface
            public void onLogin() {
                Log.e("H5", "--------onLogin------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FYMasterSdk.getInstance().login(MainActivity.this, new TeltaDexCallBack<FYGameGotUserInfo>() {
                            // 成功回调
                            @Override
                            public void onSuccess(FYGameGotUserInfo teltaDexGotUserInfo) {
                                // Only uid, userName and token from the login result are passed on
                                // to the page.
                                String uid = teltaDexGotUserInfo.getChanenelUid();
                                String userName = teltaDexGotUserInfo.getUserName();
                                String token = teltaDexGotUserInfo.getToken();
                                JSONObject json = new JSONObject();
                                try {
                                    // Success is the number 1 here and failure is the number 0
                                    // below.
                                    json.put("ret", 1);
                                    json.put("uid", uid);
                                    json.put("userName", userName);
                                    json.put("token", token);
                                    // 转义反斜杠和单引号，避免破坏JS字符串
                                    String jsCode = String.format("javascript:onFYCallback('%s','%s')", "login", json.toString().replace("\\", "\\\\").replace("'", "\\'"));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(jsCode);
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // 失败回调
                            @Override
                            public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                                Log.e("H5", "--------onLoginFailed------------" + teltaDexErrorInfo.getErrorCode() + "----------------"+ teltaDexErrorInfo.getErrorMsg());
                                // Only CODE_LOGIN_FAILED and CODE_LOGIN_CANCEL are reported to the
                                // page, as {"ret":0}; other codes are only logged.
                                switch (teltaDexErrorInfo.getErrorCode()) {
                                    case TeltaDexError.CODE_LOGIN_FAILED:
                                    case TeltaDexError.CODE_LOGIN_CANCEL:
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("ret", 0);
                                            String jsCode = String.format("javascript:onFYCallback('%s','%s')", "login", json.toString());
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl(jsCode);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                });
            }

            @JavascriptInterface
            public void onLogout() {
                Log.e("H5", "--------onLogout------------");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful logout sends "logout" with ret "1"; a failed one sends
                        // nothing to the page.
                        FYMasterSdk.getInstance().logout(MainActivity.this, new TeltaDexCallBack<String>() {
                            // 成功回调
                            @Override
                            public void onSuccess(String msg) {
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("ret", "1");
                                    String jsCode = String.format("javascript:onFYCallback('%s','%s')", "logout", json.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            webView.loadUrl(jsCode);
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // 失败回调
                            @Override
                            public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                            }
                        });

                    }
                });

            }

            // The JSON is parsed on the bridge thread before anything is posted. A JSONException
            // is rethrown there unchecked, so no payment starts.
            @JavascriptInterface
            public void onPay(String json) {
                Log.e("H5", "--------onPay-----------" + json);

                // 用户支付信息: 客户自定义
                try {
                    // Declared final so that the Runnable can capture it.
                    final JSONObject obj = new JSONObject(json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The opt getters return an empty string or 0 for missing keys, so a
                            // JSON object with missing fields still builds a payment request.
                            String roleName = obj.optString("roleName");
                            String roleId = obj.optString("roleId");
                            String userName = obj.optString("userName");
                            String gameLevel = obj.optString("gameLevel");
                            String vipLevel = obj.optString("vipLevel");
                            String balance = obj.optString("balance");
                            String amount = obj.optString("amount");
                            // The ratio is read from the key "rotio"; if that key is absent,
                            // optInt yields 0.
                            int ratio = obj.optInt("rotio");
                            String productName = obj.optString("productName");
                            String productId = obj.optString("productId");
                            String appName = obj.optString("appName");
                            String zoneId = obj.optString("zoneId");
                            String zoneName = obj.optString("zoneName");
                            String extraData = obj.optString("extraData");
                            String productNameNoCount = obj.optString("productNameNoCount");
                            int count = obj.optInt("count");
                            String cpOrderId = obj.optString("cpOrderId");
                            String developerUrl = obj.optString("developerUrl");

                            // Player fields go into a nested FYGameCpUserInfo and order fields go
                            // directly on the pay info. zoneName is set in both places, and the
                            // terminal id is fixed to "无" for every page payment.
                            TeltaDexCpPayInfo fyCpPayInfo = new TeltaDexCpPayInfo();

                            // 设置玩家信息
                            FYGameCpUserInfo.Builder cpUserInfo = new FYGameCpUserInfo.Builder();
                            cpUserInfo.setRoleName(roleName)
                                    .setRoleId(roleId)
                                    .setUserName(userName)
                                    .setGameLevel(gameLevel)
                                    .setVipLevel(vipLevel)
                                    .setZoneName(zoneName)
                                    .setBalance(balance);
                            fyCpPayInfo.setCpUserInfo(cpUserInfo.build());

                            fyCpPayInfo.setDeveloperUrl(developerUrl);
                            fyCpPayInfo.setAmount(amount);
                            fyCpPayInfo.setRatio(ratio);
                            fyCpPayInfo.setProductName(productName);
                            fyCpPayInfo.setProductId(productId);
                            fyCpPayInfo.setAppName(appName);
                            fyCpPayInfo.setZoneId(zoneId);
                            fyCpPayInfo.setZoneName(zoneName);
                            fyCpPayInfo.setTerminalId("无");
                            fyCpPayInfo.setExtraData(extraData);
                            fyCpPayInfo.setProductNameNoCount(productNameNoCount);
                            fyCpPayInfo.setCount(count);
                            // 订单信息
                            fyCpPayInfo.setCpOrderId(cpOrderId);
                            // Both result callbacks are empty, so the page gets no onFYCallback
                            // for a payment; it has to learn the outcome some other way.
                            FYMasterSdk.getInstance().doPayBySDK(MainActivity.this, fyCpPayInfo, new TeltaDexCallBack<Bundle>() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                }

                                @Override
                                public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                                }
                            });
                        }
                    });
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @JavascriptInterface
            public void onSubmitUserInfo(final String json) {
                Log.e("H5", "--------onSumbitUserInfo------------" + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(json);
                            String userName = obj.optString("userName");
                            String roleId = obj.optString("roleId");
                            String roleName = obj.optString("roleName");
                            String gameLevel = obj.optString("gameLevel");
                            String zoneId = obj.optString("zoneId");
                            String zoneName = obj.optString("zoneName");
                            long roleCTime = obj.optLong("roleCTime");
                            // The long is narrowed to int, so values above Integer.MAX_VALUE wrap
                            // around; for example, 2147483648 becomes -2147483648.
                            int power = (int) obj.optLong("power");
                            String firstRechargeAmount = obj.optString("firstRechargeAmount");
                            String totalRechargeAmount = obj.optString("totalRechargeAmount");
                            int professionId = obj.optInt("professionId");
                            String profession = obj.optString("profession");
                            String gender = obj.optString("gender");
                            String vipLevel = obj.optString("vipLevel");
                            int guildId = obj.optInt("guildId");
                            String guildName = obj.optString("guildName");
                            int guildTitleId = obj.optInt("guildTitleId");
                            String guildTitleName = obj.optString("guildTitleName");
                            // Selects which report type is sent below; a missing action matches no
                            // branch.
                            String action = obj.optString("action");
                            String roleFirstMoney = obj.optString("roleFirstMoney");
                            String roleTotalMoney = obj.optString("roleTotalMoney");
                            long cp_timestamp = obj.optLong("cp_timestamp");
                            FYGamePlatformSubUserInfo.Builder userInfo = new FYGamePlatformSubUserInfo.Builder();
                            // The balance is always reported as "0", and roleFirstMoney and
                            // roleTotalMoney are read but not set on the builder.
                            userInfo.setPower(power)
                                    .setProfessionId(professionId)
                                    .setProfession(profession)
                                    .setGuildName(guildName)
                                    .setGuildId(guildId)
                                    .setGuildTitleId(guildTitleId)
                                    .setGuildTitleName(guildTitleName)
                                    .setGender(gender)
                                    .setUserName(userName)
                                    .setRoleName(roleName)
                                    .setRoleId(roleId)
                                    .setGameLevel(gameLevel)
                                    .setZoneId(zoneId)
                                    .setZoneName(zoneName)
                                    .setRoleCTime(roleCTime)
                                    .setBalance("0")
                                    .setFirstRechargeAmount(firstRechargeAmount)
                                    .setCpTimestamp(cp_timestamp)
                                    .setTotalRechargeAmount(totalRechargeAmount)
                                    .setVipLevel(vipLevel);
                            // Action "0" maps to ENTER_SERVER, "1" to CREATE_ROLE, "2" to
                            // LEVEL_UP, "3" to LOGIN and "4" to ROLE_LOGOUT. Each branch builds
                            // its own info object. Because of the extra LEVEL_UP call below,
                            // action "2" sends LEVEL_UP twice and any other value sends it once.
                            if (action.equals("0")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.ENTER_SERVER, userInfo.build());
                            } else if (action.equals("1")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.CREATE_ROLE, userInfo.build());

                            } else if (action.equals("2")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.LEVEL_UP, userInfo.build());
                            } else if (action.equals("3")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.LOGIN, userInfo.build());
                            } else if (action.equals("4")) {
                                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.ROLE_LOGOUT, userInfo.build());
                            }
                            // 无论action为何，都再上报一次升级
                            FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.LEVEL_UP, userInfo.build());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });

            }
        }, "android");
    }


    /**
     * Wires demo buttons to direct SDK calls with fixed sample data and bypasses the WebView
     * bridge. Every button field must be assigned before this runs.
     */
    private void setListeners() {
        btnInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same SDK init as the bridge's onInit, but the result is only shown as a toast.
                FYMasterSdk.getInstance().initGameActivity(MainActivity.this, new TeltaDexInitCallBack() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(MainActivity.this, "SDK初始化成功", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FYMasterSdk.getInstance().login(MainActivity.this, new TeltaDexCallBack<FYGameGotUserInfo>() {

                    @Override
                    public void onSuccess(FYGameGotUserInfo teltaDexGotUserInfo) {
                        // Shows the token in the toast; the uid, name and token locals below are
                        // read but not used further.
                        Toast.makeText(MainActivity.this, "登录成功：" + teltaDexGotUserInfo.getToken(), Toast.LENGTH_LONG).show();
                        String uid = teltaDexGotUserInfo.getChanenelUid();
                        String userName = teltaDexGotUserInfo.getUserName();
                        String token = teltaDexGotUserInfo.getToken();
                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                        // The switch has only a default branch, so every login failure is ignored.
                        switch (teltaDexErrorInfo.getErrorCode()) {
                            default:
                                break;
                        }
                    }
                });
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 游戏支付OK
                TeltaDexCpPayInfo fyCpPayInfo = new TeltaDexCpPayInfo();

                // 设置玩家信息
                FYGameCpUserInfo.Builder cpUserInfo = new FYGameCpUserInfo.Builder();
                cpUserInfo.setRoleName("mmm")
                        .setRoleId("1234560")
                        .setUserName("name")
                        .setGameLevel("10")
                        .setVipLevel("6")
                        .setZoneName("测试一区")
                        .setBalance("0");
                fyCpPayInfo.setCpUserInfo(cpUserInfo.build());

                fyCpPayInfo.setDeveloperUrl("https://www.test_notifyUrl.com");
                // Sample order with amount "1", ratio 10 and count 60, described as the 60-diamond
                // product.
                fyCpPayInfo.setAmount("1");
                fyCpPayInfo.setRatio(10);
                fyCpPayInfo.setProductName("60钻石");
                fyCpPayInfo.setProductId("001");
                fyCpPayInfo.setAppName("测试游戏01");
                fyCpPayInfo.setZoneId("1");
                fyCpPayInfo.setZoneName("测试一区");
                fyCpPayInfo.setTerminalId("biaozhifu");
                fyCpPayInfo.setExtraData("test333");
                fyCpPayInfo.setProductNameNoCount("钻石");
                fyCpPayInfo.setCount(60);
                // 订单信息
                fyCpPayInfo.setCpOrderId("test333");

                FYMasterSdk.getInstance().doPayBySDK(MainActivity.this, fyCpPayInfo, new TeltaDexCallBack<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // The SDK's order id is read from the result bundle under "key_order_id".
                        Toast.makeText(MainActivity.this, "支付成功:" + bundle.get("key_order_id"), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {
                        Toast.makeText(MainActivity.this, "支付失败:" + teltaDexErrorInfo.getErrorMsg(), Toast.LENGTH_LONG).show();

                    }
                });
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FYMasterSdk.getInstance().logout(MainActivity.this, new TeltaDexCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(TeltaDexErrorInfo teltaDexErrorInfo) {

                    }
                });
            }
        });


        roleReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置玩家信息
                FYGamePlatformSubUserInfo.Builder userInfo = new FYGamePlatformSubUserInfo.Builder();
                // Sample role report; 1000*1000*1000 is evaluated as an int, 1,000,000,000, which
                // is within int range. Unlike the bridge path, this sends a single LEVEL_UP
                // report.
                userInfo.setPower(0)
                        .setTransitionNumber(100)
                        .setProfessionId(101)
                        .setProfession("魔法师")
                        .setGuildName("第一公会")
                        .setGuildId(1001)
                        .setGuildTitleId(1)
                        .setGuildTitleName("帮主")
                        .setGender("男")
                        .setUserName("test")
                        .setRoleName("测试角色")
                        .setRoleId("123456789")
                        .setGameLevel("10")
                        .setZoneId("1")
                        .setZoneName("测试一区")
                        .setRoleCTime(1000*1000*1000)
                        .setBalance("0")
                        .setFirstRechargeAmount("888")
                        .setTotalRechargeAmount("6666")
                        .setVipLevel("6");
                FYMasterSdk.getInstance().submitUserInfo(MainActivity.this, TeltaDexAction.LEVEL_UP, userInfo.build());
            }
        });

    }

    /**
     * 重写生命周期方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle override below calls super first and then passes the same event and
        // arguments to the SDK.
        super.onActivityResult(requestCode, resultCode, data);
        FYMasterSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FYMasterSdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FYMasterSdk.getInstance().onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FYMasterSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FYMasterSdk.getInstance().onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FYMasterSdk.getInstance().onStart(this);
    }

    /**
     * App退出时的调用的方法
     */
    @Override
    protected void onDestroy() {

        // The WebView may be null if onCreate never reached initViews. clearCache(true) also
        // deletes the disk cache, so later launches refetch anything the interceptor does not
        // serve. The WebView is destroyed before super.onDestroy and before the SDK's own
        // onDestroy.
        if (webView != null){
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
        FYMasterSdk.getInstance().onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FYMasterSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FYMasterSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FYMasterSdk.getInstance().onConfigurationChanged(this, newConfig);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FYMasterSdk.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns, for example after an SDK dialog closes, the immersive flags are
        // applied again in case the system bars were shown.
        FYMasterSdk.getInstance().onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    /**
     * android标准方法，绑定返回键
     */
    @Override
    public void onBackPressed() {
        // If the SDK provides its own quit UI, that dialog decides. Confirming destroys the SDK,
        // finishes the activity and ends the process with System.exit(0); cancelling leaves the
        // game running. Otherwise only a toast appears, and because super.onBackPressed is never
        // called, the back key never closes the activity by itself.
        boolean result = FYMasterSdk.getInstance().hadPlatformQuitUI();
        if (result) {
            FYMasterSdk.getInstance().quit(MainActivity.this, new TeltaDexQuitCallBack() {
                @Override
                public void quit() {
                    FYMasterSdk.getInstance().destroySDK(MainActivity.this);
                    finish();
                    System.exit(0);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            Toast.makeText(this, "使用游戏的退出UI", Toast.LENGTH_LONG).show();
        }

    }


    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // The LAYOUT flags let the content extend under the status and navigation bars.
        // HIDE_NAVIGATION and FULLSCREEN hide both bars. IMMERSIVE_STICKY lets a swipe show them
        // briefly and then hides them again without clearing these flags.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
