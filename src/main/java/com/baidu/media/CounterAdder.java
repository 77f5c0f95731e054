/*
 * Kotlin one-argument function that adds each number it receives to the writtenFrames counter of
 * the AudioTrackClock given at construction.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class CounterAdder extends LambdaBase implements Function1 {
    public final AudioTrackClock stats;
    
    public CounterAdder(AudioTrackClock audioStatistics) {
        super(1);
        this.stats = audioStatistics;
    }
    
    @Override
    public final Object invoke(Object obj) {
        // Any Number is accepted and truncated to int; Unit is returned because a Kotlin function
        // must return a value.
        int i = ((Number) obj).intValue();
        stats.writtenFrames.addAndGet(i);
        return kotlin.Unit.INSTANCE;
    }
}
