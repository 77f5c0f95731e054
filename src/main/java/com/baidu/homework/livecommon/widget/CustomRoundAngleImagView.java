/*
 * Clips an image view's drawing to a rounded rectangle whose four corner radii come from XML
 * attributes. Every constructor reads the radii once through init. onLayout caches the view's
 * size, and onDraw uses that cached size to build a curved clip path before the image itself is
 * drawn. Clipping happens only once a layout has recorded a size large enough for the radii.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomRoundAngleImagView extends AppCompatImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared radius from attribute index 0; it fills in any corner whose own value came back as
     * zero.
     */
    private int radius;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    private int defaultRadius = 0;
    /**
     * Cached by onLayout and 0 until the first layout, so onDraw depends on layout having run.
     */
    float width, height;

    public CustomRoundAngleImagView(Context context) {
        super(context);
        init(context, null);
    }


    public CustomRoundAngleImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public CustomRoundAngleImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 15363, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Indices map as 0 radius, 1 left-bottom, 2 left-top, 3 right-bottom, 4 right-top; a
        // missing attribute yields defaultRadius.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{2130968658, 2130969688, 2130969690, 2130970171, 2130970173});
        radius = typedArray.getDimensionPixelOffset(0, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);
        // corners without an explicit radius fall back to the common radius
        if (defaultRadius == leftTopRadius) {
            // Because the default is 0, a corner set explicitly to 0 is treated like an unset one
            // and also takes the shared radius.
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }


        typedArray.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 15365, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Smallest size at which opposite corner curves don't overlap: with all radii 10 this
        // needs 20x20, so a 100x50 view is clipped but a 15-wide one draws square.
        int w = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int h = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (width >= w && height >= h) {
            Path path = new Path();
            // Path runs clockwise from the top edge; each corner is a quadTo with the corner point
            // as control, a quadratic curve rather than a circular arc.
            path.moveTo(leftTopRadius, 0);
            path.lineTo(width - rightTopRadius, 0);
            path.quadTo(width, 0, width, rightTopRadius);
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip must come before super.onDraw so the image drawn there is masked.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 15364, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout so the next onDraw sees the new bounds.
        width = getWidth();
        height = getHeight();
    }
}
