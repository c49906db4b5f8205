/*
 * Dialog whose theme, layout and text view are all looked up by resource name at runtime; it shows
 * the text given to its constructor.
 */
package com.lib.feiyou.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 权限说明弹窗，与系统权限申请框同时显示，说明申请该权限的用途
 */
public class FYPermissionSyncDialog extends Dialog {

    private String mContent;

    public FYPermissionSyncDialog(Context context, String content) {
        // getIdentifier yields 0 when no style by this name exists, and Dialog then falls back to
        // the context's default dialog theme.
        super(context, context.getResources().getIdentifier("PermissionAyncDialogStyle", "style", context.getPackageName()));
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        setContentView(context.getResources().getIdentifier("fy_permission_aync_dialog", "layout", context.getPackageName()));
        // A layout without a tv_content view makes findViewById return null, and the setText below
        // then throws.
        TextView content = findViewById(context.getResources().getIdentifier("tv_content", "id", context.getPackageName()));
        content.setText(mContent);
        // 显示在屏幕顶部，不遮挡系统权限申请框
        getWindow().setGravity(Gravity.TOP);
    }

    /**
     * Same as calling dismiss().
     */
    public void dimiss() {
        dismiss();
    }
}
