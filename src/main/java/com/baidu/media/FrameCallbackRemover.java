/*
 * Kotlin no-argument function that removes the owner's frame callback from its Choreographer,
 * skips this when no Choreographer is set, and returns Unit.
 */
package com.baidu.media;

import android.view.Choreographer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FrameCallbackRemover extends LambdaBase implements Function0 {
    public final CacheStore2 owner;

    public FrameCallbackRemover(CacheStore2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Choreographer choreographer = this.owner.choreographer;
        if (choreographer != null) {
            choreographer.removeFrameCallback(this.owner.frameCallback);
        }
        return Unit.INSTANCE;
    }
}
