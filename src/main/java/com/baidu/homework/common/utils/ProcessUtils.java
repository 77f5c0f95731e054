/*
 * Finds the name of the running process by trying four sources in turn and taking the first
 * non-empty answer, or an empty string if none gives one. The sources are
 * Application.getProcessName on API 28 and later, a reflective call to
 * ActivityThread.currentProcessName, a line read of /proc/<pid>/cmdline, and a byte-wise read of
 * /proc/self/cmdline. getCurrentProcessName keeps the answer in a static field, and isMainProcess
 * compares that name with the package name. Before doing its own work, each method lets an
 * installed Robust patch supply the result.
 */
package com.baidu.homework.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.log.SLog;
import com.dradenor.trace.TimeTrace;
import com.dradenor.trace.TimeTraceFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;

public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    /**
     * Robust hot-patch hook: when a patch is installed, PatchProxy.proxy reports isSupported and
     * the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 进程名称
     */
    private static String sCurrentProcessName;

    /**
     * /proc/[pid]/cmdline文件内容最大长度
     */
    private static final int BUF_LEN = 128;

    /**
     * 通过ActivityThread类获取当前进程Name
     */
    @Nullable
    @VisibleForTesting
    static String getProcessNameByActivityThread() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9677, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            // Passing initialize=false loads ActivityThread through the framework class loader
            // without running its static initializers. currentProcessName is a hidden static
            // method, so it needs setAccessible and is invoked with a null receiver.
            final Method declaredMethod = Class.forName(
                    "android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", new Class<?>[0]);
            declaredMethod.setAccessible(true);
            final Object invoke = declaredMethod.invoke(null, new Object[0]);
            // A null or non-String return falls through to null, so getCurrentProcessImpl moves on
            // to the next source.
            if (invoke instanceof String) {
                return (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android 9.0提供了getProcessName方法用来获取当前进程名。
     */
    @Nullable
    @VisibleForTesting
    static String getProcessByFramework() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9680, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Application.getProcessName exists only from API 28 (P). On older releases the null
        // return sends the caller on to the reflective lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 通过读取/proc/self/cmdline文件获取进程Name
     */
    @Nullable
    private static String getProcessNameByCmd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9681, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        FileInputStream in = null;
        final String path = "/proc/self/cmdline";
        try {
            in = new FileInputStream(path);
            // cmdline holds the argv strings separated by NUL bytes. The loop stops at any byte of
            // 32 or below (NUL, space, control) or at end of file (-1), and it stores at most 128
            // bytes. So "com.app:push\0..." yields "com.app:push".
            byte[] buffer = new byte[BUF_LEN];
            int len = 0;
            int b;
            // 遇到空格、控制字符或文件结尾时结束
            while ((b = in.read()) > 32 && len < BUF_LEN) {
                buffer[len++] = (byte) b;
            }
            // An empty file, or one that starts with a separator byte, leaves len at 0 and gives
            // null.
            if (len > 0) {
                return new String(buffer, 0, len);
            }
        } catch (Throwable e) {
            SLog.e(TAG, e);
            ExceptionReporter.report(e);
        } finally {
            IoUtils.closeQuietly(in);
        }

        return null;
    }

    /**
     * 依次尝试多种方式获取当前进程名
     */
    @NonNull
    private static String getCurrentProcessImpl(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9676, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String processName;
        // Each source is tried only when the one before it gave null or an empty string. The final
        // empty string keeps the @NonNull contract.
        processName = getProcessByFramework();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByActivityThread();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByPid();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        processName = getProcessNameByCmd();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        return "";
    }

    @NonNull
    public static String getCurrentProcessName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9675, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // TextUtils.isEmpty treats null and "" alike, so an empty result is not cached and the
        // lookup runs again on the next call. There is no locking, so concurrent first calls may
        // each compute the name.
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = getCurrentProcessImpl(context);
        }
        return sCurrentProcessName;
    }

    /**
     * 通过Pid的方式来获取 Android 进程名
     */
    @Nullable
    @VisibleForTesting
    static String getProcessNameByPid() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9678, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        int pid = android.os.Process.myPid();
        try (BufferedReader bfr = new BufferedReader(new FileReader(new StringBuilder()
                .append("/proc/").append(pid).append("/cmdline").toString()))) {
            // readLine reads up to a newline or the end of the file. Each NUL between argv entries
            // becomes a space and trim drops the trailing one, so "com.app\0" becomes "com.app".
            // An empty file makes readLine return null, and the resulting exception is caught,
            // giving null.
            String line = bfr.readLine();
            //这里用空格来替代0x00 这个字符
            line = line.replace((char) 0x00, (char) 0x20).trim();
            return line;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9682, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The main process is named exactly after the package; a process such as "pkg:push"
        // compares unequal.
        String processName = getCurrentProcessName(context);
        return context.getPackageName().equals(processName);
    }


    public static void testApiPerformance(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9679, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }

        // Times two of the sources directly, without the cache; each step logs that source's
        // result with nanosecond timing.
        TimeTrace timeTrace = TimeTraceFactory.countByNanoseconds(TAG);
        timeTrace.step("getProcessByFramework: %s", getProcessByFramework());
        timeTrace.step("getProcessNameByCmd: %s", getProcessNameByCmd());
        timeTrace.end();
    }
}
