/*
 * Adapts the generic callback to a device-check step by casting each result to Boolean and passing
 * it, with the stored step, to that step's static result handler.
 */
package com.baidu.media;

import com.dradenor.base.Callback;

public final class BooleanResultCallback implements Callback {
    public final LowDeviceCheckStep handler;

    public BooleanResultCallback(LowDeviceCheckStep handler) {
        this.handler = handler;
    }

    @Override
    public final void onResult(Object result) {
        LowDeviceCheckStep.onDeviceCheckResult(handler, (Boolean) result);
    }

    @Override
    public Runnable bind(Object obj) {
        return RunnableFactory.toRunnable(this, obj);
    }
}
