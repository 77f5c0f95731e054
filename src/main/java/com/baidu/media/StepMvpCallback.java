/*
 * Adapts a Callback to a StepUseOldMvpEntry. onResult casts the value to Boolean and passes it,
 * with the entry, to checkDeviceResult; bind wraps this callback and the value through
 * RunnableFactory.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.baseroom.flow.step.StepUseOldMvpEntry;
import com.dradenor.base.Callback;

public final class StepMvpCallback implements Callback {
    public final StepUseOldMvpEntry entry;

    public StepMvpCallback(StepUseOldMvpEntry entry2) {
        this.entry = entry2;
    }

    @Override // com.dradenor.base.Callback
    public Runnable bind(Object val) {
        return RunnableFactory.toRunnable(this, val);
    }

    @Override // com.dradenor.base.Callback
    public final void onResult(Object val) {
        StepUseOldMvpEntry.checkDeviceResult(this.entry, (Boolean) val);
    }
}
