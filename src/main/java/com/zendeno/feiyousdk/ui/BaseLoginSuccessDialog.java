/*
 * Base dialog that builds its content through four subclass hooks, then sizes its window from a
 * scale factor, the screen orientation and an optional width fraction. onCreate removes the title
 * and runs loadLayout, findViewById, processLogic and setListener in that order. It then makes the
 * background transparent, computes the size, applies the gravity and disables closing by outside
 * touch. Layout and view ids are passed as resource names and resolved through ResourceUtils.
 */
package com.zendeno.feiyousdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.ResourceUtils;

public abstract class BaseLoginSuccessDialog extends Dialog implements View.OnClickListener {

    public BaseLoginSuccessDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
    }

    /**
     * Window gravity, centred unless the gravityDirection constructor supplies another Gravity
     * value.
     */
    private int gravity_direction = Gravity.CENTER;

    public BaseLoginSuccessDialog(Context context, float expectedHeightRatio, float expectedWidthRatio) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mScale = expectedHeightRatio;
        this.mWidthScale = expectedWidthRatio;

    }

    public BaseLoginSuccessDialog(Context context, float expectedHeightRatio, int gravityDirection) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mScale = expectedHeightRatio;
        gravity_direction = gravityDirection;

    }

    private float mScale;
    private float mWidthScale;
    private boolean mMatchParent;

    /**
     * With matchParent true, the window takes the full display width and height metrics and the
     * scale factors are ignored.
     */
    public BaseLoginSuccessDialog(Context context, boolean matchParent) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mMatchParent = matchParent;

    }

    public BaseLoginSuccessDialog(Context context, float expectedHeightRatio) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
        mScale = expectedHeightRatio;
    }

    /**
     * Same as the ratio constructor, but the theme is looked up by the given style name instead of
     * "ZendenoDialog".
     */
    public BaseLoginSuccessDialog(Context context, float expectedHeightRatio, String style) {
        super(context, ResourceUtils.getStyleId(context, style));
        mScale = expectedHeightRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature has to be removed before content is set, which initView does next.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置对话框无标题
        super.onCreate(savedInstanceState);
        initView();
        Window window = this.getWindow();

        window.setBackgroundDrawableResource(android.R.color.transparent);// 背景全透明

        WindowManager.LayoutParams params = window.getAttributes();
        // 设置Dialog的尺寸
        if (mMatchParent) {
            params.width = CommonUtil.getWidthMetrics(getContext());
            params.height = CommonUtil.getHeightMetrics(getContext());
        } else {
            // A zero mScale, as the one-argument constructor and a false matchParent leave it,
            // skips sizing and keeps the window's existing layout width and height.
            if (mScale != 0) {
                int screenDirection = CommonUtil.getScreenDirection(getContext());
                if (screenDirection == Configuration.ORIENTATION_PORTRAIT) {
                    int screenWidth = CommonUtil.getScreenWidth(getContext());
                    if (screenWidth >= 720) {
                        // Example: mScale 1 on a screen width of 1080 gives dip2px(420) as the
                        // width and a height of that width times 1.0666667. Below 480 the width is
                        // 90% of the display width regardless of mScale, though the height still
                        // multiplies by it.
                        params.width = CommonUtil.dip2px(getContext(), 420 * mScale);
                    } else if (screenWidth >= 480) {
                        params.width = CommonUtil.dip2px(getContext(), 380 * mScale);
                    } else {
                        params.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                    }
                    params.height = (int) (params.width * 1.0666667f * mScale);
                } else {
                    int screenHeight = CommonUtil.getScreenHeight(getContext());
                    if (screenHeight >= 720) {
                        params.height = CommonUtil.dip2px(getContext(), 420 * mScale);
                    } else if (screenHeight >= 480) {
                        params.height = CommonUtil.dip2px(getContext(), 380 * mScale);
                    } else {
                        params.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
                    }

                    // Landscape width defaults to half the display width, e.g. 1920 gives 960. A
                    // non-zero mWidthScale replaces that with its own fraction.
                    params.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;
                    if (mWidthScale != 0) {
                        params.width = (int) (CommonUtil.getWidthMetrics(getContext()) * mWidthScale);
                    }
                }
            }
        }

        params.gravity = gravity_direction;
        window.setAttributes(params);
        this.setCanceledOnTouchOutside(false);// 外部点击取消
    }

    /**
     * Order matters: views can only be looked up after the layout is set, and logic and listeners
     * use those views.
     */
    private void initView() {
        loadLayout();
        findViewById();

        processLogic();

        setListener();
    }

    /**
     * 加载布局
     */
    protected abstract void loadLayout();

    public void setContentView(String layoutResID) {
        int id = ResourceUtils.getLayoutId(getContext(), layoutResID);
        super.setContentView(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 给控件赋值
     */
    protected abstract void findViewById();

    /**
     * Resolves the id name to its resource id first, then returns whatever the platform finds for
     * that id in the current content.
     */
    public View findViewById(String resID) {
        int id = ResourceUtils.getId(getContext(), resID);
        return super.findViewById(id);
    }

    protected abstract void processLogic();

    protected abstract void setListener();

}
