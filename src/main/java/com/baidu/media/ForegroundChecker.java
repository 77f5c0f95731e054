/*
 * Tracks whether the process has a resumed activity and mirrors that as a per-process flag file in
 * a cache directory. The constructor prepares the directory and flag path, then starts a
 * background HandlerThread. The lifecycle tracker keeps resumes minus pauses in a static counter
 * and posts message 1 to the handler on each. The handler creates the flag at once when activities
 * are resumed and no flag exists; otherwise it schedules a 500 ms timer that reads the counter
 * again and creates or deletes the flag. Whenever the flag is created, other files in the
 * directory are deleted.
 */
package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ForegroundChecker {
    public static ForegroundChecker instance;
    public Handler checkHandler;
    public HandlerThread checkThread;
    public Context context;
    public File fgFlagFile;
    /**
     * True while a delayed re-check is pending, which keeps the handler from scheduling a second
     * timer before the first has run.
     */
    public boolean checkScheduled = false;
    public ActivityLifecycleTracker lifecycleCallbacks = null;
    /**
     * Static and shared by every instance: resumes minus pauses, read as foreground when above
     * zero.
     */
    public static int resumedActivityCount;
    /**
     * Directory holding flag files named by process id; everything but this process's flag is
     * deleted whenever the flag is set.
     */
    public File techainDir;

    public ForegroundChecker(Context context) {
        this.context = context;
        // Nested path under the base dir from NetworkUtils2; a plain file occupying the last
        // segment is deleted so mkdirs can create the directory.
        this.techainDir = new File(new File(new File(NetworkUtils2.getBaseDir(context), "techain_tmp"), ".tmp_techain"), ".cfmflgd");
        if (this.techainDir.exists() && !this.techainDir.isDirectory()) {
            this.techainDir.delete();
        }
        if (!this.techainDir.exists()) {
            this.techainDir.mkdirs();
        }
        // The pid suffix keeps each process's flag separate, e.g. pid 1234 gives
        // techain_fgff_1234.
        this.fgFlagFile = new File(this.techainDir, "techain_fgff_" + android.os.Process.myPid());
        // Started last, after fgFlagFile is assigned, because the handler reads that field.
        startCheckThread();
    }

    public final void startCheckThread() {
        // Priority 10 is the value of Process.THREAD_PRIORITY_BACKGROUND, so checks run at
        // background priority.
        this.checkThread = new HandlerThread("techain_thread_check_fg", 10);
        this.checkThread.start();
        this.checkHandler = new CheckHandler(this.checkThread.getLooper());
    }

    public static boolean hasResumedActivities() {
        return resumedActivityCount > 0;
    }

    /**
     * Sets the pending flag and returns the same value, so callers can use it inline.
     */
    public static boolean setCheckScheduled(ForegroundChecker checker, boolean scheduled) {
        checker.checkScheduled = scheduled;
        return scheduled;
    }

    public class CheckHandler extends Handler {
        public CheckHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Every failure is swallowed, so a broken check never propagates out of the handler.
            try {
                // Message 1 is the only kind handled; both lifecycle callbacks send it.
                if (message.what == 1) {
                    // Fast path: a resumed activity with no flag yet gets the flag created without
                    // waiting for the timer.
                    if (!ForegroundChecker.this.fgFlagFile.exists() && ForegroundChecker.hasResumedActivities()) {
                        ForegroundChecker.setForegroundFlag(ForegroundChecker.this, true);
                        ForegroundChecker.clearStaleFiles(ForegroundChecker.this);
                    } else if (!ForegroundChecker.this.checkScheduled) {
                        ForegroundChecker.setCheckScheduled(ForegroundChecker.this, true);
                        final Timer timer = new Timer();
                        // Re-check after a short delay so quick pause/resume transitions settle first
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // Cleared first so that the next message can schedule a fresh
                                    // re-check.
                                    ForegroundChecker.setCheckScheduled(ForegroundChecker.this, false);
                                    // The counter is read after the delay, e.g. a pause followed
                                    // by a resume within 500 ms leaves the count at 1 and keeps
                                    // the flag.
                                    if (ForegroundChecker.resumedActivityCount > 0) {
                                        ForegroundChecker.setForegroundFlag(ForegroundChecker.this, true);
                                        ForegroundChecker.clearStaleFiles(ForegroundChecker.this);
                                    } else {
                                        ForegroundChecker.setForegroundFlag(ForegroundChecker.this, false);
                                    }
                                    // Each Timer owns a thread; cancelling it after its single run
                                    // lets that thread end.
                                    Timer timer2 = timer;
                                    if (timer2 != null) {
                                        timer2.cancel();
                                    }
                                } catch (Throwable th) {
                                    int unused = StackTraceUtil.NONE;
                                }
                            }
                        }, 500);
                    }
                }
            } catch (Throwable th) {
                int unused = StackTraceUtil.NONE;
            }
        }
    }

    public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPaused(Activity activity) {
            // The count is updated before posting, so the handler reads the new value.
            ForegroundChecker.resumedActivityCount--;
            if (ForegroundChecker.this.checkHandler != null) {
                Message message = new Message();
                message.what = 1;
                ForegroundChecker.this.checkHandler.sendMessage(message);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ForegroundChecker.resumedActivityCount++;
            if (ForegroundChecker.this.checkHandler != null) {
                Message message = new Message();
                message.what = 1;
                ForegroundChecker.this.checkHandler.sendMessage(message);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    }

    /**
     * Makes the flag file's existence match z: created if z is true and the file is missing,
     * deleted if z is false and the file is present; I/O errors are ignored.
     */
    public static void setForegroundFlag(ForegroundChecker checker, boolean z) {
        try {
            if (z) {
                if (!checker.fgFlagFile.exists()) {
                    checker.fgFlagFile.createNewFile();
                }
            } else if (checker.fgFlagFile.exists()) {
                checker.fgFlagFile.delete();
            }
        } catch (Throwable th) {
            int i = StackTraceUtil.NONE;
        }
    }

    /**
     * Deletes every entry in the directory except this process's own flag, so flags left by other
     * pids are removed; a null listing throws inside the try and is ignored.
     */
    public static void clearStaleFiles(ForegroundChecker checker) {
        try {
            File dir = checker.techainDir;
            if (dir != null && dir.isDirectory()) {
                for (File file : checker.techainDir.listFiles()) {
                    if (file.exists() && !file.equals(checker.fgFlagFile)) {
                        file.delete();
                    }
                }
            }
        } catch (Throwable th) {
            int i = StackTraceUtil.NONE;
        }
    }
}
