/*
 * Samples the process's live thread count on a repeating timer, driven by message 4101 on the base
 * class's handler. startMonitor sends the first message at once. monitorData stores the count in
 * PerformanceParamCache and sends the message again after the default collection interval.
 * stopMonitor clears the handler's queue, which ends the cycle.
 */
package com.dradenor.yike.lib.performance.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

public class ThreadMonitorCore extends BaseMonitorCore {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int mMaxNum;
    private final ThreadPerformanceCollect mThreadKit;

    ThreadMonitorCore(ThreadPerformanceCollect threadKit) {
        mThreadKit = threadKit;
    }

    @Override
    public String getTag() {
        return "ThreadMonitorCore";
    }

    /**
     * 监控数据.
     */
    @Override
    public void monitorData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60143, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //获取当前线程个数
        PerformanceParamCache.mThreadCount = Thread.getAllStackTraces().keySet().size();

        //重新发送采集消息
        mBaseHandler.sendEmptyMessageDelayed(4101,
                PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
    }

    /**
     * 开启.
     */
    public void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60141, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mBaseHandler.sendEmptyMessage(4101);
    }

    /**
     * 停止.
     */
    public void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60142, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A null token removes every pending message and callback on this handler, not only 4101.
        mBaseHandler.removeCallbacksAndMessages(null);
    }
}
