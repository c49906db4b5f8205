/*
 * Runs a phone-number login dialog: the user asks for an SMS code, then submits number and code,
 * and the server's session token is exchanged for user details before the login callback is told.
 * Every server call goes through doPost with a response callback. performMobileLogin and
 * oneKeyLogin both hand their token to checkUserInfo, which can detour through a real-name dialog
 * and then call itself again. isTimerRunning gates code requests: startCountDown sets it and the
 * timer's onFinish clears it. setLoginCallback must be called before any reply arrives, because
 * several result paths call loginCallback without a null check.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.zendeno.feiyousdk.ZendenoSDK;
import com.zendeno.feiyousdk.callback.LoginCallback;
import com.zendeno.feiyousdk.callback.RenameCallback;
import com.zendeno.feiyousdk.http.ZendenoHttpCallBack;
import com.zendeno.feiyousdk.http.ZendenoSDKMasterAsyTask;
import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.utils.BaiduDataUtils;
import com.zendeno.feiyousdk.utils.Constant;
import com.zendeno.feiyousdk.utils.GDTSDKUtil;
import com.zendeno.feiyousdk.utils.OnekeyLoginSDKUtil;
import com.zendeno.feiyousdk.utils.ResourceUtils;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.ToutiaoSDKUtil;
import com.zendeno.feiyousdk.utils.annotations.Click;
import com.zendeno.feiyousdk.utils.annotations.Content;
import com.zendeno.feiyousdk.utils.annotations.ViewField;
import com.zendeno.feiyousdk.widget.FloatMenuManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录弹窗（带注册功能）
 */
@Content("dialog_mobile_login")
public class MobileLoginDialog extends AbsDialog {
    Context mContext;

    // 界面元素
    private EditText etMobile, etVerifyCode;
    private TextView tvGetCode;
    private Button btnMobileLogin;
    private View tvBackToAccount, tvToRegister;
    private ImageView ivCleanMobile;

    // 登录结果回调
    LoginCallback loginCallback;

    // 验证码倒计时相关
    private CountDownTimer countDownTimer;
    /**
     * True from a successful code request until the 60-second countdown finishes. While it is
     * true, taps on the get-code link send nothing.
     */
    private boolean isTimerRunning = false;
    /**
     * Login is refused until this agreement box is checked. Like the other ViewField fields, it is
     * read without a findViewById lookup.
     */
    @ViewField("cbx_register_jq_procotol")
    private CheckBox mCheckBox;


    /**
     * Static, so it is shared by every instance and outlives the dialog. Ten logo taps set it, and
     * nothing in this class sets it back to false.
     */
    public static boolean openDebug = false;
    /**
     * Counts logo taps and goes back to zero on the tenth tap.
     */
    private int clickCount = 0;

    @ViewField("iv_login_kefu")
    private ImageView kefu;
    @ViewField("fy_logo")
    private ImageView logo;

    /**
     * Holds the one-key login entry. initViews hides it when that login mode is unavailable.
     */
    @ViewField("other_layout")
    private LinearLayout other_layout;
    @ViewField("ll_login_oneKey")
    private LinearLayout ll_login_oneKey;

    public MobileLoginDialog(Context context) {
        super(context, 0.8240741f);
        mContext = context;
        // 点击外部不关闭
        setCanceledOnTouchOutside(false);
        // The back key still closes the dialog, while taps outside it do not.
        setCancelable(true);
    }

    /**
     * 设置登录回调
     */
    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    protected void initViews() {
        // Fires each time the views are built, so reopening the dialog logs another show event.
        TrackingManager.getInstance().trackEvent(getContext(), "show_mobile_login", new HashMap<String,Object>());
        // 初始化控件
        etMobile = (EditText) findViewById(ResourceUtils.getId(getContext(), "et_mobile"));
        etVerifyCode = (EditText) findViewById(ResourceUtils.getId(getContext(), "et_code"));
        btnMobileLogin = (Button) findViewById(ResourceUtils.getId(getContext(), "btn_mobile_login"));
        tvGetCode = (TextView) findViewById(ResourceUtils.getId(getContext(), "tv_mobile_auth_code"));
        // 账号密码登录
        tvBackToAccount = findViewById(ResourceUtils.getId(getContext(), "ll_account_login"));
        // “立即注册”
        tvToRegister = findViewById(ResourceUtils.getId(getContext(), "ll_login_register"));
        //未开启一键登录或没有SIM卡时隐藏一键登录
        if (!OnekeyLoginSDKUtil.OPEN || !(Boolean) SharedPreferenceUtil.getPreference(getContext(), "fy_has_sim", false)) {
            // The SIM preference defaults to false, so a device where that key was never saved
            // also loses the one-key option.
            other_layout.setVisibility(View.GONE);
        }
        // Runs after the lookups above, because the listeners dereference those fields.
        setListeners();
    }

