/*
 * Draws a tooltip-style bubble made of an optional background, a centered text drawable and an
 * optional icon placed on one side of the content. onBoundsChange splits the bounds between icon
 * and content using the gravity side, offset and padding, and the intrinsic size methods add the
 * icon size only along the axis where the icon sits. hide either makes the drawable invisible at
 * once or runs a shared ValueAnimator from 1 to 0 whose end listener then clears visibility. Each
 * method first asks PatchProxy whether it handles the call and, if so, returns early with the
 * proxy's result.
 */
package com.syronix.iot.pad.ui.tips.tip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Transformation;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.Tip;
import com.baidu.media.CenteredTextDrawable;
import com.baidu.media.TypedMarker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Methods from the Tip side return this so calls can be chained; the instance also registers
 * itself as the listener of its own content drawable.
 */
public class TipDrawable extends Drawable implements Tip, ValueAnimator.AnimatorUpdateListener, TypedMarker<CenteredTextDrawable> {
    /**
     * Handed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * method stops and uses the proxy's result instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable background;
    private CenteredTextDrawable content;
    /**
     * Read by layout and both intrinsic size methods; values outside 1 to 4 take the default
     * layout, which leaves no room for the icon.
     */
    private int gravity;
    private Drawable icon;
    private Transformation transformation;
    /**
     * Shifts the icon along the edge it sits on: downward for sides 1 and 3, rightward for sides 2
     * and 4.
     */
    private int offset;
    /**
     * Applied in draw after the transformation matrix, so the shift happens in the transformed
     * space.
     */
    private float translateX;
    private float translateY;
    private boolean animate = true;
    private ValueAnimator animator;
    /**
     * The end listener recognizes a hide run only by comparing the animator's duration with
     * hideDuration.
     */
    private long showDuration = 200L;
    private long hideDuration = 150L;
    private TypedMarker listener;
    /**
     * Set when a hide animation starts; while true, further hide calls do nothing.
     */
    private boolean hiding = false;
    /**
     * Inset between the background edge and the content; it is counted in both intrinsic sizes.
     */
    private Rect padding;
    private boolean dismissOnHide = true;
    /**
     * Runs dismiss, which is hide(true); release removes any scheduled run of it.
     */
    private Runnable dismissRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33446,
                    new Class[0], Void.TYPE).isSupported) return;
            dismiss();
        }
    };

    /**
     * Content comes from the overridable createContent, so a subclass can supply its own text
     * drawable before the listener is attached.
     */
    public TipDrawable() {
        this.content = createContent();
        this.padding = new Rect();
        this.transformation = new Transformation();
        this.content.setListener(this);
    }

    /**
     * Creates one animator on first use and reuses it after that, only retuning it: with the
     * defaults a show run goes from 0 to 1 over 200 ms and a hide run goes from 1 to 0 over 150
     * ms.
     */
    private void setupAnimator(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 33419, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) return;
        if (animator == null) {
            animator = new ValueAnimator();
            // A null interpolator makes ValueAnimator run linearly.
            animator.setInterpolator(null);
            animator.addUpdateListener(this);
            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                            false, 33445, new Class[]{Animator.class}, Void.TYPE).isSupported)
                        return;
                    // With the defaults, a 150 ms run ends by making the drawable invisible, while
                    // a 200 ms show run ends with no change here.
                    if (animation.getDuration() == hideDuration) {
                        setVisible(false, false);
                        onHideFinished();
                    }
                }
            });
        }

        if (show) {
            animator.setDuration(showDuration).setFloatValues(0f, 1f);
        } else {
            animator.setDuration(hideDuration).setFloatValues(1f, 0f);
        }
    }

    private void onHideFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33440,
                new Class[0], Void.TYPE).isSupported) return;
    }

    /**
     * Dismissing is hiding with dispatchEvent set to true, so it follows the same animated or
     * immediate path.
     */
    public Tip dismiss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 33420, new Class[0], Tip.class);
        if (result.isSupported) return ((Tip) result.result);
        return hide(true);
    }

    /**
     * After this call the content no longer reports to this drawable and the outer listener is
     * dropped.
     */
    void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33418,
                new Class[0], Void.TYPE).isSupported) return;
        unscheduleSelf(dismissRunnable);
        listener = null;
        if (content != null) content.setListener(null);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect,
                false, 33414, new Class[]{Canvas.class}, Void.TYPE)
                .isSupported) return;
        if (isVisible()) {
            canvas.save();
            canvas.concat(transformation.getMatrix());
            canvas.translate(translateX, translateY);
            if (background != null) {
                background.draw(canvas);
            }
            if (content != null) {
                content.draw(canvas);
            }
            if (icon != null) {
                icon.draw(canvas);
            }
            canvas.restore();
        }
    }

    public void setListener(TypedMarker listener) {
        this.listener = listener;
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                33436, new Class[0], Integer.TYPE);
        if (result.isSupported) return ((Integer) result.result).intValue();
        int height;
        int contentHeight = this.content.getIntrinsicHeight();
        height = contentHeight + this.padding.top + this.padding.bottom;
        if (this.gravity == 2 || this.gravity == 4) {
            height += getIconHeight();
        }

        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                33435, new Class[0], Integer.TYPE);
        if (result.isSupported) return ((Integer) result.result).intValue();
        int width;
        int contentWidth = this.content.getIntrinsicWidth();
        width = contentWidth + this.padding.left + this.padding.right;
        if (this.gravity == 1 || this.gravity == 3) {
            width += getIconWidth();
        }

        return width;
    }

    public int getIconHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                33439, new Class[0], Integer.TYPE);
        if (result.isSupported) return ((Integer) result.result).intValue();
        return this.icon != null ? this.icon.getIntrinsicHeight() : 0;
    }

    /**
     * Called from the constructor, so an override runs before any subclass field initializers have
     * run.
     */
    public CenteredTextDrawable createContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                33412, new Class[0], CenteredTextDrawable.class);
        if (result.isSupported)
            return ((CenteredTextDrawable) result.result);
        return new CenteredTextDrawable();
    }

    /**
     * Does nothing when already invisible or while a hide animation is running; dispatchEvent is
     * stored in dismissOnHide.
     */
    public Tip hide(boolean dispatchEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(dispatchEvent ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 33421, new Class[]{boolean.class}, Tip.class);
        if (result.isSupported)
            return ((Tip) result.result);
        if (isVisible() && !hiding) {
            dismissOnHide = dispatchEvent;

            if (animate) {
                setupAnimator(false);
                hiding = true;
                animator.start();
            } else {
                setVisible(false, false);
                onHideFinished();
            }
        }
        return this;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (PatchProxy.proxy(new Object[]{bounds}, this, changeQuickRedirect,
                false, 33413, new Class[]{Rect.class}, Void.TYPE)
                .isSupported) return;
        final int width = bounds.width();
        final int height = bounds.height();
        int maxContentWidth = content.getIntrinsicWidth();
        final int maxContentHeight = content.getIntrinsicHeight();
        final int contentWidth;
        final int contentHeight;

        // Without an icon both sizes are 0, so the content keeps the full padded area.
        final int iconWidth = icon != null ? icon.getIntrinsicWidth() : 0;
        final int iconHeight = icon != null ? icon.getIntrinsicHeight() : 0;

        final int maxWidth = width - padding.left - padding.right;
        final int maxHeight = height - padding.top - padding.bottom;

        // Working copy, so moving its edges never changes the drawable's own bounds.
        Rect available = new Rect(bounds);

        // gravity is the side the icon sits on: 1 left, 2 top, 3 right, 4 bottom
        switch (gravity) {
            case 1: {
                contentWidth = maxWidth - iconWidth;
                contentHeight = maxHeight;
                if (icon != null) {
                    int top = available.top + offset;
                    int left = available.left;
                    icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                }
                // For the left and top sides the start edge moves past the icon; for sides 3 and 4
                // the icon sits at the far edge and the start stays put.
                available.left += iconWidth;
                break;
            }
            case 2: {
                contentWidth = maxWidth;
                contentHeight = maxHeight - iconHeight;
                if (icon != null) {
                    int left = available.left + offset;
                    int top = available.top;
                    icon.setBounds(left, top, left + iconWidth, top + iconHeight);
                }
                available.top += iconHeight;
                break;
            }
            case 3: {
                contentWidth = maxWidth - iconWidth;
                contentHeight = maxHeight;
                if (icon != null) {
                    int top = available.top + offset;
                    int right = available.right;
                    icon.setBounds(right - iconWidth, top, right, top + iconHeight);
                }
                break;
            }
            case 4: {
                contentWidth = maxWidth;
                contentHeight = maxHeight - iconHeight;
                if (icon != null) {
                    int left = available.left + offset;
                    int bottom = available.bottom;
                    icon.setBounds(left, bottom - iconHeight, left + iconWidth, bottom);
                }
                break;
            }
            default: {
                contentWidth = maxWidth;
                contentHeight = maxHeight;
                if (icon != null) {
                    // In the default layout the icon collapses to an empty rectangle at the
                    // origin, so drawing it shows nothing.
                    icon.setBounds(0, 0, 0, 0);
                }
                break;
            }

        }

        // A non-positive intrinsic width counts as no preferred width, so the content fills all
        // the width left; the height is always clamped to the content's intrinsic height.
        final int finalContentWidth = maxContentWidth > 0 ? Math.min(maxContentWidth, contentWidth) : contentWidth;
        final int finalContentHeight = Math.min(maxContentHeight, contentHeight);

        // The content rectangle starts inside the padding and takes the clamped size, so it can be
        // smaller than the area left after the icon.
        available.left += padding.left;
        available.top += padding.top;
        available.right = available.left + finalContentWidth;
        available.bottom = available.top + finalContentHeight;

        content.setBounds(available);

        // Growing the rectangle back by the padding makes the background wrap the content plus
        // padding rather than the whole bounds.
        available.left -= padding.left;
        available.top -= padding.top;
        available.right += padding.right;
        available.bottom += padding.bottom;

        if (background != null) {
            background.setBounds(available);
        }
    }

    public int getIconWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                33438, new Class[0], Integer.TYPE);
        if (result.isSupported) return ((Integer) result.result).intValue();
        return this.icon != null ? this.icon.getIntrinsicWidth() : 0;
    }

    @Override
    public void setAlpha(@IntRange(from = 0L, to = 255L) int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect,
                false, 33415, new Class[]{int.class}, Void.TYPE)
                .isSupported) return;
        if (background != null) background.setAlpha(alpha);
        if (content != null) content.setAlpha(alpha);
        if (icon != null) icon.setAlpha(alpha);

        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect,
                false, 33416, new Class[]{ColorFilter.class}, Void.TYPE)
                .isSupported) return;
        if (background != null) background.setColorFilter(colorFilter);
        if (content != null) content.setColorFilter(colorFilter);
        if (icon != null) icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports PixelFormat.UNKNOWN instead of working out a value from the parts.
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                false, 33434, new Class[]{ValueAnimator.class}, Void.TYPE)
                .isSupported) return;
    }

    public boolean containsPoint(float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect,
                false, 33441, new Class[]{float.class, float.class}, Boolean.TYPE);
        if (result.isSupported)
            return ((Boolean) result.result).booleanValue();
        // Coordinates are cut toward zero, so (10.9, 5.2) is tested as (10, 5); the test uses the
        // full bounds, where left and top count as inside and right and bottom do not.
        return getBounds().contains((int) x, (int) y);
    }

    /**
     * The new offset takes effect at once only when bounds are already set; with empty bounds it
     * just waits for the next onBoundsChange.
     */
    public Tip setOffset(int offset) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offset}, this, changeQuickRedirect,
                false, 33429, new Class[]{int.class}, Tip.class);
        if (result.isSupported)
            return ((Tip) result.result);
        this.offset = offset;

        final Rect bounds = getBounds();

        // Re-running onBoundsChange with the current bounds recomputes the icon position with the
        // new offset.
        if (!bounds.isEmpty()) {
            onBoundsChange(bounds);
            invalidateSelf();
        }

        return this;
    }
}
