package com.baidu.media;

/**
 * Callbacks of the crash guard that CrashInstaller installs: an uncaught exception on a worker
 * thread, one caught and survived on the main thread ("bandage"), the guard entering safe mode,
 * and an exception on the main thread that may have left the screen black.
 */
public abstract class CrashListenerBase {
    public abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    public abstract void onBandageExceptionHappened(Throwable throwable);

    public abstract void onEnterSafeMode();

    public abstract void onMayBeBlackScreen(Throwable throwable);
}
