/*
 * Collects a name and an ID card number and submits them with the login token for real-name
 * verification. initViews finds the input fields and the submit button by resource name. The click
 * handler then checks that both fields are non-empty after trimming before posting. A response
 * with code 0 passes the raw response text to the RenameCallback and closes the dialog. Any other
 * code shows the server's msg, and an unparsable body shows a parse-error toast, leaving the
 * dialog open for another try.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.zendeno.feiyousdk.callback.LoginCallback;
import com.zendeno.feiyousdk.callback.RenameCallback;
import com.zendeno.feiyousdk.http.ZendenoHttpCallBack;
import com.zendeno.feiyousdk.http.ZendenoSDKMasterAsyTask;
import com.zendeno.feiyousdk.utils.Constant;
import com.zendeno.feiyousdk.utils.ResourceUtils;
import com.zendeno.feiyousdk.utils.annotations.Content;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Content("fy_dialog_rename")
public class RealNameDialog extends AbsDialog {
    private Context mContext;
    private String token;
    /**
     * Called only on success, with the raw response body. Failures are not reported to it.
     */
    private RenameCallback renameCallback;
    private EditText et_name;
    private EditText et_idCard;
    private Button commit;
    private LoginCallback loginCallback;

    private CountDownTimer countDownTimer;
    private boolean isTimerRunning = false;


    public RealNameDialog(Context context, String token, RenameCallback callback) {
        super(context, 0.8240741f);
        mContext = context;
        this.token = token;
        this.renameCallback = callback;
        // Touches outside do not close the dialog, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    protected void initViews() {
        // Views are looked up at runtime by resource name.
        et_name = (EditText) findViewById(ResourceUtils.getId(getContext(), "et_name"));
        et_idCard = (EditText) findViewById(ResourceUtils.getId(getContext(), "et_idcard"));
        commit = (Button) findViewById(ResourceUtils.getId(getContext(), "bt_submit"));
        setListeners();
    }


    private void setListeners() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty. The name is checked first,
                // so only one toast shows.
                String name = et_name.getText().toString().trim();
                String idCard = et_idCard.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(mContext, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                performRealName(name, idCard);
            }
        });
    }

    private void performRealName(String name, String idCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("realName", name);
        params.put("code", idCard);
        params.put("type", "ID_card");
        params.put("token", token);
        // The token goes both in the query string and in the form body. The string argument is the
        // progress message shown while the request runs.
        ZendenoSDKMasterAsyTask.newInstance().doPost(mContext, Constant.REALNAME_URL + "?token=" + token, params, "正在获取用户信息", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jo = new JSONObject(s);
                    // optInt returns 0 when "code" is missing or not numeric, so such a response
                    // is treated as success.
                    int code = jo.optInt("code");
                    if (code == 0) {
                        renameCallback.onSuccess(s);
                        dismiss();
                    } else {
                        // optString gives an empty string when msg is absent, so the toast can be
                        // blank.
                        String msg = jo.optString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mContext, TeltaDexError.MSG_JSON_PARSE_ERROR, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


}
