/*
 * Derives thread-pool sizes once, at class initialization, from one less than the processor count:
 * the general pool gets 2 to 8 threads, the I/O and compute pools 2 to 4.
 */
package com.baidu.media;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 按CPU核数计算线程池大小
 */
public class TaskExecutors {

    private static final int cpuCount = getCpuCount();

    /**
     * For example, 6 cores give min(5, 8) = 5 here and 4 for the others; 2 cores give 1, which is
     * raised to 2.
     */
    static final int maxPoolSize = Math.max(2, Math.min(cpuCount - 1, 8));
    static final int ioPoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    static final int computePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    public static ChangeQuickRedirect changeQuickRedirect;

    private static int getCpuCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 43928, new Class[]{},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Throwable e) {
            Log.w("TaskExecutors", "availableProcessors");
        }

        // Used when the processor query throws, giving pool sizes 7, 4 and 4.
        return 8;
    }
}
