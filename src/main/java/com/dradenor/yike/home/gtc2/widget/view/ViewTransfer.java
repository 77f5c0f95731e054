/*
 * Static helpers that draw a View into an ARGB_8888 bitmap. getBitmapFromView captures the view at
 * its current size and then crops it through resizeImage, dropping offsetHeight rows at the top
 * and capping the width and height. loadBitmapFromView draws into a bitmap of a given size, and
 * resizeImage does the cropping on its own.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @desc: 用于View转Bitmap的操作
 */
public class ViewTransfer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * view转成bitmap
     * @param v
     * @param maxWith
     * @param maxHeight
     * @param offsetHeight
     * @return
     */
    public static Bitmap getBitmapFromView(View v, int maxWith, int maxHeight, int offsetHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(maxWith), new Integer(maxHeight), new Integer(offsetHeight)}, null, changeQuickRedirect, true, 59960, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        Bitmap bmp = null;
        try {
            // Sized from the view's current width and height, so the view must already be laid
            // out.
            bmp = Bitmap.createBitmap(v.getWidth(),
                    v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            v.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int w = Math.min(bmp.getWidth(), maxWith);
        // Example: an 800px-tall capture with offset 50 and maxHeight 600 gives min(750, 500) =
        // 500 rows, taken from y = 50 down to y = 550.
        int h = Math.min(bmp.getHeight() - offsetHeight, maxHeight - offsetHeight * 2);
        return resizeImage(bmp, w, h, offsetHeight);
    }

    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 59959, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // The bitmap starts transparent; any part of it the view does not cover stays that way,
        // and view content beyond width or height is clipped.
        Bitmap b = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // Lays the view out again at its existing bounds before drawing.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());

        v.draw(c);
        return b;
    }

    public static Bitmap resizeImage(Bitmap bitmap, int w, int h, int offsetY) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, new Integer(w), new Integer(h), new Integer(offsetY)}, null, changeQuickRedirect, true, 59961, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // With an identity matrix the result is a plain crop: w by h pixels starting at (0,
        // offsetY).
        return Bitmap.createBitmap(bitmap, 0, offsetY, w, h, new Matrix(), true);
    }
}
