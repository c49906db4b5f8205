/*
 * Base dialog for the SDK's screens, using the "ZendenoDialog" style or a theme resolved by name.
 * onCreate makes the window full-screen with no title and calls the four subclass hooks to build
 * the content. It then sizes the window from orientation, mMatchParent and mScale, and centres it.
 * Subclasses also supply onClick for View.OnClickListener and may set content and find views by
 * resource name.
 */
package com.zendeno.feiyousdk.http;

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

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * A value of 0 (the default in the first two constructors) selects fraction-of-screen sizing.
     * Any other value selects sizing based on dp and scaled by it.
     */
    private float mScale;
    /**
     * Only the boolean constructor sets this. When true, the dialog takes the full width and
     * height metrics and mScale is ignored.
     */
    private boolean mMatchParent;

    public BaseDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));
    }

    public BaseDialog(Context context, boolean matchParent) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));

        mMatchParent = matchParent;
    }

    public BaseDialog(Context context, float scale) {
        super(context, ResourceUtils.getStyleId(context, "ZendenoDialog"));

        mScale = scale;
    }

    public BaseDialog(Context context, float scale, String theme) {
        super(context, ResourceUtils.getStyleId(context, theme));


        mScale = scale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, and content is set in
        // loadLayout via initView. So this runs before super.onCreate and initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);


        // The hooks run before the window is sized, so the layout already exists when the size is
        // applied.
        initView();

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();

        // Size the dialog from the screen size, orientation and scale
        if (mMatchParent) {
            lp.width = CommonUtil.getWidthMetrics(getContext());
            lp.height = CommonUtil.getHeightMetrics(getContext());
        } else {
            if (CommonUtil.getScreenDirection(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                if (mScale == 0) {
                    // In portrait with no scale, both sides are 77% of the width, giving a square.
                    // For example, width metrics of 1080 give 831 by 831.
                    lp.width = CommonUtil.getWidthMetrics(getContext()) * 77 / 100;
                    lp.height = CommonUtil.getWidthMetrics(getContext()) * 77 / 100;
                } else {
                    int size = CommonUtil.getScreenWidth(getContext());
                    // Width tiers depend on CommonUtil.getScreenWidth. Below 480 the width is 90%
                    // of the width metrics and is not scaled.
                    if (size >= 720) {
                        lp.width = CommonUtil.dip2px(getContext(), 420 * mScale);

                    } else if (size >= 480) {
                        lp.width = CommonUtil.dip2px(getContext(), 380 * mScale);
                    } else {
                        lp.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                    }

                    // Height is 4/3 × 0.8 of the width, times mScale again. For example, a width
                    // of 360 with scale 1 gives a height of 384.
                    lp.height = (int) ((4.0f / 3.0f) * 0.8f * lp.width * mScale);
                }
            } else {
                if (mScale == 0) {
                    // In landscape with no scale, 2400×1080 metrics give 1080 wide by 756 high.
                    lp.width = CommonUtil.getWidthMetrics(getContext()) * 45 / 100;
                    lp.height = CommonUtil.getHeightMetrics(getContext()) * 70 / 100;
                } else {
                    int size = CommonUtil.getScreenHeight(getContext());
                    if (size >= 720) {
                        lp.height = CommonUtil.dip2px(getContext(), 420 * mScale);
                    } else if (size >= 480) {
                        lp.height = CommonUtil.dip2px(getContext(), 380 * mScale);
                    } else {
                        // Below the 480 tier, height metrics of 400 with scale 1 give 352.
                        lp.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
                    }

                    // Landscape width is fixed at 9/17 of the width metrics whatever mScale is.
                    // For example, 2400 gives 1270 through integer division.
                    lp.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 17;
                }
            }
        }

        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // Only taps outside the dialog are blocked. Back-key cancelling is not changed here.
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        // Template steps, always run in this order during onCreate.
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    /**
     * Resolves a layout name to its id through ResourceUtils, then sets it as usual.
     */
    public void setContentView(String layoutResName) {
        int resId = ResourceUtils.getLayoutId(getContext(), layoutResName);
        super.setContentView(resId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Looks up a view by id name instead of by numeric id.
     */
    public View findViewById(String resId) {
        return super.findViewById(ResourceUtils.getId(getContext(), resId));
    }

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();
}
