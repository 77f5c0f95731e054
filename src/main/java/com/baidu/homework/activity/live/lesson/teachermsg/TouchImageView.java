package com.baidu.homework.activity.live.lesson.teachermsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Zoomable picture of the teacher-message image preview pager. A bitmap set on it is fitted to
 * the view; setZoom scales it from that fitted size, and canScrollHorizontallyFroyo tells the
 * pager (ExtendedViewPager) whether a horizontal drag should move the zoomed picture instead of
 * turning the page.
 */
public class TouchImageView extends com.baidu.homework.common.photo.core.TouchImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        showBitmapFitCenter(bm);
    }

    /** Zoom relative to the fitted size: 1 shows the whole picture again. */
    public void setZoom(float scale) {
        if (mBitmap == null) {
            return;
        }
        fit();
        if (scale > 1f) {
            RectF region = getRegion();
            zoomBy(scale, region.centerX(), region.centerY());
        }
    }

    /**
     * Like View.canScrollHorizontally: whether a zoomed picture still hides part of itself on the
     * left (direction < 0) or on the right (direction > 0), so a drag should move it.
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        if (mBitmap == null) {
            return false;
        }
        RectF rect = getCurrentRect();
        RectF region = getRegion();
        if (rect.width() <= region.width() + 1) {
            return false;
        }
        if (direction < 0) {
            return rect.left < region.left - 1;
        }
        return rect.right > region.right + 1;
    }
}
