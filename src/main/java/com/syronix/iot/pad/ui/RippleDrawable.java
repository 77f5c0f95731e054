/*
 * Draws a touch ripple: an optional full-bounds background fill and a circle whose radius, alpha
 * and center are driven by ValueAnimators, optionally clipped to a circular path. startExpand
 * grows the circle from minRadius to maxRadius. startRipple plays a 300 ms exit in which the
 * radius grows and the ring and background alphas drop to zero, then its end listener resets the
 * state. startFade raises the background alpha. Animator update listeners route each frame through
 * setRadius, setRippleAlpha or setPaintAlpha, and each of these stores the value and invalidates
 * so draw reads the new fields. Many methods first ask PatchProxy and skip their body when it
 * reports the call as supported.
 */
package com.syronix.iot.pad.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class RippleDrawable extends Drawable {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class; when the proxy
     * result is supported, the method returns right away, using the proxy's result if it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected float centerY;
    protected Animator.AnimatorListener animatorListener;
    protected ValueAnimator startAnimator;
    /**
     * Alpha of the background fill. draw reapplies it after setting the color each frame.
     * startFade raises it and the exit set lowers it to zero.
     */
    protected int paintAlpha;
    private ValueAnimator radiusAnimator;
    private ValueAnimator fadeAlphaAnimator;
    protected float radius;
    /**
     * Upper bound for every radius that passes through setRadius, and the end value of the expand
     * animation. An int field starts at 0, so until a value is set every radius clamps to 0 and no
     * circle shows.
     */
    protected int maxRadius;
    private ValueAnimator ringAlphaAnimator;
    protected int height;
    protected float centerX;
    protected int width;
    protected AnimatorSet exitAnimatorSet;
    protected ValueAnimator fadeAnimator;
    /**
     * Start value of the expand animation; setMinRadius keeps it at or above 0.
     */
    protected float minRadius = 10f;
    /**
     * Alpha of the ripple paint. setRippleAlpha updates it during the exit and the exit end
     * listener restores it to 255.
     */
    protected int opacity = 0xff;
    protected int color = Color.GRAY;
    protected int backgroundColor = 0xffcccccc;
    protected boolean showRipple = true;
    protected boolean showBackground = false;
    protected boolean visible = true;
    protected boolean clipEnabled = true;
    /**
     * Divides 10000 to give the expand duration in ms; the default 5 gives 2000 ms.
     */
    protected int speed = 5;
    /**
     * Fraction of half the size that the center may stray from the middle in computeCenter; 1
     * turns the band off.
     */
    protected float ratio = 0.7f;
    /**
     * Shared by the expand animator and the exit set, so both drive the circle through setRadius
     * and its clamping.
     */
    private final ValueAnimator.AnimatorUpdateListener radiusListener = new ValueAnimator.AnimatorUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32778, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            final float value = (Float) animation.getAnimatedValue();
            setRadius(value);
        }
    };
    /**
     * Used only by the exit set, stepping the ring alpha from 255 down to 0.
     */
    private final ValueAnimator.AnimatorUpdateListener ringAlphaListener = new ValueAnimator.AnimatorUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32779, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            final int value = (Integer) animation.getAnimatedValue();
            setRippleAlpha(value);
        }
    };
    /**
     * Shared by startFade's animator and the exit set's background animator; both end up in
     * setPaintAlpha.
     */
    private final ValueAnimator.AnimatorUpdateListener fadeAlphaListener = new ValueAnimator.AnimatorUpdateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32780, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            final int value = (Integer) animation.getAnimatedValue();
            setPaintAlpha(value);
        }
    };
    protected Paint ripplePaint;
    protected Paint backgroundPaint;
    /**
     * Circle that draw clips to; null means no extra clip.
     */
    private Path clipPath;
    private WeakReference<View> hostView;
    /**
     * When false, computeCenter never starts the exit, however far the point leaves the bounds.
     */
    protected boolean autoExit = true;

    /**
     * Null context, so no attributes are read; only the two paints are created.
     */
    public RippleDrawable() {
        this(null, (AttributeSet) null);
    }

    /**
     * Walks only the indices present in the array and maps each one to its setter, so values the
     * array does not define keep their current value. Index 7 has no branch and is skipped here. A
     * null array is skipped without recycling.
     */
    private void applyAttributes(final TypedArray typedArray) {
        if (!PatchProxy.proxy(new Object[]{typedArray}, this, changeQuickRedirect, false, 32757, new Class[]{TypedArray.class}, Void.TYPE).isSupported && typedArray != null) {
            final int count;
            int index;
            count = typedArray.getIndexCount();
            index = 0;
            while (count > index) {
                final int attr = typedArray.getIndex(index);
                if (attr == 2) {
                    setColor(typedArray.getColor(attr, color));
                } else if (attr == 3) {
                    setMaxRadius(typedArray.getDimensionPixelOffset(attr, maxRadius));
                } else if (attr == 6) {
                    setSpeed(typedArray.getInt(attr, speed));
                } else if (attr == 5) {
                    setRatio(typedArray.getFloat(attr, ratio));
                } else if (attr == 0) {
                    setBackgroundColor(typedArray.getColor(attr, backgroundColor));
                } else if (attr == 4) {
                    setMinRadius(typedArray.getFloat(attr, minRadius));
                } else if (attr == 1) {
                    setAutoExit(typedArray.getBoolean(attr, autoExit));
                }
                index = index + 1;
            }
            // Once recycled, the array must not be read again; each array reaches this method
            // once.
            typedArray.recycle();
        }
    }

    public void setBackgroundColor(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setMaxRadius(final int maxRadius) {
        this.maxRadius = maxRadius;
    }

    /**
     * Reads the measured size, so it gives real values only after the view has been measured;
     * before that, width and height stay 0 and computeCenter works with a size of 0.
     */
    public void setSizeFromView(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32767, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.width = view.getMeasuredWidth();
        this.height = view.getMeasuredHeight();
    }

    public int getMaxRadius() {
        return this.maxRadius;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 32758, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.visible) {
            return;
        } else {
            canvas.save();
            if (this.clipPath != null) {
                // The circle is intersected with the canvas's current clip. save/restore limits
                // that to this draw.
                canvas.clipPath(this.clipPath);
            }
            // The background is drawn before the circle, so the circle lies on top. Setting
            // paintAlpha after the color overrides the alpha byte in backgroundColor.
            if (this.showBackground) {
                this.backgroundPaint.setColor(this.backgroundColor);
                this.backgroundPaint.setAlpha(this.paintAlpha);
                canvas.drawPaint(this.backgroundPaint);
            }
            if (this.showRipple) {
                // With radius 0 the circle covers nothing, which is the state the exit end
                // listener leaves.
                canvas.drawCircle(this.centerX, this.centerY, this.radius, this.ripplePaint);
            }
            canvas.restore();
            return;
        }
    }

    @Override
    public int getOpacity() {
        // 0 equals PixelFormat.UNKNOWN.
        return 0;
    }

    public void setMinRadius(final float minRadius) {
        this.minRadius = (minRadius < 0.0f) ? 0.0f : minRadius;
    }

    @Override
    public int getAlpha() {
        final PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32763, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reports the alpha byte of color, not opacity or paintAlpha.
        return Color.alpha(this.color);
    }

    public void moveCenterX(final float x) {
        if (PatchProxy.proxy(new Object[]{x}, this, changeQuickRedirect, false, 32775, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // May start the exit ripple as a side effect through computeCenter.
        this.centerX = this.computeCenter(this.centerX, x, this.width);
    }

    @Override
    public void invalidateSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When a live host view is held, it is invalidated directly; otherwise this falls back to
        // Drawable's callback.
        if (this.hostView != null) {
            final View view = this.hostView.get();
            if (view != null) {
                view.invalidate();
                return;
            }
        }
        super.invalidateSelf();
    }

    // Keeps the center inside the middle band (ratio of the size); leaving the size by more than 30 triggers the exit.
    public float computeCenter(final float centerX, final float target, final int size) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[]{centerX, target, size}, this, changeQuickRedirect, false, 32773, new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Example: with size 200, a target of 240 is more than 30 past the size and restarts the
        // exit. Every call past the margin calls startRipple again, which cancels and restarts the
        // exit set.
        if (this.autoExit && (target < -30.0f || target > size + 30)) {
            startRipple();
            clipEnabled = false;
        }
        // Example: size 200 and ratio 0.7 give half 100, offset 70, so the band is 30..170. A
        // target of 20 with centerX 0 returns 30, and the same target with centerX 50 returns 48.
        if (ratio != 1.0f) {
            // Integer division happens before the float conversion, so a size of 201 gives a half
            // of 100.
            final float half = size / 2;
            final float offset = ratio * half;
            final float low = half - offset;
            final float high = half + offset;
            if (target < low) {
                // A current center at or below 0, which is what the exit end listener leaves,
                // snaps straight to the band edge. Otherwise the center moves 2 px toward the edge
                // on each call.
                if (centerX <= 0.0f) {
                    return low;
                }
                return centerX - 2.0f;
            }
            if (target > high) {
                if (centerX <= 0.0f) {
                    return high;
                }
                return centerX + 2.0f;
            }
        }
        return target;
    }

    public void setClipCircle(final float centerX, final float centerY, final float radius) {
        if (PatchProxy.proxy(new Object[]{centerX, centerY, radius}, this, changeQuickRedirect, false, 32774, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A radius of 0 removes the clip, and draw then draws unclipped.
        if (radius == 0.0f) {
            this.clipPath = null;
            return;
        }
        if (this.clipPath == null) {
            this.clipPath = new Path();
        }
        // The existing path is reused, and reset drops the previous circle before the new one is
        // added.
        this.clipPath.reset();
        this.clipPath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
    }

    public void cancelAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling a running exit set also fires its end listener, which resets radius, opacity
        // and center.
        if (this.startAnimator != null) {
            this.startAnimator.cancel();
        }
        if (this.exitAnimatorSet != null) {
            this.exitAnimatorSet.cancel();
        }
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        // Hides both layers even when no animator existed, so draw shows nothing until a start
        // method runs.
        this.showRipple = false;
        this.showBackground = false;
    }

    public void setAutoExit(final boolean autoExit) {
        this.autoExit = autoExit;
    }

    public void startFade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This cancel fires the listener below, which sets paintAlpha to 0, so a restart begins
        // from a cleared background.
        if (this.fadeAnimator != null) {
            this.fadeAnimator.cancel();
        }
        if (this.fadeAnimator == null) {
            // The end value comes from backgroundColor when the animator is first built and is
            // kept for later starts; with the default color it runs 0 to 255.
            this.fadeAnimator = ValueAnimator.ofInt(new int[]{0, Color.alpha(this.backgroundColor)});
            this.fadeAnimator.setInterpolator(new AccelerateInterpolator());
            this.fadeAnimator.setDuration(500);
            this.fadeAnimator.addUpdateListener(this.fadeAlphaListener);
            this.fadeAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationCancel(final Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 32781, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setPaintAlpha(0);
                }
            });
        }
        this.fadeAnimator.start();
    }

    // Clamped to 1..10.
    public void setSpeed(int speed) {
        if (speed < 1) {
            speed = 1;
        }
        this.speed = speed > 10 ? 10 : speed;
    }

    /**
     * Stores the background alpha that draw applies, then redraws.
     */
    public void setPaintAlpha(final int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 32761, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paintAlpha = alpha;
        this.backgroundPaint.setAlpha(alpha);
        invalidateSelf();
    }

    /**
     * Stores the ring alpha in opacity so startExpand can reapply it, then redraws.
     */
    public void setRippleAlpha(final int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 32760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.opacity = alpha;
        this.ripplePaint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setColor(final int color) {
        this.color = color;
    }

    /**
     * Clamps the radius to 0..maxRadius; for example, with maxRadius 300 a value of 350 becomes
     * 300 and a value of -5 becomes 0.
     */
    public void setRadius(float radius) {
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 32759, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (radius < 0.0f) {
            radius = 0.0f;
        }
        if (radius > this.maxRadius) {
            radius = this.maxRadius;
        }
        this.radius = radius;
        // RadialGradient needs a positive radius. Here radius > 0 and radius <= maxRadius, so
        // maxRadius is positive. The same color at both ends gives a solid fill centered where the
        // center is at this moment.
        if (radius > 0.0f) {
            final int rippleColor = this.color;
            final RadialGradient gradient = new RadialGradient(this.centerX, this.centerY, this.maxRadius, rippleColor, rippleColor, Shader.TileMode.MIRROR);
            this.ripplePaint.setShader(gradient);
        }
        invalidateSelf();
    }

    @Override
    public void setAlpha(final int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 32762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rewrites only the alpha byte of color and copies it to the ripple paint; it does not
        // invalidate.
        this.color = Color.argb(alpha, Color.red(this.color), Color.green(this.color), Color.blue(this.color));
        this.ripplePaint.setColor(this.color);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }

    public void startRipple() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the expand animation before the exit plays; if an exit is still running, its end
        // listener resets the state first.
        cancelAnimations();
        this.showRipple = true;
        this.showBackground = true;
        if (this.radiusAnimator == null) {
            // The start radius is captured when this animator is first built and reused on later
            // exits. setRadius clamps the +700 end to maxRadius.
            this.radiusAnimator = ValueAnimator.ofFloat(new float[]{radius, radius + 700.0f});
            this.radiusAnimator.addUpdateListener(this.radiusListener);
        }
        if (this.ringAlphaAnimator == null) {
            this.ringAlphaAnimator = ValueAnimator.ofInt(new int[]{255, 0});
            this.ringAlphaAnimator.addUpdateListener(this.ringAlphaListener);
        }
        if (this.fadeAlphaAnimator == null) {
            // The start alpha is likewise taken from paintAlpha at first build.
            this.fadeAlphaAnimator = ValueAnimator.ofInt(new int[]{paintAlpha, 0});
            this.fadeAlphaAnimator.addUpdateListener(this.fadeAlphaListener);
        }
        if (this.exitAnimatorSet == null) {
            this.exitAnimatorSet = new AnimatorSet();
            this.exitAnimatorSet.setInterpolator(new LinearInterpolator());
            // The duration set on the AnimatorSet applies to all three children.
            this.exitAnimatorSet.setDuration(300);
            this.exitAnimatorSet.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Resets the center to 0,0, which makes the next computeCenter call snap to a band
                // edge rather than step.
                @Override
                public void onAnimationEnd(final Animator animation) {
                    showRipple = false;
                    showBackground = false;
                    radius = 0.0f;
                    opacity = 255;
                    centerX = 0.0f;
                    centerY = 0.0f;
                }
            });
            this.exitAnimatorSet.playTogether(this.radiusAnimator, this.ringAlphaAnimator, this.fadeAlphaAnimator);
        }
        this.exitAnimatorSet.start();
    }

    public void moveCenterY(final float centerY) {
        if (PatchProxy.proxy(new Object[]{centerY}, this, changeQuickRedirect, false, 32776, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // May start the exit ripple as a side effect, like moveCenterX.
        this.centerY = this.computeCenter(this.centerY, centerY, this.height);
    }

    public void setRatio(final float ratio) {
        // Values outside 0..1 are ignored, not clamped; 0 is accepted and collapses the band to
        // the exact middle.
        if (ratio < 0.0f || ratio > 1.0f) {
            return;
        } else {
            this.ratio = ratio;
            return;
        }
    }

    public void startExpand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelAnimations();
        this.showRipple = true;
        this.showBackground = true;
        // Paint.setColor also replaces the alpha, so after these two calls the ripple paint
        // carries the alpha byte of color.
        this.ripplePaint.setAlpha(this.opacity);
        this.ripplePaint.setColor(this.color);
        if (this.startAnimator == null) {
            this.startAnimator = new ValueAnimator();
            this.startAnimator.setInterpolator(new LinearInterpolator());
            this.startAnimator.addUpdateListener(this.radiusListener);
            // The listener is attached only when the animator is first built, and only if it is
            // non-null at that moment.
            if (this.animatorListener != null) {
                this.startAnimator.addListener(this.animatorListener);
            }
        }
        // The start and end values are refreshed on every start, so changes to minRadius and
        // maxRadius take effect on the next expand.
        this.startAnimator.setFloatValues(new float[]{minRadius, maxRadius});
        // setSpeed keeps speed within 1..10, giving 10000 ms down to 1000 ms.
        this.startAnimator.setDuration(10000 / this.speed);
        this.startAnimator.start();
    }

    public RippleDrawable(final Context context, final AttributeSet set) {
        this(context, set, 0, 0);
    }

    /**
     * The paints are created before any attribute is read, so they exist for draw even when no
     * attributes are given.
     */
    public RippleDrawable(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        this.ripplePaint = new Paint();
        this.ripplePaint.setAntiAlias(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        if (context != null && set != null) {
            final Resources.Theme theme = context.getTheme();
            // Styleable attribute ids; index 7 holds an optional style resource applied before the inline attributes.
            final TypedArray typedArray = theme.obtainStyledAttributes(set, new int[]{2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195, 2130970196}, defStyleAttr, defStyleRes);
            TypedArray obtainStyledAttributes = null;
            // -1 means no style reference is given, and then only the inline array is applied.
            final int styleId = typedArray.getResourceId(7, -1);
            if (styleId != -1) {
                obtainStyledAttributes = theme.obtainStyledAttributes(styleId, new int[]{2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195, 2130970196});
            }
            // The style resource is applied first and the inline attributes second, so any inline
            // value overrides the same index from the style.
            applyAttributes(obtainStyledAttributes);
            applyAttributes(typedArray);
        }
    }
}
