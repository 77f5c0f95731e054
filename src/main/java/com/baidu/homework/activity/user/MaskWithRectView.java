/*
 * Dims the whole view with half-transparent black and cuts a rounded-rectangle hole through the
 * dimming where the hole area lies. The hole is set from raw coordinates, from a RectF, or from
 * another view. With a view, the hole is measured on that view's next pre-draw: its offset is
 * summed up the parent chain to a reference view, padded, stored, and the view redraws. Each
 * setter also rebuilds a circle path centred on the hole. Every method first asks PatchProxy, and
 * when the proxy reports the call as supported, its result replaces the method body.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MaskWithRectView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fill paint for the dimming layer covering the whole view.
     */
    private Paint maskPaint;
    /**
     * Paint that erases the mask wherever the hole shape is drawn.
     */
    private Paint holePaint;
    /**
     * Stays null until a setter runs, and onDraw draws nothing while it is null.
     */
    private RectF holeArea;
    private Path circlePath;


    public MaskWithRectView(Context context) {
        super(context);
        init();
    }

    public MaskWithRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Adds getLeft of myView and of each parent up to, but not including, ancestorView, giving
     * myView's x offset inside ancestorView. For example, a child at left 20 inside a parent at
     * left 30 that sits directly in the ancestor gives 20 + 30 = 50. ancestorView must really be
     * an ancestor, or the climb runs past the view tree and the cast or call fails.
     */
    private int getRelativeLeft(View myView, View ancestorView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{myView, ancestorView}, this, changeQuickRedirect, false, 3646, new Class[]{View.class, View.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (myView.getParent() == ancestorView) {
            return myView.getLeft();
        } else {
            return myView.getLeft() + getRelativeLeft((View) myView.getParent(), ancestorView);
        }
    }

    /**
     * Same climb as getRelativeLeft, summing getTop values to get the y offset inside
     * ancestorView.
     */
    private int getRelativeTop(View myView, View ancestorView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{myView, ancestorView}, this, changeQuickRedirect, false, 3647, new Class[]{View.class, View.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (myView.getParent() == ancestorView) {
            return myView.getTop();
        } else {
            return myView.getTop() + getRelativeTop((View) myView.getParent(), ancestorView);
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.maskPaint = new Paint();
        // An alpha of 127 out of 255 leaves the content below about half visible.
        this.maskPaint.setColor(Color.argb(127, 0, 0, 0));
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.holePaint = new Paint();
        // Only the alpha of this colour matters under DST_OUT, and a fully opaque alpha removes
        // the mask completely inside the shape.
        this.holePaint.setColor(-16777216);
        // DST_OUT keeps the destination only where the source is transparent, so the drawn shape
        // clears the mask.
        this.holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.holePaint.setAntiAlias(true);
        // Draws into a layer of its own, so DST_OUT erases only the mask and not the window
        // beneath, which would show black through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Centres the circle on the midpoints of the hole and uses half its height as the radius. For
     * example, a hole of 0,100,200,180 gives centre (100,140) and radius 40. holeArea must already
     * be set, which both callers ensure.
     */
    private void initHolePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.circlePath == null) {
            this.circlePath = new Path();
        }
        // Clears the previous circle so that only the new one remains in the path.
        this.circlePath.reset();
        Path path = this.circlePath;
        float f = this.holeArea.right + this.holeArea.left;
        float f2 = this.holeArea.bottom + this.holeArea.top;
        path.addCircle(f / 2.0f, f2 / 2.0f, (this.holeArea.bottom - this.holeArea.top) / 2.0f, Path.Direction.CW);
    }

    /**
     * Returns the stored instance itself, which is the caller's own object when it was set through
     * the RectF overload.
     */
    public RectF getHoleArea() {
        return this.holeArea;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3649, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (this.holeArea != null) {
            // The mask must be drawn first, because the hole can only erase pixels that are
            // already in the layer.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.maskPaint);
            // The corner radii are 100 raw pixels on both axes and are not scaled by density.
            canvas.drawRoundRect(this.holeArea, 100.0f, 100.0f, this.holePaint);
        }
    }

    /**
     * Coordinates are in this view's pixels. This method does not invalidate, so the caller must
     * trigger a redraw.
     */
    public void setHoleArea(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, 3643, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.holeArea = new RectF((float) left, (float) top, (float) right, (float) bottom);
        initHolePath();
    }

    /**
     * Keeps a reference to r, so later changes to r move the hole. A null r makes initHolePath
     * throw.
     */
    public void setHoleArea(RectF r) {
        if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 3644, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        this.holeArea = r;
        initHolePath();
    }

    /**
     * The padded box is computed relative to relativeView and stored unchanged as this view's
     * hole, so it lines up only when this mask shares relativeView's origin.
     */
    public void setHoleArea(final View targetView, final View relativeView, final HoleAreaCallback callback) {
        if (PatchProxy.proxy(new Object[]{targetView, relativeView, callback}, this, changeQuickRedirect, false, 3645, new Class[]{View.class, View.class, HoleAreaCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3652, new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Unregisters first so that the measurement runs once, on the first pre-draw after
                // layout.
                targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Pads 10dp left and right and 5dp top and bottom. With padding 20 and padding2
                // 10, a 100x40 target at (50,200) gives a hole of 30,190,170,250.
                int padding = ScreenUtil.dp2px(10.0f);
                int padding2 = ScreenUtil.dp2px(5.0f);
                int left = MaskWithRectView.this.getRelativeLeft(targetView, relativeView);
                int top = MaskWithRectView.this.getRelativeTop(targetView, relativeView);
                int width = targetView.getMeasuredWidth();
                int height = targetView.getMeasuredHeight();
                MaskWithRectView.this.setHoleArea(left - padding, top - padding2, left + width + padding, top + height + padding2);
                // The callback runs before the redraw, and getHoleArea already holds the new box
                // at this point.
                callback.onHoleAreaReady();
                MaskWithRectView.this.invalidate();
                // Returning false cancels this drawing pass, and the invalidate above schedules a
                // new one that includes the hole.
                return false;
            }
        });
    }

    public interface HoleAreaCallback {
        void onHoleAreaReady();
    }
}
