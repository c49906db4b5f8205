/*
 * Exposes a JavaScript bridge to an H5 page shown inside a Dialog, so page scripts can dismiss the
 * dialog, read the stored access token, show a toast and ask whether WeChat or Alipay is
 * installed. The two-argument constructor supplies the Activity and Dialog that the close, token,
 * toast and install-check methods rely on.
 */
package com.zendeno.feiyousdk.js;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zendeno.feiyousdk.utils.LocalAppChecker;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

public class FyDialogJsImpl {

    private Activity mActivity;
    private Dialog dialog;

    public FyDialogJsImpl() {

    }

    private boolean simulator;


    public FyDialogJsImpl(Activity context, Dialog dialog) {
        mActivity = context;
        this.dialog = dialog;
    }

    /**
     * 关闭整个H5界面
     */
    @JavascriptInterface
    public void closeUI(String msg) {
        Log.e("mengwan", "close closeUI");
        // Methods annotated with @JavascriptInterface run on a WebView background thread, not the
        // UI thread, so the dismiss is posted to the main looper. The msg argument is not used.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The isShowing check lets the page call this more than once, or after the dialog
                // has already closed, without a second dismiss.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 关闭支付Dialog
     */
    @JavascriptInterface
    public void closePayUI(String msg) {
        Log.e("mengwan", "close closePayUI");
        // The dismiss is posted to the main looper for the same threading reason as closeUI. It
        // closes the same dialog, so both calls have one effect.
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取token
     */
    @JavascriptInterface
    public String getAccessToken() {
        // Reads the "token" preference, returning an empty string when none has been saved.
        return (String) SharedPreferenceUtil.getPreference(mActivity, "token", "");
    }


    /**
     * 前往官方客服
     */
    @JavascriptInterface
    public void jumpToServiceOnline() {
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public boolean isWxInstalled() {
        return LocalAppChecker.isWxInstalled(mActivity);

    }

    @JavascriptInterface
    public boolean isSimulator() {
        return simulator;
    }

    @JavascriptInterface
    public boolean isAliPayInstalled() {
        Log.e("mengwan", "isAliPayInstalled---" + LocalAppChecker.isAliPayInstalled(mActivity));
        return LocalAppChecker.isAliPayInstalled(mActivity);
    }
}
