/*
 * A TimerTask that runs one cache inspection on the given BaseCacheInspector each time the timer
 * fires. The timer's own thread only schedules the comparison, which then runs as a TaskScheduler2
 * task.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.TimerTask;

public class CacheInspectTask extends TimerTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseCacheInspector inspector;

    CacheInspectTask(BaseCacheInspector inspector) {
        this.inspector = inspector;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without doing anything while the inspector's diff dialog is showing.
        inspector.inspectCacheData();

    }
}
