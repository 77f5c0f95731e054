/*
 * Lets a SurfaceView follow a camera preview's aspect ratio. setAspectRatio stores the preview
 * size and requests a layout, and onMeasure then keeps the given height and derives the width from
 * that ratio. While either size is zero, SurfaceView's own measurement stands.
 */
package com.dradenor.yk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A {@link SurfaceView} that can be adjusted to a specified aspect ratio.
 */
public class AutoFitSurfaceView extends SurfaceView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preview size from setAspectRatio; zero in either one turns resizing off.
     */
    int previewWidth;

    int previewHeight;

    public AutoFitSurfaceView(Context context) {
        super(context);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 81891, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (previewWidth == 0 || previewHeight == 0) {
            return;
        }

        float ratio = (float) previewHeight / previewWidth;
        // Resizes only when the preview area is smaller than the area of the measure specs;
        // otherwise the super measurement is kept.
        if (previewWidth * previewHeight >= width * height) {
            return;
        }

        // Width is height times previewWidth over previewHeight: a 1080x1920 preview in a
        // 1080x2340 spec gives 2340 / 1.778 = 1316.25, truncated to 1316.
        setMeasuredDimension((int) (height / ratio), height);
    }


    public void setAspectRatio(int previewWidth, int previewHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(previewWidth), new Integer(previewHeight)}, this, changeQuickRedirect, false, 81890, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        requestLayout();
    }

}
