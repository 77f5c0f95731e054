/*
 * Sends app telemetry events through EventReporter: one startup event, per-page memory and disk
 * figures, and crash records that the current process saved to a file. Each public method returns
 * early when PatchProxy reports the call as supported. Page figures are gathered inside a Worker
 * run by TaskUtils.doRapidWork and logged in detail only in QA or debug builds. Crash reporting
 * reads the process's .crash file line by line and deletes the file afterwards.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DeviceInfoUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.rlog.logger.AppDotEvent;
import com.syronix.rlog.logger.AppErrorEvent;
import com.syronix.rlog.logger.AppPerformanceEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.syronix.rlog.logger.EventReporter;
import com.dradenor.gson.GsonUtils;

import java.io.File;

public class RlogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A shared tagged logger; in this class it is used only for the QA or debug output.
     */
    public static final TaggedLogger logger = new TaggedLogger(
            "RlogHelper", true);

    public static void reportInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event stores the canonical class name of InitActivity in its first extension field.
        CommonBaseEvent event = new AppDotEvent(
                "BasePerf_UsageInit");
        event.setExt1(InitActivity.class.getCanonicalName());
        EventReporter.report(event);
    }

    /**
     * Both strings go into the first two extension fields of each event, so the memory and disk
     * events for one page can be matched.
     */
    public static void reportPageMemory(final String pageName,
                                        final String pageUrl) {
        // 上报页面内存和磁盘使用
        if (PatchProxy.proxy(new Object[]{pageName, pageUrl}, null, changeQuickRedirect, true, 5305, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All device queries and both reports run inside the worker, so this method returns before
        // anything is measured or sent.
        TaskUtils.doRapidWork(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5306, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                long appMemoryUsage = DeviceInfoUtil
                        .getAppMemoryUsageSize(BaseAppManager
                                .getApplication());
                long appMomoryAll = DeviceInfoUtil
                        .getAppMemoryTotalSize(BaseAppManager
                                .getApplication());
                // The main value is the app's used memory. T2 holds what remains of the app's
                // total, T3 that total, and T4 and T5 the system's available and total memory; for
                // example, 300 used of 512 gives T2 = 212.
                AppPerformanceEvent appPerformanceEvent = new AppPerformanceEvent(
                        "AppPerf_MemoryUsage",
                        appMemoryUsage);
                appPerformanceEvent.setExt1(pageName);
                appPerformanceEvent.setExt2(pageUrl);
                appPerformanceEvent.setT2(appMomoryAll
                        - appMemoryUsage);
                appPerformanceEvent.setT3(appMomoryAll);
                appPerformanceEvent.setT4(DeviceInfoUtil
                        .getSystemAvaialbeMemorySize(BaseAppManager
                                .getApplication()));
                appPerformanceEvent.setT5(DeviceInfoUtil
                        .getSystemTotalMemorySize(BaseAppManager
                                .getApplication()));
                // The debug line reads the figures back from the event's getters, so it shows what
                // is actually sent.
                if (BaseAppManager.isQaOrDebug()) {
                    RlogReporter.logger
                            .debug("RLog",
                                    String.format(
                                            "pageName = %s pageUrl = %s appMemoryUsage = %s appMemoryRemain = %s appMomoryAll = %s memoryRemain = %s memoryAll = %s",
                                            pageName,
                                            pageUrl,
                                            appPerformanceEvent
                                                    .getT1(),
                                            appPerformanceEvent
                                                    .getT2(),
                                            appPerformanceEvent
                                                    .getT3(),
                                            appPerformanceEvent
                                                    .getT4(),
                                            appPerformanceEvent.getT5()));
                }
                EventReporter.report(appPerformanceEvent);
                // 上报磁盘信息
                AppPerformanceEvent diskPerformanceEvent = new AppPerformanceEvent(
                        "AppPerf_DiskUsage",
                        DeviceInfoUtil.getSDCardAvailableSize());
                diskPerformanceEvent.setExt1(pageName);
                diskPerformanceEvent.setExt2(pageUrl);
                diskPerformanceEvent.setT2(DeviceInfoUtil
                        .getSDCardTotalSize());

                if (BaseAppManager.isQaOrDebug()) {

                    RlogReporter.logger
                            .debug("RLog",
                                    String.format(
                                            "pageName = %s pageUrl = %s diskRemain = %s diskAll = %s ",
                                            pageName,
                                            pageUrl,
                                            diskPerformanceEvent
                                                    .getT1(),
                                            diskPerformanceEvent
                                                    .getT2()));
                }
                EventReporter.report(diskPerformanceEvent);
            }
        });

    }

    public static void reportCrashes() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Crash records come from a file in the app's files directory named after the current
        // process with a .crash suffix, so each process reads only its own records.
        File file = new File(BaseApplication.getApplication().getFilesDir(),
                ProcessUtils.getCurrentProcessName(BaseApplication.getApplication()) + ".crash");
        byte[] content = FileUtils.readFile(file);
        // Null content leaves result null, which skips all parsing and goes straight to cleanup.
        String result = content == null ? null : new String(content, java.nio.charset.StandardCharsets.UTF_8);
        if (!TextUtils.isEmpty(result)) {
            // Each line holds one JSON-encoded AppErrorEvent; blank lines are skipped.
            String[] eventJsonArr = result.split("\n");
            for (int i = 0; i < eventJsonArr.length; i++) {
                String eventJson = eventJsonArr[i];
                if (!TextUtils.isEmpty(eventJson)) {
                    AppErrorEvent event = null;
                    try {
                        // A line that fails to parse is printed and left out, so one bad record
                        // does not stop the rest.
                        event = GsonUtils.fromJsonSafe(eventJson, AppErrorEvent.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (event != null) {
                        // Records newer than 1800000 ms (thirty minutes) are sent immediately and
                        // tagged with the process name plus "-ontime"; older ones use normal
                        // reporting and are tagged "-overtime". For example, a crash ten minutes
                        // old counts as on time.
                        if (System.currentTimeMillis() - event.getTime() < 1800000) {
                            // 半小时内的采用立即上报
                            event.sendImmediately(true);
                            event.setExt2(ProcessUtils.getCurrentProcessName(
                                    BaseApplication.getApplication()) + "-ontime");
                        } else {
                            event.setExt2(ProcessUtils.getCurrentProcessName(
                                    BaseApplication.getApplication()) + "-overtime");
                        }
                        EventReporter.report(event);
                    }
                }
            }
        }

        // 统一删除清理
        if (file.exists()) {
            FileDeleter.delete(file.getAbsolutePath());
        }
    }
}
