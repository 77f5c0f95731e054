/*
 * Startup task that, only in QA or debug builds, wraps the existing default uncaught-exception
 * handler. On a crash the wrapper prints the trace and appends a timestamped copy to a per-process
 * log file in the app's external files directory. It then reports the crash through CrashReporter2
 * and always passes it on to the earlier handler. run only logs around installCrashHandler.
 */
package com.baidu.media;

import android.content.Context;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogTask extends BaseTask3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashLogTask() {
        super("LocalCrashLogTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "LocalCrashLogTask run start");
        installCrashHandler(BaseApplication.getApplication());
        Log.v("DispatcherLog", "LocalCrashLogTask run end");
    }

    public void installCrashHandler(final Context context) {
        // Returns without installing anything when a patch handles the call or the build is
        // neither QA nor debug.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12167, new Class[]{Context.class}, Void.TYPE).isSupported || !BaseApplication.isQaOrDebug()) {
            return;
        }
        // Captured before the replacement below, so the wrapper can still chain to whatever
        // handler was installed earlier.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        final String currentProcessName = ProcessUtils.getCurrentProcessName(context);
        // True only when the process name equals the package name, meaning the app's main process.
        final boolean equals = context.getPackageName().equals(currentProcessName);
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Thread.UncaughtExceptionHandler
            public void uncaughtException(Thread thread, Throwable th) {
                if (!PatchProxy.proxy(new Object[]{thread, th}, this, changeQuickRedirect, false, 12168, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                    th.printStackTrace();
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.CHINA);
                        // For example, the main process writes homework_crash_main.log, while a
                        // process with pid 4321 writes homework_crash_4321.log.
                        File file = new File(context.getExternalFilesDir(null), "homework_crash_" + (equals ? "main" : Integer.valueOf(android.os.Process.myPid())) + ".log");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // Opened in append mode, so earlier crashes stay in the file, each
                        // preceded by a separator line and a timestamp.
                        try (PrintWriter printWriter = new PrintWriter(new FileOutputStream(file, true))) {
                            printWriter.println("\n============================================================\n");
                            printWriter.println(simpleDateFormat.format(new Date()));
                            th.printStackTrace(printWriter);
                            printWriter.flush();
                        }
                        CrashReporter2.report(thread, th);
                    } catch (Exception e) {
                    }
                    // Hand the crash on to the previously installed handler.
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = defaultHandler;
                    if (uncaughtExceptionHandler != null) {
                        uncaughtExceptionHandler.uncaughtException(thread, th);
                    }
                }
            }
        });
    }
}
