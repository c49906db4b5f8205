package com.zendeno.feiyousdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.webkit.WebView;

/**
 * A WebView whose content is clipped to rounded corners of setRadius pixels (0 by default, square
 * corners).
 */
public class CircleWebview extends WebView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mRadius;

    public CircleWebview(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas is already moved by the scroll offset, so the clip follows the visible area.
        mRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
