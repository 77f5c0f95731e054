/*
 * Cuts a path-shaped window into drawn content. setPath copies one shape into an outline path and
 * a clip path; from Android P on, the clip path gets an inverse fill covering everything outside
 * the shape. draw can erase the outline area on the target canvas. It then lets an OverlayDrawer
 * paint into an offscreen layer and draws the clip path with clearPaint before compositing back.
 * containsSurfaceView looks for a SurfaceView child.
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

public final class SurfaceHoleMask {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final Paint borderPaint;
    @NonNull
    private final Path clipPath = new Path();
    @NonNull
    private final Paint clearPaint = new Paint(1);
    @NonNull
    private final Path outlinePath = new Path();

    public interface OverlayDrawer {
        void drawContent(Canvas canvas);
    }

    private static boolean hasSurfaceView(@NonNull ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27552, new Class[]{ViewGroup.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof SurfaceView) {
                return true;
            }
        }
        // Descends only when the group has exactly one child, and only one level, since the
        // recursive call passes false. A wrapper whose single child layout holds a SurfaceView
        // matches. A two-child wrapper with a nested SurfaceView does not.
        if (childCount != 1 || !z) {
            return false;
        }
        View childAt = viewGroup.getChildAt(0);
        if (!(childAt instanceof ViewGroup)) {
            return false;
        }
        return hasSurfaceView((ViewGroup) childAt, false);
    }

    public SurfaceHoleMask() {
        this.clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // From P on, CLEAR combined with the inverse-filled clip path wipes the layer outside the
        // path. Earlier versions keep the path's own fill type and use DST_IN instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setPath(@NonNull Path path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 27550, new Class[]{Path.class}, Void.TYPE).isSupported) {
            return;
        }
        // Path.set also copies the source's fill type, so the inverse type must be applied after
        // it; until this runs, both paths are empty.
        this.clipPath.set(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        this.outlinePath.set(path);
    }

    public void draw(@NonNull Canvas canvas, @Nullable OverlayDrawer overlayDrawer, boolean z) {
        if (PatchProxy.proxy(new Object[]{canvas, overlayDrawer, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27551, new Class[]{Canvas.class, OverlayDrawer.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            // Clears the outline area on the canvas itself, before any layer exists.
            canvas.drawPath(this.outlinePath, this.borderPaint);
        }
        // 31 equals Canvas.ALL_SAVE_FLAG. Drawing into this offscreen layer confines the clearing
        // below to the overlay's pixels, and restoreToCount composites the layer back.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, 31);
        if (overlayDrawer != null) {
            overlayDrawer.drawContent(canvas);
        }
        canvas.drawPath(this.clipPath, this.clearPaint);
        canvas.restoreToCount(saveLayer);
    }

    public static boolean containsSurfaceView(@NonNull ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup}, null, changeQuickRedirect, true, 27553, new Class[]{ViewGroup.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasSurfaceView(viewGroup, true);
    }
}
