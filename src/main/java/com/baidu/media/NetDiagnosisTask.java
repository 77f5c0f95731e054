/*
 * Starts a network-diagnosis log collector for a prefix, giving each distinct prefix a stable
 * number from a static map that becomes the tag. The reason is logged before the collector is
 * installed.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.logcollector.abs.AbsLogCollector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络诊断专用的采集器
 */
public class NetDiagnosisTask extends AbsLogCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each prefix to its number; the "key_max" entry holds the highest number handed out so
     * far.
     */
    private static Map<String, Integer> taskIndexMap = new HashMap<>();

    static  {
        taskIndexMap.put("key_max", 0);
    }

    public NetDiagnosisTask(String prefix, String tag) {
        super(true, tag, "NetDiagnosisTask_" + prefix.hashCode(), "NetDiagnosis_" + prefix);
    }

    public static void startDiagnosis(String prefix, String diagnosisReason) {
        // Returns early when the patch proxy reports it handled the call.
        if (PatchProxy.proxy(new Object[]{prefix, diagnosisReason}, null, changeQuickRedirect, true, 12450, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int taskIndex;
        if (taskIndexMap.containsKey(prefix)) {
            taskIndex = taskIndexMap.get(prefix);
        } else {
            // A new prefix gets max plus one: first prefix 1, second 2, while a repeated prefix
            // keeps its number.
            taskIndex = taskIndexMap.get("key_max") + 1;
        }
        taskIndexMap.put(prefix, taskIndex);
        taskIndexMap.put("key_max", Math.max(taskIndex, taskIndexMap.get("key_max")));
        NetDiagnosisTask task = new NetDiagnosisTask(prefix, "NetDiagnosis_" + taskIndex);
        task.d("NetDiagnosis", diagnosisReason);
        LogCollectorHolder.setCollector(task);
    }
}
