/*
 * Draws a tab layout's sliding indicator as a rounded bar, 25dp wide and 5dp tall with 2.5dp
 * corners. The bar is centred under the tab bounds it is given and sits bottomMargin pixels above
 * the bottom edge. While the layout scrolls between tabs it stretches rightward, reaching double
 * width at the midpoint.
 */
package com.syronix.iot.pad.ui.tabs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.ColorInt;

import com.baidu.media.ResourceUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundIndicatorDrawer implements CommonTabLayout.SlidingIndicator {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int indicatorWidth;
    private int indicatorHeight;
    private int cornerRadius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bottomMargin;

    public RoundIndicatorDrawer() {
        // A margin of 0 puts the bar flush with the bottom edge.
        this(0);
    }

    public RoundIndicatorDrawer(int bottomMargin) {
        this(bottomMargin, ResourceUtils2.getColor(2131100356));
    }

    public RoundIndicatorDrawer(int bottomMargin, @ColorInt int color) {
        paint.setColor(color);
        indicatorWidth = ResourceUtils2.dp2px(25.0f);
        indicatorHeight = ResourceUtils2.dp2px(5.0f);
        cornerRadius = ResourceUtils2.dp2px(2.5f);
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom, float positionOffset) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Float(positionOffset)}, this, changeQuickRedirect, false, 33305, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int indicatorWidth = this.indicatorWidth;
        // Widest halfway between two tabs, base width when settled on a tab
        float positionWeight = 0.5f - Math.abs(positionOffset - 0.5f);
        // The bar is centred using the base width only, so stretching moves just the right edge.
        left = (left + right) / 2 - this.indicatorWidth / 2;
        int baseline = bottom - bottomMargin;
        // The extra width is positionWeight × 2 × base. An offset of 0.5 gives weight 0.5, adding
        // one full width (25dp to 50dp). An offset of 0.25 adds half a width.
        RectF rect = new RectF(left, baseline - indicatorHeight, left + indicatorWidth + (int)(positionWeight * this.indicatorWidth * 2.0f), baseline);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
}
