/*
 * Records a log collector's unique name and removes the logger registered under that name from the
 * shared LogcatManager instance.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.logcollector.abs.AbsLogCollector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogCollectorHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String collectorId;

    public static void setCollector(AbsLogCollector collector) {
        // A null collector, or a call the patch redirect answers, changes nothing.
        if (PatchProxy.proxy(new Object[]{collector}, null, changeQuickRedirect, true, 14130, new Class[]{AbsLogCollector.class}, Void.TYPE).isSupported || collector == null) {
            return;
        }
        collectorId = collector.getUniqueName();
        LogcatManager.getInstance().removeLogger(collectorId);
    }
}
