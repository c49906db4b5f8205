/*
 * Dialog shown while an account logs in automatically: it displays the username with a loading
 * message and offers a link to switch accounts. Construction records a "show_auto_login" event
 * with the username. The switch link logs out through ZendenoSDK, records "click_switchaccount"
 * and closes the dialog.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendeno.feiyousdk.ZendenoSDK;
import com.zendeno.feiyousdk.tracking.TrackingManager;

import java.util.HashMap;

public class LoginLoadDialog extends BaseLoginSuccessDialog {
    private ImageView cs_circle_imageview;
    private TextView login_success_name;
    private TextView tv_return_accounts;
    private Context mContext;
    private String mUsername;

    public LoginLoadDialog(Context context, String username) {
        // The one-argument base constructor leaves mScale at zero, so the base class keeps the
        // window's default size and centres it.
        super(context);
        mContext = context;
        mUsername = username;

        HashMap<String, Object> map = new HashMap<>();
        map.put("username", username);
        TrackingManager.getInstance().trackEvent(context, "show_auto_login", map);
    }

    @Override
    protected void loadLayout() {
        setContentView("fy_login_load_dialog");
    }

    @Override
    protected void findViewById() {
        login_success_name = (TextView) findViewById("login_success_name");
        tv_return_accounts = (TextView) findViewById("tv_return_accounts");
        cs_circle_imageview = (ImageView) findViewById("cs_circle_imageview");
    }

    @Override
    protected void processLogic() {
        // Runs after findViewById in the base-class order, so the text view already exists; e.g.
        // "Tom" shows "Tom，登录中...".
        login_success_name.setText(mUsername+"，登录中...");
    }

    @Override
    protected void setListener() {
        tv_return_accounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZendenoSDK.getInstance().logOut(mContext);
                TrackingManager.getInstance().trackEvent(getContext(), "click_switchaccount", new HashMap<String, Object>());
                dismiss();

            }
        });
    }

    /**
     * Required by View.OnClickListener on the base class; clicks are handled by the listener set
     * in setListener instead.
     */
    @Override
    public void onClick(View view) {

    }
}
