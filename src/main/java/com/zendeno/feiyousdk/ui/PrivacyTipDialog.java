/*
 * Shows a follow-up consent prompt. Agreeing saves has_agree_guide as true, marks the dialog as
 * agreed and closes it, while disagreeing ends the app process.
 */
package com.zendeno.feiyousdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.annotations.Click;
import com.zendeno.feiyousdk.utils.annotations.Content;
import com.zendeno.feiyousdk.utils.annotations.ViewField;

@Content("fy_dialog_privacy_tip")
public class PrivacyTipDialog extends AbsDialog {
    private final Context mContext;

    @ViewField("tv_title")
    TextView textView;
    @ViewField("bt_determine")
    private Button mButton;

    private boolean isAgree = false;

    public PrivacyTipDialog(Context context) {
        super(context,  0.6697531f, 0.6027778f);
        mContext = context;
    }

    @Override
    protected void initViews() {
        textView.setText("提示");

    }

    @Click("bt_disagree")
    private void disagree(View v) {
        // Ends the app outright: no flag is saved and no callback runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Click("bt_agree")
    private void agree(View v) {
        isAgree = true;
        SharedPreferenceUtil.savePreference(getContext(), "has_agree_guide", true);
        dismiss();
    }

    /**
     * True only after the agree button was pressed. A dialog closed any other way reports false.
     */
    public boolean getIsAgree(){
        return isAgree;
    }



}
