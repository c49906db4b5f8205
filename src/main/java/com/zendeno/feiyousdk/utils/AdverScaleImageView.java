/*
 * Fits an image to the full screen width while keeping its aspect ratio, crops it around its
 * vertical centre when the scaled result is taller than the screen, and shows it as the view's
 * background. The resource overload decodes a bitmap and delegates to the Bitmap overload. There,
 * any exception, including one from a null bitmap after a failed decode, is caught and only
 * logged, and the view is left unchanged.
 */
package com.zendeno.feiyousdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class AdverScaleImageView extends ImageView {

    public AdverScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdverScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }


    public void setImageByScale(final Activity activity, final int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        setImageByScale(activity, bitmap);
    }

    public void setImageByScale(final Activity activity, final Bitmap bitmap) {
        Bitmap scaleBitmap;
        try {
            int screenWidth = CommonUtil.getScreenWidth(activity);
            Log.e("AdverScaleImageView", "screenWidth =" + screenWidth);
            Log.e("AdverScaleImageView", "bitmapHeight =" + bitmap.getHeight());
            Log.e("AdverScaleImageView", "bitmapWidth =" + bitmap.getWidth());
            // The float math keeps the ratio: a 720x1600 bitmap on a 1080px-wide screen becomes
            // 1080x2400.
            int bitmapScaleHeight = Math.round(bitmap.getHeight() * 1f * screenWidth / bitmap.getWidth());
            Log.e("AdverScaleImageView", "bitmapScaleHeight =" + bitmapScaleHeight);
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, bitmapScaleHeight, true);
            int viewHeight = CommonUtil.getScreenHeight(activity);
            Log.e("AdverScaleImageView", "scaleBitmap.getHeight() =" + scaleBitmap.getHeight());
            Log.e("AdverScaleImageView", "viewHeight =" + viewHeight);
            Bitmap finalBitmap;
            // Equal bands are cut from the top and bottom. With a scaled height of 2400 and a 1920
            // screen, cutHeight is 240 and the kept height is 1920; an odd difference leaves the
            // result one pixel taller than the screen.
            if (scaleBitmap.getHeight() > viewHeight) {
                // 上下居中裁剪到屏幕高度
                int cutHeight = (scaleBitmap.getHeight() - viewHeight) / 2;
                finalBitmap = Bitmap.createBitmap(scaleBitmap, 0, cutHeight, scaleBitmap.getWidth(), scaleBitmap.getHeight() - cutHeight * 2);
                Log.e("AdverScaleImageView", "1111111111111111");
            } else {
                Log.e("AdverScaleImageView", "222222222222222");
                finalBitmap = scaleBitmap;
            }
            // The intermediate scaled copy is recycled only when cropping produced a separate
            // bitmap, since otherwise it is the one being displayed; the input bitmap is not
            // recycled here.
            if (scaleBitmap != null && finalBitmap != scaleBitmap) {
                scaleBitmap.recycle();
                System.gc();
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), finalBitmap);
            // Set as the background rather than the image source, so the drawable stretches to the
            // view bounds instead of following the ImageView scale type.
            setBackgroundDrawable(bitmapDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AdverScaleImageView", "Exception =" + e.getMessage());
        }
    }
}
