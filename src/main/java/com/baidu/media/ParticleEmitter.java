/*
 * Animates a pool of bitmap particles over a ViewGroup. Each public constructor fills particlePool
 * with maxParticles particles built from one image. emitAt or burstFromView then picks a spawn
 * range, adds a ParticleField view that holds activeParticles, and starts a ValueAnimator whose
 * value, counting from 0 up to the run length, is passed to updateParticles as the current time.
 * updateParticles moves particles from the pool to the active list at the emit rate, and back
 * again once their update returns false. When the animation ends or is cancelled, finish removes
 * the field and returns all active particles to the pool. The add methods append initializers,
 * which are applied once at emission, and modifiers, which are handed to each particle at
 * emission.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.ParticleField;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

public class ParticleEmitter {
    /**
     * Particles currently alive. This same list object is handed to ParticleField, and
     * updateParticles locks it while walking it.
     */
    private final ArrayList<AnimatedBitmap> activeParticles;
    private ValueAnimator animator;
    private Random random;
    private ParticleField particleField;
    /**
     * Idle particles. A particle moves from here to activeParticles on emission, and comes back
     * when it expires or when finish runs.
     */
    private ArrayList<AnimatedBitmap> particlePool;
    private int maxParticles;
    private int emittedCount;
    /**
     * Particles per millisecond, set in startEmitting as the per-second rate divided by 1000; for
     * example, 50 per second gives 0.05.
     */
    private float emitRate;
    /**
     * Milliseconds advanced by 50 on each UpdateTask run and read by emitBatch.
     */
    private long elapsedTime;
    private List<ParticleModifier> modifiers;
    private List<ParticleInitializer> initializers;
    private ViewGroup parentView;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private long timeToLive;
    /**
     * updateParticles emits only while the current time is below this value; -1 keeps emitting
     * while the pool has particles, and 0 stops all emission.
     */
    private long remainingDuration;
    /**
     * Parent's location in its window, filled by setParent and subtracted from window coordinates
     * to get positions local to parentView.
     */
    private int[] windowOffset;
    private float density;
    private final UpdateTask updateTask;

    public ParticleEmitter(final Activity parentActivity, final int maxParticles, final Drawable drawable, final long timeToLive, final int parentViewId) {
        this((ViewGroup)parentActivity.findViewById(parentViewId), maxParticles, drawable, timeToLive);
    }

    public ParticleEmitter(final Activity parentActivity, final int maxParticles, final int drawableRes, final long timeToLive) {
        // Uses the fixed parent view id 16908290, as the Bitmap constructor without an id also
        // does.
        this(parentActivity, maxParticles, parentActivity.getResources().getDrawable(drawableRes), timeToLive, 16908290);
    }

    public ParticleEmitter(final Activity parentActivity, final int maxParticles, final Bitmap bitmap, final long timeToLive, final int parentViewId) {
        this((ViewGroup)parentActivity.findViewById(parentViewId), maxParticles, timeToLive);
        for (int i = 0; i < this.maxParticles; ++i) {
            this.particlePool.add(new AnimatedBitmap(bitmap));
        }
    }

    public ParticleEmitter(final Activity parentActivity, final int maxParticles, final Bitmap bitmap, final long timeToLive) {
        this(parentActivity, maxParticles, bitmap, timeToLive, 16908290);
    }

    /**
     * Shared setup; the public constructors fill the pool afterwards. parentView must not be null
     * here, because its context supplies the display metrics.
     */
    private ParticleEmitter(final ViewGroup parentView, final int maxParticles, final long timeToLive) {
        this.activeParticles = new ArrayList<AnimatedBitmap>();
        this.elapsedTime = 0L;
        this.updateTask = new UpdateTask(this);
        this.random = new Random();
        this.windowOffset = new int[2];
        this.setParent(parentView);
        this.modifiers = new ArrayList<ParticleModifier>();
        this.initializers = new ArrayList<ParticleInitializer>();
        this.maxParticles = maxParticles;
        this.particlePool = new ArrayList<AnimatedBitmap>();
        this.timeToLive = timeToLive;
        // For example, an xdpi of 320 gives a density of 2, so scaleDp(10) returns 20.
        this.density = parentView.getContext().getResources().getDisplayMetrics().xdpi / 160.0f;
    }

    public ParticleEmitter(final ViewGroup viewGroup, final int maxParticles, final Drawable drawable, final long timeToLive) {
        this(viewGroup, maxParticles, timeToLive);
        // An AnimationDrawable gets one AnimatedDrawableParticle per slot, so its frames are kept;
        // any other drawable becomes a single still bitmap shared by every slot.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            for (int n2 = 0; n2 < this.maxParticles; ++n2) {
                this.particlePool.add(new AnimatedDrawableParticle(animationDrawable));
            }
        }
        else {
            // Other drawables are drawn once into a new ARGB_8888 bitmap at their intrinsic size;
            // Bitmap.createBitmap throws if that size is not positive, as with drawables that
            // report -1.
            final Bitmap bitmap = (drawable instanceof BitmapDrawable) ? ((BitmapDrawable)drawable).getBitmap() : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            if (!(drawable instanceof BitmapDrawable)) {
                final Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
            for (int i = 0; i < this.maxParticles; ++i) {
                this.particlePool.add(new AnimatedBitmap(bitmap));
            }
        }
    }

    /**
     * The pool must not be empty, since remove(0) throws on an empty list. Initializers run in
     * insertion order with the shared Random, then the particle starts with timeToLive at a random
     * point inside the current x and y ranges.
     */
    private void emitParticle(final long n) {
        final AnimatedBitmap animatedBitmap = this.particlePool.remove(0);
        animatedBitmap.reset();
        for (int n2 = 0; n2 < this.initializers.size(); ++n2) {
            this.initializers.get(n2).initialize(animatedBitmap, this.random);
        }
        animatedBitmap.start(this.timeToLive, this.randomInRange(this.minX, this.maxX), this.randomInRange(this.minY, this.maxY));
        animatedBitmap.withUpdaters(n, this.modifiers);
        this.activeParticles.add(animatedBitmap);
        ++this.emittedCount;
    }

    /**
     * True only when every bit of n2 is set in n; for example, hasFlag(17, 1) is true, but
     * hasFlag(17, 3) is false because 17 & 3 is 1.
     */
    private boolean hasFlag(final int n, final int n2) {
        return (n & n2) == n2;
    }

    /**
     * Returns a pseudorandom integer between the two bounds, given in either order.
     * Equal bounds return that value.
     */
    private int randomInRange(final int n, final int n2) {
        if (n == n2) {
            return n;
        }
        // The upper bound is exclusive either way; both (3, 7) and (7, 3) give 3 to 6.
        if (n < n2) {
            return this.random.nextInt(n2 - n) + n;
        }
        return this.random.nextInt(n - n2) + n2;
    }

    /**
     * Collapses both ranges to one point in parent-local coordinates; for example, x 500 with a
     * window offset of 40 gives 460.
     */
    private void setCenter(final int n, final int n2) {
        this.maxX = (this.minX = n - this.windowOffset[0]);
        this.maxY = (this.minY = n2 - this.windowOffset[1]);
    }

    /**
     * Runs on both end and cancel: the field view is detached, and every still-active particle
     * goes back to the pool so a later run can reuse it.
     */
    private void finish() {
        this.parentView.removeView(this.particleField);
        this.particleField = null;
        this.parentView.postInvalidate();
        this.particlePool.addAll(this.activeParticles);
        this.activeParticles.clear();
    }

    /**
     * The animator counts from 0 to n over n milliseconds, so with a linear interpolator its value
     * equals elapsed time, while other interpolators bend that curve.
     */
    private void startAnimation(final Interpolator interpolator, final long n) {
        (this.animator = ValueAnimator.ofInt(0, (int)n)).setDuration(n);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                ParticleEmitter.this.updateParticles((int)valueAnimator.getAnimatedValue());
            }
        });
        this.animator.addListener(new Animator.AnimatorListener() {
            public void onAnimationCancel(final Animator animator) {
                ParticleEmitter.this.finish();
            }

            public void onAnimationEnd(final Animator animator) {
                ParticleEmitter.this.finish();
            }

            public void onAnimationRepeat(final Animator animator) {
            }

            public void onAnimationStart(final Animator animator) {
            }
        });
        this.animator.setInterpolator(interpolator);
        this.animator.start();
    }

    /**
     * n is particles per second and n2 is the emission window in milliseconds. The animation lasts
     * n2 plus timeToLive so particles emitted late can live out their lifetime; for example, a
     * window of 1000 and a timeToLive of 2000 run for 3000.
     */
    private void startEmitting(final int n, final int n2) {
        this.emittedCount = 0;
        this.emitRate = n / 1000.0f;
        // The field is created before emitBatch because updateParticles invalidates it.
        this.particleField = new ParticleField(this.parentView.getContext());
        this.parentView.addView(this.particleField);
        this.particleField.setParticles(this.activeParticles);
        this.emitBatch(n);
        // Set after emitBatch, so the catch-up updates see the value left from any earlier run.
        this.remainingDuration = n2;
        this.startAnimation(new LinearInterpolator(), n2 + this.timeToLive);
    }

    /**
     * Flag 17 makes setRangeFromView use the view's centre point. Afterwards, updateParticles
     * emits more only while emittedCount is below emitRate times the time; with emitRate at 0, as
     * before any startEmitting call, none are added.
     */
    public void burstFromView(final View view, final int n, final Interpolator interpolator) {
        this.setRangeFromView(view, 17);
        this.emittedCount = 0;
        this.remainingDuration = this.timeToLive;
        for (int i = 0; i < n && i < this.maxParticles; ++i) {
            this.emitParticle(0L);
        }
        this.particleField = new ParticleField(this.parentView.getContext());
        this.parentView.addView(this.particleField);
        this.particleField.setParticles(this.activeParticles);
        this.startAnimation(interpolator, this.timeToLive);
    }

    public void burstFromViewLinear(final View view, final int n) {
        this.burstFromView(view, n, new LinearInterpolator());
    }

    public void emitAt(final int n, final int n2, final int n3, final int n4) {
        this.setCenter(n, n2);
        this.startEmitting(n3, n4);
    }

    /**
     * Replays updateParticles at evenly spaced times up to elapsedTime. For example, elapsedTime
     * 6000 and n 2 give 3 steps of 2000, so updates run at 2001, 4001 and 6001. A zero n or a zero
     * step count returns early, which keeps both divisions safe.
     */
    private void emitBatch(final int n) {
        if (n == 0) {
            return;
        }
        final long elapsedTime = this.elapsedTime;
        final long n2 = elapsedTime / 1000L / n;
        if (n2 == 0L) {
            return;
        }
        final long n3 = elapsedTime / n2;
        for (long n4 = 1L, n5 = n2; n4 <= n5; ++n4) {
            this.updateParticles(n4 * n3 + 1L);
        }
    }

    public ParticleEmitter addAcceleration(final float n, final float n2) {
        this.initializers.add(new ScaleRangeInitializer(n, n2));
        return this;
    }

    public ParticleEmitter addAlphaModifier(final long n, final Interpolator interpolator) {
        // Passes the window from timeToLive minus n to timeToLive, using timeToLive as it is now;
        // for example, 2000 and 500 give 1500 to 2000.
        this.modifiers.add(new ValueInterpolator(255, 0, this.timeToLive - n, this.timeToLive, interpolator));
        return this;
    }

    public ParticleEmitter addRotation(final float n) {
        this.initializers.add(new RotationRangeInitializer(n, n));
        return this;
    }

    public ParticleEmitter addRotationRange(final float n, final float n2, final int n3, int n4) {
        // Raise the end angle until it is not below the start angle.
        while (n4 < n3) {
            // For example, 300 and 30 become 300 and 390, keeping a span of 90.
            n4 += 360;
        }
        // Both floats are converted from dp before they are passed on.
        this.initializers.add(new PolarPositionGenerator(this.scaleDp(n), this.scaleDp(n2), n3, n4));
        return this;
    }

    public ParticleEmitter addScale(final float n, final int n2) {
        this.initializers.add(new AccelerationInitializer(n, n, n2, n2));
        return this;
    }

    public ParticleEmitter fadeOut(final long n) {
        return this.addAlphaModifier(n, new LinearInterpolator());
    }

    public float scaleDp(final float n) {
        return n * this.density;
    }

    /**
     * The offset is read once, at this call; a null parent leaves the previous offset unchanged.
     */
    public ParticleEmitter setParent(final ViewGroup parentView) {
        if ((this.parentView = parentView) != null) {
            parentView.getLocationInWindow(this.windowOffset);
        }
        return this;
    }

    /**
     * On each axis, the masks 3 and 5 are checked before 1, and 48 and 80 before 16, because those
     * masks also contain the lower bit. With none of them set, the range spans the whole view. For
     * example, 17 matches only 1 and 16, so both axes collapse to the view's centre.
     */
    private void setRangeFromView(final View view, final int n) {
        final int[] array = new int[2];
        view.getLocationInWindow(array);
        if (this.hasFlag(n, 3)) {
            this.maxX = (this.minX = array[0] - this.windowOffset[0]);
        }
        else if (this.hasFlag(n, 5)) {
            this.maxX = (this.minX = array[0] + view.getWidth() - this.windowOffset[0]);
        }
        else if (this.hasFlag(n, 1)) {
            this.maxX = (this.minX = array[0] + view.getWidth() / 2 - this.windowOffset[0]);
        }
        else {
            this.minX = array[0] - this.windowOffset[0];
            this.maxX = array[0] + view.getWidth() - this.windowOffset[0];
        }
        if (this.hasFlag(n, 48)) {
            this.maxY = (this.minY = array[1] - this.windowOffset[1]);
        }
        else if (this.hasFlag(n, 80)) {
            this.maxY = (this.minY = array[1] + view.getHeight() - this.windowOffset[1]);
        }
        else if (this.hasFlag(n, 16)) {
            this.maxY = (this.minY = array[1] + view.getHeight() / 2 - this.windowOffset[1]);
        }
        else {
            this.minY = array[1] - this.windowOffset[1];
            this.maxY = array[1] + view.getHeight() - this.windowOffset[1];
        }
    }

    /**
     * Holds the emitter weakly, so a scheduled task does not keep it reachable; each run updates
     * at elapsedTime and then adds 50.
     */
    public static class UpdateTask extends TimerTask
    {
        private final WeakReference<ParticleEmitter> emitterRef;

        public UpdateTask(final ParticleEmitter particleEmitter) {
            this.emitterRef = new WeakReference<ParticleEmitter>(particleEmitter);
        }

        @Override
        public void run() {
            if (this.emitterRef.get() != null) {
                final ParticleEmitter particleEmitter = this.emitterRef.get();
                particleEmitter.updateParticles(particleEmitter.elapsedTime);
                particleEmitter.elapsedTime += 50L;
            }
        }
    }

    /**
     * n is the current time in milliseconds. Emission stops when the pool is empty or when
     * emittedCount reaches emitRate times n; for example, at 0.05 per millisecond and n 200, at
     * most 10 particles.
     */
    private void updateParticles(final long n) {
        while (this.remainingDuration > 0L && n < this.remainingDuration || this.remainingDuration == -1L) {
            if (this.particlePool.isEmpty() || this.emittedCount >= this.emitRate * n) {
                break;
            }
            this.emitParticle(n);
        }
        synchronized (this.activeParticles) {
            for (int i = 0; i < this.activeParticles.size(); ++i) {
                if (!this.activeParticles.get(i).update(n)) {
                    this.particlePool.add(this.activeParticles.remove(i));
                    // Keeps the index on the element that slid into the removed slot, so that
                    // element is not skipped.
                    --i;
                }
            }
        }
        // particleField must already be set; startEmitting and burstFromView set it before their
        // first update.
        this.particleField.postInvalidate();
    }
}
