/*
 * Keeps static lists of logger tasks and ends every started task on request, logging each task's
 * name.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public class LoggerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TaggedLogger logger = new TaggedLogger("LoggerUtil", true);
    private static ArrayList<LoggerTask> pendingTasks = new ArrayList<>();
    private static ArrayList<LoggerTask> startedTasks = new ArrayList<>();

    public static void logEvent(String type, long delay, boolean isStart) {
    }

    public static void initialize() {
    }

    /**
     * Ends each started task in list order, logs its name at error level, then clears the list.
     * The whole body is skipped when the patch proxy reports that it handled the call.
     */
    public static void endAllTasks() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13247, new Class[0], Void.TYPE).isSupported) {
            Iterator<LoggerTask> it = startedTasks.iterator();
            while (it.hasNext()) {
                LoggerTask task = it.next();
                task.end();
                logger.e("manager", "hybrid logger endTask = " + task.getName());
            }
            startedTasks.clear();
        }
    }
}
