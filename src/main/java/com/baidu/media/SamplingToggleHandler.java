/*
 * A one-argument Kotlin function that takes a Boolean flag and pushes it to the owner's playout
 * chain, when one exists, and to its render view. When the flag is false, it also resets the
 * owner's pts records, pending state and in-flight ids. It always returns Unit.
 */
package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 采样开关切换：同步播放与渲染状态，关闭时清空待处理记录
 */
public final
class SamplingToggleHandler extends LambdaBase implements Function1 {
    public final RuntimeVideoRecovery owner;

    public SamplingToggleHandler(RuntimeVideoRecovery e) {
        // The value 1 is the arity passed to the lambda base.
        super(1);
        this.owner = e;
    }

    @Override
    public final Object invoke(Object o) {
        // Unboxes the argument, so a null or non-Boolean argument throws.
        boolean display = (Boolean) o;
        AudioOutputChain audioOutputChain = owner.playbackEngine;
        if (audioOutputChain != null) {
            audioOutputChain.setPlayoutActive(display);
        }

        owner.renderView.setPresentSamplingEnabled$GuardVHAndroid_release(display);
        if (!display) {
            RuntimeVideoRecovery recovery = owner;
            // The three resets run as a single step with respect to any other code that
            // synchronizes on stateLock.
            synchronized (recovery.stateLock) {
                recovery.ptsRecords.clear();
                recovery.clearPending();
                recovery.inFlightIds.clear();
                Unit unit = Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
