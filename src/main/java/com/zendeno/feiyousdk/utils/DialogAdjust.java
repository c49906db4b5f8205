/*
 * Resizes a dialog's window to a fixed aspect ratio given in dp, centres it, clears its background
 * and turns off cancel on outside touch.
 */
package com.zendeno.feiyousdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class DialogAdjust {

    public static void adjust(Dialog dialog, int widthDp, int heightDp) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = window.getAttributes();

        // Portrait caps the width at six sevenths of the screen width, and landscape caps the
        // height at five sixths of the screen height; the other side follows the ratio. For
        // example, 360x300 at density 3 on a 1080px-wide portrait screen gives 925 by 770. A zero
        // dimension throws ArithmeticException.
        if (CommonUtil.getScreenDirection(dialog.getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = Math.min(cssPx2AndPx(dialog.getContext(), widthDp), CommonUtil.getWidthMetrics(dialog.getContext()) * 6 / 7);
            lp.height = lp.width * heightDp / widthDp;
        } else {
            lp.height = Math.min(cssPx2AndPx(dialog.getContext(), heightDp), CommonUtil.getHeightMetrics(dialog.getContext()) * 5 / 6);
            lp.width = lp.height * widthDp / heightDp;
        }
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
    }

    private static int cssPx2AndPx(Context ctx, int cssPx) {
        // The cast truncates toward zero, so 1.5 at density 3 becomes 4.
        return (int) (cssPx * ctx.getResources().getDisplayMetrics().density);
    }

}
