/*
 * Builds a dialog whose style and layout are found by name, and lets callers change its title
 * text.
 */
package com.zendeno.feiyousdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zendeno.feiyousdk.utils.ResourceUtils;

/**
 * A loading dialog: a spinner and a title (layout fy_dialog_progress).
 */
public class ProgressDialog extends Dialog {
    private TextView tvTitle;

    public ProgressDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        // The content view must be set first, because findViewById finds the title only inside it.
        setContentView(ResourceUtils.getLayoutId(context, "fy_dialog_progress"));
        tvTitle = findViewById(ResourceUtils.getId(context, "txt_progress_dialog"));
    }

    public void setProgressDialogTitle(String title) {
        tvTitle.setText(title);
    }
}
