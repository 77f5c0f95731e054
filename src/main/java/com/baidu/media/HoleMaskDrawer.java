/*
 * Draws caller content into an offscreen layer, then paints a stored path over it with a clearing
 * transfer mode so that only part of the content survives. It can also first clear the path area
 * on the underlying canvas. setHolePath must be called before draw to give both paths a shape;
 * until then they are empty. A static helper reports whether a view group holds a SurfaceView.
 * Every method first passes its arguments to PatchProxy and, when the result is supported, returns
 * that result instead of running its own body.
 */
package com.baidu.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class HoleMaskDrawer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ContentDrawer {
        void drawContent(Canvas canvas);
    }

    @NonNull
    private final Path holePath = new Path();
    @NonNull
    private final Path outlinePath = new Path();
    @NonNull
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @NonNull
    private final Paint outlinePaint;

    public HoleMaskDrawer() {
        holePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // On P and above, setHolePath gives the hole path an inverse fill type, so CLEAR wipes the
        // layer outside the path. Older versions keep the normal fill type and use DST_IN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Used only when draw is called with transparent set, to clear the path area directly on
        // the target canvas.
        outlinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Checks the direct children for a SurfaceView; only descends when the root wraps a single child group.
     */
    private static boolean hasSurfaceView(@NonNull ViewGroup vp, boolean isRoot) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vp, new Byte(isRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 33723, new Class[]{ViewGroup.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int childCount = vp.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (vp.getChildAt(i) instanceof SurfaceView) {
                return true;
            }
        }
        // Only the root may descend, and only into a sole child that is a group. The recursive
        // call passes false, so the search stops one level down.
        if (childCount == 1 && isRoot) {
            View child = vp.getChildAt(0);
            if (child instanceof ViewGroup) {
                return hasSurfaceView((ViewGroup) child, false);
            }
        }
        return false;
    }

    public static boolean containsSurfaceView(@NonNull ViewGroup vp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vp}, null, changeQuickRedirect, true, 33724, new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasSurfaceView(vp, true);
    }

    public void draw(@NonNull Canvas canvas, @Nullable ContentDrawer contentDrawer, boolean transparent) {
        if (PatchProxy.proxy(new Object[]{canvas, contentDrawer, new Byte(transparent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33722, new Class[]{Canvas.class, ContentDrawer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (transparent) {
            canvas.drawPath(outlinePath, outlinePaint);
        }

        // The separate layer keeps the clearing paint confined to the content just drawn;
        // restoreToCount then composites the result onto the canvas.
        final int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (contentDrawer != null) {
            contentDrawer.drawContent(canvas);
        }
        canvas.drawPath(holePath, holePaint);
        canvas.restoreToCount(count);
    }

    public void setHolePath(@NonNull Path path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 33721, new Class[]{Path.class}, Void.TYPE).isSupported) {
            return;
        }
        // Path.set copies the contours, so later edits to the caller's path do not change what
        // draw uses.
        holePath.set(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            holePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        outlinePath.set(path);
    }
}
