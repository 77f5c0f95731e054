/*
 * Holds shared static helpers for the player code: two tagged loggers, a log file path builder, a
 * short stack dump, an activity liveness check and an error report that also shows a toast in QA
 * or debug builds. Each method with a body first lets PatchProxy take over and returns its result
 * when it reports a replacement. The listener methods accept an argument and do nothing with it.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class UnionPlayerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger logger = new TaggedLogger("UnionPlayer", true);

    /**
     * debug开关默认关掉
     */
    public static boolean debugEnabled = false;

    /**
     * disabled
     */
    public interface ListenerCallback {
    }

    /**
     * disabled
     */
    @Deprecated
    public static void setListener(ListenerCallback listener) {
        return;
    }

    /**
     * disabled
     */
    @Deprecated
    public static void clearListener(ListenerCallback listener) {
        return;
    }

    public static TaggedLogger mvpStreamLogger = new TaggedLogger("mvp_stream_sdk", true);

    public static String getLogFilePath(String logFileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logFileName}, null, changeQuickRedirect, true, 42207,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The name is resolved inside the log directory that DirectoryManager returns, so a name
        // containing separators points to a subfolder of that directory.
        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.LOG), logFileName);
        return file.getAbsolutePath();
    }


    public static void printStackTrace() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42206, new Class[0], void.class).isSupported) {
            return;
        }
        // The trace starts at this method, since the Throwable is created here. At most the first
        // 10 frames are kept, one per line, and logged at error level.
        StackTraceElement[] lst = new Throwable().getStackTrace();
        if (lst != null) {
            int traceCounts = Math.min(lst.length, 10);
            StringBuilder msgBuilder = new StringBuilder();
            for (int i = 0; i < traceCounts; i++) {
                msgBuilder.append(lst[i]);
                msgBuilder.append("\n");
            }
            mvpStreamLogger.error("PrintStackTrace", msgBuilder.toString());
        }
    }

    public static boolean isActivityDead(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 42208,
                new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null activity counts as dead, and so does one that is finishing, even before it is
        // destroyed.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        if (activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    public static void logAndToast(String err) {
        if (PatchProxy.proxy(new Object[]{err}, null, changeQuickRedirect, true, 42205, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        mvpStreamLogger.error("UnionPlayerUtil", err);
        // The error is always logged, but the toast appears only when isQaOrDebug reports true.
        if (BaseAppManager.isQaOrDebug()) {
            DialogUtil.showToast(err);
        }
    }
}
