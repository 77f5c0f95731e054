package com.baidu.media;

import android.content.Context;
import android.os.Looper;

/**
 * Installs a crash guard as the process's default uncaught-exception handler: an exception of the
 * main thread goes to onMayBeBlackScreen (the listener decides whether the process dies), one of
 * any other thread to onUncaughtExceptionHappened, after which that thread ends and the process
 * goes on. A second install replaces the listener.
 */
public final class CrashInstaller {
    private static volatile CrashListenerBase sListener;
    private static volatile boolean sInstalled;

    private CrashInstaller() {
    }

    public static synchronized void install(Context context, CrashListenerBase listener) {
        sListener = listener;
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashListenerBase current = sListener;
                if (current == null) {
                    return;
                }
                if (thread == Looper.getMainLooper().getThread()) {
                    current.onMayBeBlackScreen(throwable);
                } else {
                    current.onUncaughtExceptionHappened(thread, throwable);
                }
            }
        });
    }
}
