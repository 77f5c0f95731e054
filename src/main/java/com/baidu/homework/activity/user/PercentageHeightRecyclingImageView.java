/*
 * An image view whose height is always its measured width times heightFactor. setHeightFactor
 * stores the ratio and requests a new layout so that the height follows.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PercentageHeightRecyclingImageView extends RecyclingImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, so the view measures 0 high until a factor is set.
     */
    private float heightFactor;

    public PercentageHeightRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentageHeightRecyclingImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 3674, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Replaces the height from super regardless of heightMeasureSpec. For example, width
            // 300 with factor 0.75 gives 225, and the cast truncates any fraction.
            setMeasuredDimension(getMeasuredWidth(), (int) (((float) getMeasuredWidth()) * this.heightFactor));
        }
    }

    public void setHeightFactor(float heightFactor) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(heightFactor)}, this, changeQuickRedirect, false, 3673, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.heightFactor = heightFactor;
            // A new layout is needed because the factor only affects onMeasure.
            requestLayout();
        }
    }
}
