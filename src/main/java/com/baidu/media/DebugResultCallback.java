/*
 * Callback that passes its Boolean result, with the stored target, to
 * DebugNewActivity$16.handleResult; bind wraps it through RunnableFactory.
 */
package com.baidu.media;

import com.baidu.homework.debug.debug.DebugNewActivity$16;
import com.dradenor.base.Callback;

public final class DebugResultCallback implements Callback {
    public final DebugNewActivity$16 target;

    public DebugResultCallback(DebugNewActivity$16 debugNewActivity$16) {
        this.target = debugNewActivity$16;
    }

    @Override
    public Runnable bind(Object obj) {
        return RunnableFactory.toRunnable(this, obj);
    }

    @Override // com.dradenor.base.Callback
    public final void onResult(Object obj) {
        DebugNewActivity$16.handleResult(this.target, (Boolean) obj);
    }
}