    private void setListeners() {
        // 登录按钮点击事件
        btnMobileLogin.setOnClickListener(v -> {
            // The agreement is checked first, so with the box unchecked even empty fields only
            // produce this toast.
            if (!mCheckBox.isChecked()) {
                Toast.makeText(mContext, "请先同意用户协议", Toast.LENGTH_LONG).show();
                return;
            }
            String mobile = etMobile.getText().toString().trim();
            String code = etVerifyCode.getText().toString().trim();

            // Only the code is checked here. The number's length is checked only in the get-code
            // handler.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            performMobileLogin(mobile, code);
        });

        // 获取验证码点击事件
        tvGetCode.setOnClickListener(v -> {
            String mobile = etMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the trimmed length is tested, so any 11 characters are sent on to the code
            // request.
            if (mobile.length() != 11) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // Taps during the countdown are ignored without a message; startCountDown also
            // disables the link.
            if (!isTimerRunning) {
                requestVerifyCode(mobile);
            }
        });


        // “账户登录”点击事件，关闭当前弹窗
        tvBackToAccount.setOnClickListener(v -> {
            // Both links only dismiss this dialog, which also cancels the countdown; nothing here
            // opens another screen.
            dismiss();
        });

        // “立即注册”点击事件，关闭当前弹窗
        tvToRegister.setOnClickListener(v -> {
            dismiss();
        });

        // 客服图标点击事件
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Agreement activity with type "kf", using the same screen that shows
                // the service terms.
                Intent intent = new Intent(mContext, Agreement.class);
                intent.putExtra("type", "kf");
                mContext.startActivity(intent);
            }
        });

        // logo点击，连续点击10次打开调试模式
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCount++;
                // On the tenth tap the count restarts and openDebug is set. Later rounds of ten
                // set it again but never clear it.
                if (clickCount == 10) {
                    clickCount = 0;
                    openDebug = true;
                }
            }
        });
    }

    //一键登录请求
    public void oneKeyLogin(String token) {
        // The token is sent as the only body field. On code 0 the reply's data is the session
        // token, which checkUserInfo saves only if its check returns 0.
        Map<String, Object> parma = new HashMap<>();
        parma.put("token", token);

        ZendenoSDKMasterAsyTask.newInstance().doPost(mContext, Constant.ONEKEYURL, parma, "正在登录", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.optInt("code");
                    if (code == 0) {
                        String token = jo.optString("data");
                        checkUserInfo(token);

                    } else if (code == 10011) {
                        String msg = jo.optString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is reported as a parse failure through
                    // loginCallback.
                    loginCallback.onFailure(TeltaDexError.CODE_JSON_PARES_ERROR);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 请求手机号+验证码登录
     */
    private void performMobileLogin(String mobile, String code) {
        // The same map is the tracking payload and the POST body, so the tracked event includes
        // the entered number and code.
        HashMap<String, Object> parma = new HashMap<>();
        parma.put("username", mobile);
        parma.put("code", code);
        TrackingManager.getInstance().trackEvent(getContext(), "click_mobile_login", parma);

        ZendenoSDKMasterAsyTask.newInstance().doPost(mContext, Constant.LOGIN_URL, parma, "正在登录", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String response) {
                HashMap<String, Object> parmaLogin = new HashMap<>();

                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.optInt("code");
                    // The reply's data is the session token, so only its code is tracked.
                    parmaLogin.put("code", code);
                    TrackingManager.getInstance().trackEvent(getContext(), "login_verify_result", parmaLogin);
                    // The token is saved here and again by checkUserInfo if its check succeeds.
                    if (code == 0) {
                        String token = jo.optString("data");
                        //保存token
                        SharedPreferenceUtil.savePreference(mContext, "token", token);
                        checkUserInfo(token);

                    } else if (code == 10011) {
                        String msg = jo.optString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    loginCallback.onFailure(TeltaDexError.CODE_JSON_PARES_ERROR);
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 协议点击
     *
     * @param view
     */
    @Click({"tv_register_jq_protocol", "tv_register_ys_protocol"})
    private void protocol(View view) {
        // Defaults to the user-agreement type. Only a label containing the privacy word switches
        // it to ysxy, so the choice depends on the displayed text, not on which view was tapped.
        String type = "yhxy";
        // 服务条款/隐私协议
        String text = ((TextView) view).getText().toString();
        if (text.contains("隐私")) {
            type = "ysxy";
        }
        showNoticeDialog(type);
    }

    /**
     * 一键登录点击
     *
     * @param view
     */
    @Click({"ll_login_oneKey"})
    private void gotoOnekey(View view) {
        // Dismissing first cancels the countdown. The same loginCallback is then handed to the
        // one-key flow, which reports the result instead of this dialog.
        dismiss();
        OnekeyLoginSDKUtil.openLoginActivity(getContext(), loginCallback);
    }

    /**
     * Starts Agreement with the given type from the dialog's own context.
     */
    private void showNoticeDialog(String type) {
        Intent intent = new Intent();
        intent.setClass(getContext(), Agreement.class);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }


    //token换取登录身份信息
    public void checkUserInfo(String token) {
        // The token travels both in the query string and in the body. The same map is reused as
        // the body of the user-info request below.
        Map<String, Object> parma = new HashMap<>();
        parma.put("token", token);
        ZendenoSDKMasterAsyTask.newInstance().doPost(mContext, Constant.LOGINCHECK_URL + "?token=" + token, parma, "正在获取用户信息", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String response) {
                HashMap<String, Object> parmaCheck = new HashMap<>();
                parmaCheck.put("response", response);
                // The raw reply text is tracked before it is parsed.
                TrackingManager.getInstance().trackEvent(getContext(), "checkuser_result", parmaCheck);

                try {
                    int code = new JSONObject(response).optInt("code");
                    // 11001 leads to real-name verification and then a re-check. 0 saves the token
                    // and fetches the user. 10002 and 11002 show a toast and log out. Any other
                    // code goes to onFailure with that code.
                    if (code == 11001) {
                        //跳转实名认证
                        gotoRealName(token);
                    } else if (code == 0) {
                        SharedPreferenceUtil.savePreference(mContext, "token", token);
                        //获取用户信息
                        ZendenoSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_USERINFO_URL, parma, "正在获取用户信息", new ZendenoHttpCallBack() {
                            @Override
                            public void onResponse(String response) {
                                // The full user-info reply is written to the error log.
                                Log.e("Zendeno", response);
                                HashMap<String, Object> parmaUser = new HashMap<>();
                                parmaUser.put("response", response);
                                TrackingManager.getInstance().trackEvent(getContext(), "getuser_result", parmaUser);
                                try {
                                    JSONObject jo = new JSONObject(response);
                                    int code = jo.optInt("code");
                                    if (code == 0) {
                                        // From the reply's data object, nickName and userId are
                                        // saved to preferences, and the token is added so the
                                        // callback receives it inside the JSON string.
                                        JSONObject data = jo.optJSONObject("data");
                                        String nickName = data.optString("nickName");
                                        String uid = data.optString("userId");
                                        String lastLoginTime = data.optString("lastLoginTime");
                                        //保存用户名
                                        SharedPreferenceUtil.savePreference(mContext, "nickName", nickName);
                                        SharedPreferenceUtil.savePreference(mContext, "uid", uid);
                                        data.put("token", token);
                                        // A lastLoginTime of "0" is treated as a first login,
                                        // which fires registration events to three analytics
                                        // helpers and the tracker. A missing field reads as "", so
                                        // it counts as an ordinary login.
                                        if (lastLoginTime.equals("0")) {
                                            //首次登录 注册
                                            Log.e("Zendeno", "用户注册");
                                            GDTSDKUtil.logRegister(mContext, nickName);
                                            ToutiaoSDKUtil.collectToutiaoRegister("Mobile", nickName);
                                            BaiduDataUtils.onBaiduSdkRegister();
                                            HashMap<String, Object> parmaRegister = new HashMap<>();
                                            parmaRegister.put("nickName", nickName);
                                            parmaRegister.put("userId", uid);
                                            TrackingManager.getInstance().trackEvent(mContext, "register", parmaRegister);
                                        }
                                        // The login flag is set before onSuccess runs, and the
                                        // float menu and the two SDK timers start only after the
                                        // callback returns.
                                        ZendenoSDK.isLogin = true;
                                        BaiduDataUtils.onBaiduSdkLogin();
                                        loginCallback.onSuccess(data.toString());
                                        FloatMenuManager.getInstance().showFloatMenu(mContext);
                                        ZendenoSDK.getInstance().startTimer();
                                        ZendenoSDK.getInstance().startReportPayTimer();
                                    }
                                } catch (JSONException e) {
                                    loginCallback.onFailure(TeltaDexError.CODE_JSON_PARES_ERROR);
                                }
                                // Runs after every user-info reply: success, a non-zero code
                                // (which triggers no callback), or unparsable text.
                                dismiss();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else if (code == 10002) {
                        Toast.makeText(mContext, "token失效，请重新登录！", Toast.LENGTH_LONG).show();
                        ZendenoSDK.getInstance().logOut(mContext);
                    } else if (code == 11002) {
                        Toast.makeText(mContext, "当前用户未成年", Toast.LENGTH_LONG).show();
                        ZendenoSDK.getInstance().logOut(mContext);
                    } else {
                        // Unlisted codes reach the caller unchanged, for example a hypothetical
                        // 12000 arrives as onFailure(12000).
                        loginCallback.onFailure(code);
                    }
                } catch (JSONException e) {
                    loginCallback.onFailure(TeltaDexError.CODE_JSON_PARES_ERROR);
                }
            }

            @Override
            public void onCancel() {
                // Of the four request types, only this check reports a cancel, using -1. The
                // others ignore onCancel.
                loginCallback.onFailure(-1);
            }
        });
    }


    //跳转实名认证
    private void gotoRealName(String token) {
        // On success the same token is checked again, so a repeated 11001 would open another
        // real-name dialog. A failure does nothing here.
        RealNameDialog realNameDialog = new RealNameDialog(mContext, token, new RenameCallback() {
            @Override
            public void onSuccess(String data) {
                //验证成功后重新校验用户信息
                checkUserInfo(token);
            }

            @Override
            public void onFailure() {
            }
        });
        // Passes the same callback on, so the real-name dialog can report the outcome itself.
        realNameDialog.setLoginCallback(loginCallback);
        realNameDialog.show();
    }


    /**
     * 请求获取手机验证码
     */
    private void requestVerifyCode(String mobile) {
        HashMap<String, Object> parma = new HashMap<>();
        parma.put("username", mobile);
        TrackingManager.getInstance().trackEvent(mContext, "get_mobileCode", parma);
        // Code 0 starts the countdown. Any other code shows the server's msg, and an unparsable
        // reply shows a parse-error toast. The gate flag changes only on success.
        ZendenoSDKMasterAsyTask.newInstance().doPost(mContext, Constant.GET_MOBILE_CODE, parma, "正在获取验证码", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.optInt("code");
                    if (code == 0) {
                        startCountDown();
                    } else {
                        String msg = jo.optString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mContext, TeltaDexError.MSG_JSON_PARSE_ERROR, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 获取验证码倒计时
     */
    private void startCountDown() {
        // The flag and the disabled state are set before the timer starts, so no second request
        // can come from the link while it runs.
        isTimerRunning = true;
        tvGetCode.setEnabled(false);
        // Runs for 60 seconds with one tick per second. The label shows whole seconds left: 45300
        // ms becomes 45 by integer division.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Clears the gate and restores the link and its label, so another code can be
                // requested.
                isTimerRunning = false;
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // 取消倒计时
        if (countDownTimer != null) {
            // Cancelling stops onTick and onFinish from changing the label after the dialog is
            // closed.
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
