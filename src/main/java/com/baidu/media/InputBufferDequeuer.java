/*
 * Wraps a MediaCodec as a no-argument function. Each call dequeues an input buffer, waiting at
 * most 10000 microseconds, and returns the boxed index, or -1 on timeout.
 */
package com.baidu.media;

import android.media.MediaCodec;

import kotlin.jvm.functions.Function0;

public final class InputBufferDequeuer extends LambdaBase implements Function0 {

    public final MediaCodec codec;

    public InputBufferDequeuer(final MediaCodec codec) {
        super(0);
        this.codec = codec;
    }

    @Override
    public final Object invoke() {
        return this.codec.dequeueInputBuffer(10000L);
    }
}
