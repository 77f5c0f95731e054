/*
 * Static entry point that forwards each analytics call to one swappable Task2 delegate, with a
 * no-op default when none is set. The delegate reference is read and replaced only while holding
 * lock, so callers see either the old or the new delegate. Each forwarding method fetches the
 * delegate fresh through getDelegate.
 */
package com.baidu.media;

public class AnalyticsFacade {
    private static final Task2 defaultDelegate = new NoOpDelegate();
    private static final Object lock = new Object();
    private static Task2 delegate = defaultDelegate;

    public static String getApiVersion() {
        return "1";
    }

    public static ApplicationInfo2 getConfig() {
        return getDelegate().getConfig();
    }

    public static void start() {
        getDelegate().start();
    }

    public static DeviceInformation getSettings() {
        return getDelegate().getInfo();
    }

    /**
     * Passing null restores defaultDelegate, so delegate is never null.
     */
    public static void setDelegate(Task2 newDelegate) {
        synchronized (lock) {
            if (newDelegate == null) {
                newDelegate = defaultDelegate;
            }
            delegate = newDelegate;
        }
    }

    public static String getUserId() {
        return getDelegate().getName();
    }

    public static void reset() {
        // Puts back the no-op default and stops the delegate it replaced.
        Task2 previous;
        synchronized (lock) {
            previous = delegate;
            delegate = defaultDelegate;
        }
        // stop() runs after the lock is released, and it runs even when previous was already the
        // default.
        previous.stop();
    }

    public static Task2 getDelegate() {
        Task2 task2;
        synchronized (lock) {
            task2 = delegate;
        }
        return task2;
    }

    public static String getDeviceId() {
        return getDelegate().getId();
    }

    public static String getSdkVersion() {
        return "1.2.9";
    }
}
