/*
 * Base class for SDK dialogs that sizes the window from the screen orientation and a height ratio,
 * then hands over to subclasses through initViews. Constructors only record mScale (height
 * relative to width) and mPro (a size fraction used in landscape). All measuring happens in
 * onCreate, which sets the window flags, calls DialogKnife.inject, computes width and height,
 * centres the window and finally calls initViews. Subclasses should therefore read their views in
 * initViews, not in the constructor.
 */
package com.zendeno.feiyousdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.ResourceUtils;
import com.zendeno.feiyousdk.utils.annotations.DialogKnife;

public abstract class AbsDialog extends Dialog {
    public AbsDialog(Context context, float expectedHeightRatio, float expectedWidthRatio) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mScale = expectedHeightRatio;
        this.mPro = expectedWidthRatio;

    }

    public AbsDialog(Context context, float expectedHeightRatio, int orientation) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mScale = expectedHeightRatio;
        mHeight = orientation;

    }

    /**
     * Changes only the stored ratios. They take effect when onCreate computes the size, which for
     * a Dialog happens when it is first created or shown.
     */
    public void setScale(float expectedHeightRatio, float expectedWidthRatio) {
        mScale = expectedHeightRatio;
        this.mPro = expectedWidthRatio;

    }

    private float mScale;
    private float mPro;
    private boolean mMatchParent;
    private int mHeight;


    public AbsDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
    }

    public AbsDialog(Context context, float expectedHeightRatio) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mScale = expectedHeightRatio;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes ahead of
        // super.onCreate and the injection step.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置对话框无标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        DialogKnife.inject(this);
        // This runs in onCreate, after subclass constructors, so it overrides any
        // setCancelable(true) made there.
        this.setCancelable(false); // 删除键是否能够取消Dialog
        Window window = this.getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);// 背景全透明

        WindowManager.LayoutParams params = window.getAttributes();
        // 设置Dialog的尺寸
        if (mMatchParent) {
            params.width = CommonUtil.getWidthMetrics(getContext());
            params.height = CommonUtil.getHeightMetrics(getContext());
        } else {

            // Portrait fixes the width and derives the height as width times mScale. Landscape
            // fixes the height and derives the width as height divided by mScale, so landscape
            // needs a non-zero mScale.
            int screenDirection = CommonUtil.getScreenDirection(getContext());
            float dp420 = getContext().getResources().getDimension(ResourceUtils.getDimenId(getContext(), "dp_420"));
            float dp380 = getContext().getResources().getDimension(ResourceUtils.getDimenId(getContext(), "dp_380"));
            if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
                int screenWidth = CommonUtil.getScreenWidth(getContext());
                Log.e("dddd", "screenWidth:" + screenWidth);
                // Example: with a screenWidth of 1080 the width is 85% of the dp_420 dimension.
                // Below 480, a display width of 400 gives 400 * 9 / 10 = 360, and with mScale
                // 0.8240741 the height is 296.
                if (screenWidth >= 720) {
                    params.width = (int) (dp420 * 0.85);
                } else if (screenWidth >= 480) {
                    params.width = (int) (dp380 * 0.85);
                } else {
                    params.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                }
                params.height = (int) (params.width * mScale);
            } else {
                int screenHeight = CommonUtil.getScreenHeight(getContext());
                Log.e("dddd", "screenHeight:" + screenHeight);
                int screenWidth = CommonUtil.getScreenWidth(getContext());
                Log.e("dddd", "screenWidth:" + screenWidth);
                if (screenHeight >= 720) {
                    // A non-zero mPro replaces the default 0.75 fraction of the reference
                    // dimension.
                    if (mPro != 0) {
                        params.height = (int) (mPro * dp420);
                    } else {
                        params.height = (int) (dp420 * 0.75);
                    }
                } else if (screenHeight >= 480) {
                    if (mPro != 0) {
                        params.height = (int) (mPro * dp380);
                    } else {
                        params.height = (int) (dp380 * 0.75);
                    }
                } else {
                    // Below 480 the height defaults to 267/360 of the display height, e.g. 360
                    // becomes 267, unless mPro gives its own fraction of that height.
                    params.height = CommonUtil.getHeightMetrics(getContext()) * 267 / 360;
                    if (mPro != 0) {
                        params.height = (int) (CommonUtil.getHeightMetrics(getContext()) * mPro);
                    }
                }
                // Example: a height of 300 with mScale 0.75 gives a width of 400.
                params.width = (int) (params.height / mScale);
            }
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        this.setCanceledOnTouchOutside(false);// 外部点击取消
        // initViews runs last, after the injection step and the window sizing have both been
        // applied.
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    protected abstract void initViews();
}
