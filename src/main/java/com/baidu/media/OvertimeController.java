package com.baidu.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Time limit of a voice evaluation started from the web page: {@link #startOvertime} arms a timer that stops
 * the evaluation engine when the given number of seconds has passed; ending or cancelling the evaluation
 * calls {@link #cancelOvertime()} first. Only one timer is pending at a time.
 */
public final class OvertimeController {
    private static final OvertimeController INSTANCE = new OvertimeController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    private OvertimeController() {
    }

    public static OvertimeController getInstance() {
        return INSTANCE;
    }

    /**
     * Arms the timer, replacing a pending one. A duration that is not a positive number (including NaN)
     * arms nothing. When it fires, the engine is stopped unless the activity is gone or finishing.
     */
    public synchronized void startOvertime(Activity activity, final StreamController engine, double seconds) {
        cancelOvertime();
        if (engine == null || Double.isNaN(seconds) || seconds <= 0) {
            return;
        }
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (OvertimeController.this) {
                    if (pending == this) {
                        pending = null;
                    }
                }
                Activity current = activityRef.get();
                if (current == null || current.isFinishing()) {
                    return;
                }
                engine.stop();
            }
        };
        pending = task;
        handler.postDelayed(task, (long) (seconds * 1000));
    }

    /** Drops the pending timer, if any. */
    public synchronized void cancelOvertime() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
