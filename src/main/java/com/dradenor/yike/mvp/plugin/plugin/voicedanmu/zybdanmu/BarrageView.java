package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.zybdanmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The app's own danmaku view: it launches the adapter's queued items one per interval, each on a
 * line of its own, and moves it from the right edge out over the left edge at the options' speed
 * (plus a random part up to the wave), then removes it.
 */
public class BarrageView extends FrameLayout {

    /** Launch and movement options. */
    public static class Options {
        /** 1: lines from the top; otherwise the lines are spread over the height. */
        int gravity = 1;
        long interval = 500;
        int speed = 200;
        int wave = 0;
        /** 1: a random free line; otherwise the lines in turn. */
        int model = 1;
        boolean clickable = false;
        int maxLines = 3;

        public Options setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Time between two launches, in ms. */
        public Options setInterval(long interval) {
            this.interval = Math.max(1, interval);
            return this;
        }

        /** Speed in px per second, with a random extra up to wave. */
        public Options setSpeed(int speed, int wave) {
            this.speed = Math.max(1, speed);
            this.wave = Math.max(0, wave);
            return this;
        }

        public Options setModel(int model) {
            this.model = model;
            return this;
        }

        public Options setClick(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Options setMaxLines(int maxLines) {
            this.maxLines = Math.max(1, maxLines);
            return this;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Runnable launcher = new Runnable() {
        @Override
        public void run() {
            launching = false;
            launchNext();
        }
    };
    private Options options = new Options();
    private BarrageAdapter adapter;
    /** Per line, the view last launched on it. */
    private View[] lastOnLine = new View[options.maxLines];
    /** The animators of the items now moving. */
    private final List<Animator> running = new ArrayList<>();
    private int nextLine;
    private boolean launching;
    private boolean destroyed;

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOptions(Options options) {
        this.options = options == null ? new Options() : options;
        lastOnLine = new View[this.options.maxLines];
    }

    public void setAdapter(BarrageAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
            onItemAdded();
        }
    }

    public BarrageAdapter getAdapter() {
        return adapter;
    }

    /** An item was queued: a launch is scheduled unless one is. */
    void onItemAdded() {
        if (destroyed || launching) {
            return;
        }
        launching = true;
        handler.post(launcher);
    }

    @SuppressWarnings("unchecked")
    private void launchNext() {
        if (destroyed || adapter == null) {
            return;
        }
        Object data = adapter.poll();
        if (data == null) {
            return;
        }
        final View item = adapter.createItemView(this, data);
        item.setClickable(options.clickable);
        int line = pickLine();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        item.measure(unspecified, unspecified);
        int itemWidth = item.getMeasuredWidth();
        int itemHeight = item.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = lineTop(line, itemHeight);
        addView(item, params);
        lastOnLine[line] = item;
        int width = getWidth();
        item.setTranslationX(width);
        int speed = options.speed + (options.wave > 0 ? random.nextInt(options.wave + 1) : 0);
        long duration = (long) ((width + itemWidth) * 1000f / speed);
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, width, -itemWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(1, duration));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                running.remove(animation);
                removeView(item);
            }
        });
        running.add(animator);
        animator.start();
        if (adapter.getQueuedCount() > 0) {
            launching = true;
            handler.postDelayed(launcher, options.interval);
        }
    }

    private int pickLine() {
        int lines = lastOnLine.length;
        if (options.model == 1) {
            int free = 0;
            int[] candidates = new int[lines];
            for (int i = 0; i < lines; i++) {
                if (lastOnLine[i] == null || lastOnLine[i].getParent() == null) {
                    candidates[free++] = i;
                }
            }
            if (free > 0) {
                return candidates[random.nextInt(free)];
            }
            return random.nextInt(lines);
        }
        int line = nextLine;
        nextLine = (nextLine + 1) % lines;
        return line;
    }

    private int lineTop(int line, int itemHeight) {
        if (options.gravity == 1 || getHeight() <= 0) {
            return line * itemHeight;
        }
        int slot = getHeight() / lastOnLine.length;
        return line * slot + Math.max(0, (slot - itemHeight) / 2);
    }

    /** Stops launching, drops the queue and the items on screen. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.clear();
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        for (Animator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
    }
}
