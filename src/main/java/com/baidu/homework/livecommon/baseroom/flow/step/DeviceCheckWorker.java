/*
 * Carries a device-check answer to a callback when the worker runs, and a null callback is
 * skipped.
 */
package com.baidu.homework.livecommon.baseroom.flow.step;

import com.baidu.homework.common.work.Worker;
import com.dradenor.base.Callback;

public class DeviceCheckWorker extends Worker {
    final Callback callback;
    final boolean  isContinue;

    /**
     * The constructor is package-private, so only code in this package, such as DeviceCheckImpl,
     * creates it.
     */
    DeviceCheckWorker(Callback callback, boolean isContinue) {
        this.callback = callback;
        this.isContinue = isContinue;
    }

    @Override
    public void work() {
        if (callback != null) {
            callback.onResult(isContinue);
        }
    }
}
