package com.baidu.media;

import com.dradenor.base.Callback;

public final class RunnableCallback implements Callback<Boolean> {
    public final Runnable runnable;

    public RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Runnable bind(Boolean object) {
        return RunnableFactory.toRunnable(this, object);
    }

    @Override
    public final void onResult(Boolean result) {
        // The dialog result: the jump runs only when it is true.
        ThirdPartyJumpHandler.Companion.runIfConfirmed(runnable, result);
    }
}
