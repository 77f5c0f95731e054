/*
 * Adapts FrameTracker.onFramePresented into a one-argument Kotlin function bound to a given
 * tracker; invoke unboxes its argument as a long, calls the method and returns UnitResult.VALUE.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

/**
 * Function reference to {@link FrameTracker#onFramePresented(long)}.
 */
public final class FramePresentedAdapter extends BoundFunctionReference implements Function1 {
    public FramePresentedAdapter(FrameTracker tracker) {
        super(1, tracker, FrameTracker.class, "onFramePresented", "onFramePresented(J)V", 0);
    }

    @Override
    public final Object invoke(Object o) {
        long longValue = ((Number) o).longValue();
        ((FrameTracker) receiver).onFramePresented(longValue);
        return UnitResult.VALUE;
    }
}
