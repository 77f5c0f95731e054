package com.baidu.media;

import com.dradenor.base.Callback;

public final class RunnableCallback implements Callback {
    public final Runnable runnable;

    public RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Runnable bind(Object object) {
        return RunnableFactory.toRunnable(this, object);
    }

    @Override
    public final void onResult(Object result) {
        // Casts the result to Boolean, so a non-Boolean result throws ClassCastException here.
        ThirdPartyJumpHandler.Companion.runIfConfirmed(runnable, (Boolean) result);
    }
}
