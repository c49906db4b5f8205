/*
 * Login method chooser: shows the "dialog_login" layout and opens either the registration dialog
 * or the mobile quick-login dialog, closing itself before the next one appears. The LoginCallback
 * set here is passed on to the mobile dialog. Registration results only produce toasts, and
 * backing out of registration re-shows this same instance.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zendeno.feiyousdk.callback.LoginCallback;
import com.zendeno.feiyousdk.utils.ResourceUtils;
import com.zendeno.feiyousdk.utils.annotations.Content;

/**
 * 登录对话框：选择登录方式（账号注册、快速登录）
 */
@Content("dialog_login")
public class LoginDialog extends AbsDialog {

    private EditText etUsername;
    private EditText etPassword;
    private Button btnLogin;
    private View llLoginRegister;
    private View llLoginMobile;
    private LoginCallback loginCallback;
    private Context mContext;

    public LoginDialog(Context context) {
        // 0.8240741 is the height-to-width ratio AbsDialog applies, e.g. a portrait width of 357
        // gives a height of 294.
        super(context, 0.8240741f);
        mContext = context;
        this.setCanceledOnTouchOutside(false); // 外部点击取消
        // AbsDialog.onCreate later calls setCancelable(false), which replaces this setting once
        // the dialog is created.
        this.setCancelable(true); // 点击返回键关闭
    }

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    @Override
    protected void initViews() {
        // Views are read here because initViews runs at the end of AbsDialog.onCreate, after its
        // injection and sizing steps.
        etUsername = (EditText) findViewById(ResourceUtils.getId(getContext(), "etUsername"));
        etPassword = (EditText) findViewById(ResourceUtils.getId(getContext(), "etPassword"));
        btnLogin = (Button) findViewById(ResourceUtils.getId(getContext(), "btnLogin"));
        llLoginRegister = findViewById(ResourceUtils.getId(getContext(), "ll_login_register"));
        llLoginMobile = findViewById(ResourceUtils.getId(getContext(), "ll_login_mobile"));
        setListeners();
    }

    private void setListeners() {
        // 账号注册按钮点击事件
        llLoginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开注册界面
                RegisterDialog registerDialog = new RegisterDialog(mContext);
                registerDialog.setRegisterCallback(new RegisterDialog.RegisterCallback() {
                    @Override
                    public void onRegisterSuccess(String msg) {
                        Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRegisterFailure(String error) {
                        Toast.makeText(mContext, "注册失败: " + error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBackToLogin() {
                        // 从 RegisterDialog 返回 LoginDialog
                        show();  // 显示 LoginDialog
                    }
                });

                // 关闭当前 LoginDialog 并显示 RegisterDialog
                dismiss();
                registerDialog.show();
            }
        });

        // 快速登录按钮
        llLoginMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开快速登录界面
                MobileLoginDialog mobileLoginDialog = new MobileLoginDialog(mContext);
                // The callback is read at click time, so setLoginCallback must run before the user
                // taps. A null callback is passed through as is.
                mobileLoginDialog.setLoginCallback(loginCallback);
                dismiss();
                mobileLoginDialog.show();
            }
        });
    }

}
