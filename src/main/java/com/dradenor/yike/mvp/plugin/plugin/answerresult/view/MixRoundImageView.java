/*
 * Image view that clips its drawing to a rounded rectangle whose four corner radii come from the
 * rids array. Four preset arrays give corner sets for all corners rounded, left corners only,
 * right corners only, and no rounding. Callers read a preset through a getter and pass it to
 * setRids, which swaps the array and asks for a redraw. onSizeChanged and onDraw keep a shared
 * RectF matched to the view bounds, and onDraw rebuilds the Path from that RectF on every pass
 * before the image draws inside the clip. Most methods first call PatchProxy and return early when
 * its result reports isSupported.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MixRoundImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so this array
     * rounds only the two left corners, by 15dp each.
     */
    private final float[] leftRids;
    private final float[] allRids;
    /**
     * All zeros give square corners, so the clip matches the full view bounds.
     */
    private final float[] middleRids;
    /**
     * Rounds only the top-right and bottom-right corners, mirroring leftRids.
     */
    private final float[] lastRids;
    /**
     * Radii applied in onDraw. It starts with the same values as allRids but is a separate array,
     * and setRids replaces it by reference.
     */
    private float[] rids;
    private Path path;
    private RectF rectF;

    /**
     * Converts dp to pixels through ScreenDensityUtil. Every nonzero radius is built with it once,
     * at construction, and is not recomputed later.
     */
    private float dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 73682, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return ScreenDensityUtil.dpToPx(dp);
    }

    public MixRoundImageView(Context context) {
        super(context);
        // All three constructors build identical arrays, so a change to any radius must be made in
        // each of them.
        this.leftRids = new float[]{dpToPx(15.0f), dpToPx(15.0f), 0.0f, 0.0f, 0.0f, 0.0f, dpToPx(15.0f), dpToPx(15.0f)};
        this.allRids = new float[]{dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f)};
        this.middleRids = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        this.lastRids = new float[]{0.0f, 0.0f, dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), 0.0f, 0.0f};
        this.rids = new float[]{dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f)};
        // init runs after the arrays so that path and rectF exist before the first layout or draw.
        init();
    }


    public MixRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.leftRids = new float[]{dpToPx(15.0f), dpToPx(15.0f), 0.0f, 0.0f, 0.0f, 0.0f, dpToPx(15.0f), dpToPx(15.0f)};
        this.allRids = new float[]{dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f)};
        this.middleRids = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        this.lastRids = new float[]{0.0f, 0.0f, dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), 0.0f, 0.0f};
        this.rids = new float[]{dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f)};
        init();
    }

    public MixRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.leftRids = new float[]{dpToPx(15.0f), dpToPx(15.0f), 0.0f, 0.0f, 0.0f, 0.0f, dpToPx(15.0f), dpToPx(15.0f)};
        this.allRids = new float[]{dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f)};
        this.middleRids = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        this.lastRids = new float[]{0.0f, 0.0f, dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), 0.0f, 0.0f};
        this.rids = new float[]{dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f), dpToPx(15.0f)};
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.path = new Path();
        this.rectF = new RectF();
    }

    /**
     * These getters return the preset arrays themselves. Writing into one changes that preset for
     * every later setRids that uses it, and for the current clip if that preset is active.
     */
    public float[] getAllRids() {
        return this.allRids;
    }

    public float[] getLastRids() {
        return this.lastRids;
    }

    public float[] getLeftRids() {
        return this.leftRids;
    }

    public float[] getMiddleRids() {
        return this.middleRids;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 73685, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // These null checks cover an init that PatchProxy handled, which skips creating path and
        // rectF.
        if (this.path == null) {
            this.path = new Path();
        }
        int mw = getWidth();
        int mh = getHeight();
        // The rectangle is reset only when its size differs from the view. For example, a 300×200
        // view whose rectangle onSizeChanged already set to 300×200 keeps it untouched.
        if (this.rectF == null) {
            this.rectF = new RectF(0.0f, 0.0f, mw, mh);
        } else if (this.rectF.height() != mh || this.rectF.width() != mw) {
            this.rectF.set(0.0f, 0.0f, mw, mh);
        }
        // Resetting each frame is required, or addRoundRect would append another rounded rectangle
        // to the previous path.
        this.path.reset();
        this.path.addRoundRect(this.rectF, this.rids, Path.Direction.CW);
        // Clipping before super.onDraw hides the image pixels outside the rounded shape; drawing
        // first would leave the corners square.
        canvas.clipPath(this.path);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(oldw), Integer.valueOf(oldh)}, this, changeQuickRedirect, false, 73684, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onSizeChanged(w, h, oldw, oldh);
            // onSizeChanged can run before onDraw, so it creates the rectangle if needed and then
            // updates it only when the size actually changed.
            if (this.rectF == null) {
                this.rectF = new RectF(0.0f, 0.0f, w, h);
            }
            if (w != oldw || h != oldh) {
                this.rectF.set(0.0f, 0.0f, w, h);
            }
        }
    }

    /**
     * Stores the caller's own array, so later edits to it also reach the next draw. It expects
     * eight values in the same corner order as the presets, and invalidate schedules the redraw
     * that applies them.
     */
    public void setRids(float[] rids) {
        if (!PatchProxy.proxy(new Object[]{rids}, this, changeQuickRedirect, false, 73681, new Class[]{float[].class}, Void.TYPE).isSupported) {
            this.rids = rids;
            invalidate();
        }
    }

    public float[] getRids() {
        return this.rids;
    }
}
