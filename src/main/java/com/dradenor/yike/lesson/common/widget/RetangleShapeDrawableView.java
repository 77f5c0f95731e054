/*
 * Rectangular GradientDrawable with rounded corners, starting with a uniform 20-pixel radius and,
 * in the second constructor, a left-to-right gradient between two colors. Each per-corner setter
 * stores its value in a field and rebuilds the full radii array from all four fields. Because of
 * that, setting one corner keeps the corners set earlier, while any corner never set becomes
 * square. For example, calling only setTopLeftRadius(12) replaces the default 20 on every corner
 * with {12,12,0,0,0,0,0,0}.
 */
package com.dradenor.yike.lesson.common.widget;

import android.graphics.drawable.GradientDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetangleShapeDrawableView extends GradientDrawable {
    private static final int DEFAULT_RADIUS = 20;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four corner fields start at 0 and are read only by setWholeRadius, so they act as the
     * current per-corner values.
     */
    private float topLeftRadius = 0.0f;
    private float topRightRadius = 0.0f;
    private float bottomLeftRadius = 0.0f;
    private float bottomRightRadius = 0.0f;

    /**
     * This int overload passes the radius on to the uniform float version. The stored corner
     * fields are left alone, so the next per-corner setter brings them back.
     */
    public void setCornerRadius(int radius) {
        if (PatchProxy.proxy(new Object[]{new Integer(radius)}, this, changeQuickRedirect, false, 59976, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setCornerRadius(radius);
    }

    public void setTopLeftRadius(float radius) {
        if (!PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 59977, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.topLeftRadius = radius;
            setWholeRadius();
        }
    }

    public void setTopRightRadius(float radius) {
        if (!PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 59978, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.topRightRadius = radius;
            setWholeRadius();
        }
    }

    public void setBottomLeftRadius(float radius) {
        if (!PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 59979, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.bottomLeftRadius = radius;
            setWholeRadius();
        }
    }

    public void setBottomRightRadius(float radius) {
        if (!PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 59980, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.bottomRightRadius = radius;
            setWholeRadius();
        }
    }

    /**
     * GradientDrawable expects eight values, an x and y pair for each corner in the order
     * top-left, top-right, bottom-right, bottom-left; equal pairs give circular corners. For
     * example, top-left 8 and bottom-right 4 produce {8,8,0,0,4,4,0,0}.
     */
    private void setWholeRadius() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59981, new Class[0], Void.TYPE).isSupported) {
            float topLeft = this.topLeftRadius;
            float topRight = this.topRightRadius;
            float bottomRight = this.bottomRightRadius;
            float bottomLeft = this.bottomLeftRadius;
            setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        }
    }

    @Override // android.graphics.drawable.GradientDrawable
    public void setStroke(int width, int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(color)}, this, changeQuickRedirect, false, 59982, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setStroke(width, color);
    }

    public void setSolid(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 59983, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Sets a single fill color through setColor.
            setColor(color);
        }
    }

    public RetangleShapeDrawableView() {
        // Shape 0 is GradientDrawable.RECTANGLE, which corner radii require in order to take
        // effect.
        super.setShape(0);
        super.setCornerRadius(20.0f);
    }

    public RetangleShapeDrawableView(int startColor, int endColor) {
        // LEFT_RIGHT puts startColor at the left edge and endColor at the right edge.
        super(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        super.setCornerRadius(20.0f);
        super.setShape(0);
    }
}
