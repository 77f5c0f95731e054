/*
 * Startup task that, when run, schedules Patrons initialization on the main thread ten seconds
 * later and logs the integer it returns.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.patronus.Patrons;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OptPerformanceTask extends PrioritizedTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static TaggedLogger log = new TaggedLogger("OptPerformanceTask", true);

    public OptPerformanceTask() {
        super(5000, "OptPerformanceTask");
        log.i("DispatcherLog", "OptPerformanceTask start init ");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting to the main looper makes run return at once; Patrons.init then runs on the main
        // thread 10000 ms later, not on the thread that ran the task.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12195, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Both arguments are null, and the returned code is only written to the log.
                int init = Patrons.init(null, null);
                OptPerformanceTask.log.i("DispatcherLog", "OptPerformanceTask  Patrons init result " + init);
            }
        }, 10000);
    }
}
