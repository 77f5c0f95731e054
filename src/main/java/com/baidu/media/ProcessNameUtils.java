/*
 * Finds the current process name by trying four sources in turn and caches the first non-empty
 * one. The order is Application.getProcessName on API 28 and later, reflection on ActivityThread,
 * /proc/<pid>/cmdline read as a line, and a byte scan of /proc/self/cmdline. If all four fail, the
 * result is an empty string, which is not cached.
 */
package com.baidu.media;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Method;

public class ProcessNameUtils {
    private static String cachedProcessName;

    @Nullable
    private static String readCmdlineProcessName() {
        InputStream inputStream = null;
        String str = null;
        try {
            inputStream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[128];
            int pos = 0;
            // Read bytes until the first space/control character or the buffer is full
            while (true) {
                int b = inputStream.read();
                // A result of -1 at end of file is also at most 32, so EOF ends the loop. For
                // example, "com.app:remote" followed by a NUL stops after 14 bytes.
                if (b <= 32 || pos >= 128) {
                    break;
                }
                buffer[pos] = (byte) b;
                pos++;
            }
            if (pos > 0) {
                str = new String(buffer, 0, pos);
            }
        } catch (Throwable t) {
            // A failure is logged and reported. If logging itself throws, the stream is closed and
            // that error propagates.
            try {
                DebugLog4.error("ProcessUtils", t);
                CrashReporter.report(t);
            } catch (Throwable th) {
                IoUtils2.closeQuietly(inputStream);
                throw th;
            }
        }
        IoUtils2.closeQuietly(inputStream);
        return str;
    }

    @Nullable
    @VisibleForTesting
    static String reflectCurrentProcessName() {
        try {
            // The class is loaded without initializing it, and the static currentProcessName is
            // invoked with a null receiver.
            Class clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = clazz.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            Object name = method.invoke(null, new Object[0]);
            return name instanceof String ? (String) name : null;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    @Nullable
    @VisibleForTesting
    static String getApplicationProcessName() {
        String retString;
        // Application.getProcessName exists only from API 28 (P), so older devices go on to the
        // other sources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            retString = Application.getProcessName();
        } else {
            retString = null;
        }
        return retString;
    }

    @NonNull
    public static String getProcessName(Context context) {
        // An empty result is not kept as a real answer, so every call retries resolution until
        // some source yields a name.
        if (TextUtils.isEmpty(cachedProcessName)) {
            cachedProcessName = resolveProcessName(context);
        }
        return cachedProcessName;
    }

    @NonNull
    private static String resolveProcessName(Context context) {
        String name = getApplicationProcessName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        String name2 = reflectCurrentProcessName();
        if (!TextUtils.isEmpty(name2)) {
            return name2;
        }
        String name3 = readProcCmdline();
        if (!TextUtils.isEmpty(name3)) {
            return name3;
        }
        String name4 = readCmdlineProcessName();
        if (!TextUtils.isEmpty(name4)) {
            return name4;
        }
        return "";
    }

    @Nullable
    @VisibleForTesting
    static String readProcCmdline() {
        int pid = android.os.Process.myPid();
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
                // NUL separators become spaces and are trimmed, so "com.app" followed by NULs
                // gives "com.app". An empty file makes readLine return null, and the exception
                // that follows is caught and returns null.
                return reader.readLine().replace('\0', ' ').trim();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
