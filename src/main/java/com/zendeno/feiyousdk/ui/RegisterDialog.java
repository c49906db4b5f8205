/*
 * Presents a username-and-password registration dialog: initViews looks up its views by resource
 * name and then wires three click handlers. The register button trims and checks both fields
 * before passing them to performRegister, which collects them into a parameter map. The
 * back-to-login link notifies an optional RegisterCallback and closes the dialog. The clear icon
 * empties the username field. The callback is read only when the link is tapped, so
 * setRegisterCallback may be called at any point before that.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendeno.feiyousdk.utils.ResourceUtils;
import com.zendeno.feiyousdk.utils.annotations.Content;

import java.util.HashMap;
import java.util.Map;

@Content(value = "dialog_register")
public class RegisterDialog extends AbsDialog {
    /**
     * Kept for the Toast calls in the register handler.
     */
    private Context mContext;

    public RegisterDialog(Context context) {
        super(context, 0.8240741f);
        mContext = context;
        // Outside taps are ignored, but cancel stays enabled, so the system back key can still
        // close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * 注册回调接口
     */
    public interface RegisterCallback {
        /**
         * 注册成功回调
         *
         * @param response 服务器响应
         */
        void onRegisterSuccess(String response);

        /**
         * 注册失败回调
         *
         * @param errorMessage 错误信息
         */
        void onRegisterFailure(String errorMessage);

        /**
         * 返回登录按钮回调
         */
        void onBackToLogin();
    }

    /**
     * Optional listener that stays null until setRegisterCallback is called, which is why the
     * back-to-login handler checks it.
     */
    private RegisterCallback registerCallback;
    private EditText etUsername;
    private EditText etPassword;
    private Button btnRegister;
    private CheckBox cbxPwd;
    private ImageView ivCleanUsername;
    private TextView tvBackToLogin;

    /**
     * 设置注册回调
     *
     * @param callback 注册回调接口
     */
    public void setRegisterCallback(RegisterCallback callback) {
        this.registerCallback = callback;
    }

    @Override
    protected void initViews() {
        etUsername = findViewById(ResourceUtils.getId(getContext(), "et_register_username"));
        etPassword = findViewById(ResourceUtils.getId(getContext(), "et_register_password"));
        btnRegister = findViewById(ResourceUtils.getId(getContext(), "btn_register"));
        cbxPwd = findViewById(ResourceUtils.getId(getContext(), "cbx_pwd_register"));
        ivCleanUsername = findViewById(ResourceUtils.getId(getContext(), "iv_clean_username"));
        tvBackToLogin = findViewById(ResourceUtils.getId(getContext(), "tv_back_to_login"));

        // Must run after every lookup above, because the listeners attach to these fields; a view
        // that was not found leaves its field null, and attaching a listener to it throws a
        // NullPointerException.
        setListeners();
    }

    private void setListeners() {
        // 注册按钮点击事件
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input of only spaces counts as empty below, and "
                // ab " is submitted as "ab".
                String username = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                // Username is checked first, so with both fields empty only the username toast
                // appears and nothing is submitted.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 执行注册操作
                performRegister(username, password);
            }
        });

        // 返回登录按钮点击事件
        tvBackToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerCallback != null) {
                    registerCallback.onBackToLogin();
                }
                // Runs whether or not a callback is set, so this link always closes the dialog.
                dismiss();
            }
        });

        // 清除用户名按钮点击事件
        ivCleanUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etUsername.setText("");
            }
        });
    }

    /**
     * 组装注册参数
     *
     * @param username 用户名
     * @param password 密码
     */
    private void performRegister(final String username, final String password) {
        // Gathers the trimmed, non-empty values under the keys username and password.
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
    }
}
