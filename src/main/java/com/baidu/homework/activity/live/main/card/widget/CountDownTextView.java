package com.baidu.homework.activity.live.main.card.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The count-down line of a course card: while started (and shown in a window) it calls its
 * OnChronometerTickListener once a second, and the listener writes the remaining time. Unlike a
 * Chronometer it never writes text of its own.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnChronometerTickListener {
        void onChronometerTick(CountDownTextView chronometer);
    }

    private static final long TICK_MILLIS = 1000L;

    private OnChronometerTickListener tickListener;
    private boolean started;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!ticking) {
                return;
            }
            if (tickListener != null) {
                tickListener.onChronometerTick(CountDownTextView.this);
            }
            // Aligned to whole seconds of the uptime clock, so ticks do not drift.
            long now = SystemClock.uptimeMillis();
            postDelayed(this, TICK_MILLIS - (now % TICK_MILLIS));
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        tickListener = listener;
    }

    public void start() {
        started = true;
        updateTicking();
    }

    public void stop() {
        started = false;
        updateTicking();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateTicking();
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTicking();
    }

    /** Ticks only while started, attached and shown. */
    private void updateTicking() {
        boolean shouldTick = started && isAttachedToWindow() && isShown();
        if (shouldTick == ticking) {
            return;
        }
        ticking = shouldTick;
        removeCallbacks(tick);
        if (shouldTick) {
            postDelayed(tick, TICK_MILLIS);
        }
    }
}
