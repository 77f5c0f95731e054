/*
 * Lazily created process-wide singleton that passes recorder start and stop events to at most one
 * listener. The package-private fire methods read the current listener once and run its callback
 * on SharedExecutor.callbackExecutor, so the listener never runs on the firing thread. The time
 * each callback takes, in milliseconds, is logged.
 */
package com.lanvatia.aiengine;

import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.SharedExecutor;

// ------------------------------------------------------------------------------------------------
// RecorderNotify
// ------------------------------------------------------------------------------------------------
@SuppressWarnings({"unused", "RedundantSuppression"})
public class RecorderNotify {
    // volatile so the double-checked locking in sharedInstance publishes a fully built object to
    // other threads.
    private static volatile RecorderNotify instance = null;

    private Listener listener = null;

    private RecorderNotify() {
    }

    public static RecorderNotify sharedInstance() {
        if (instance == null) {
            synchronized (RecorderNotify.class) {
                if (instance == null) {
                    instance = new RecorderNotify();
                }
            }
        }
        return instance;
    }

    void fireOnStart() {
        // Read into a local once, so a setListener call made after this point does not change
        // which listener this event reaches.
        Listener listener = this.listener;
        if (listener != null)
            SharedExecutor.callbackExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    // nanoTime is monotonic, so the measured cost is not thrown off by wall-clock
                    // changes; dividing by 1000000 gives milliseconds.
                    long t1 = System.nanoTime() / 1000000;
                    listener.onRecordStart();
                    long t2 = System.nanoTime() / 1000000 - t1;
                    AILog.i("lanvatia", listener.getClass().getName() + ".onRecordStart() cost time: " + t2);
                }
            });
    }

    void fireOnStop() {
        Listener listener = this.listener;
        if (listener != null)
            SharedExecutor.callbackExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    long t1 = System.nanoTime() / 1000000;
                    listener.onRecordStop();
                    long t2 = System.nanoTime() / 1000000 - t1;
                    AILog.i("lanvatia", listener.getClass().getName() + ".onRecordStop() cost time: " + t2);
                }
            });
    }

    // Replaces any earlier listener; passing null turns notifications off for later events.
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRecordStart();

        void onRecordStop();
    }
}
