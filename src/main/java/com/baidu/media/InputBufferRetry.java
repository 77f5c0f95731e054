/*
 * Function1 callback that takes an attempt number, drains the decoder's output from the codec, and
 * logs the attempt against a fixed bound of three.
 */
package com.baidu.media;

import android.media.MediaCodec;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 这个类定义了【队列重试】
 */
public final class InputBufferRetry extends LambdaBase implements Function1 {
    public final OpusDecoder decoder;
    public final MediaCodec codec;

    public InputBufferRetry(OpusDecoder decoder, MediaCodec codec) {
        super(1);
        this.decoder = decoder;
        this.codec = codec;
    }

    public final void retryInputBuffer(int attempt) {
        decoder.drainOutput(codec);
        OpusDecoder.LOG.info("opus input buffer busy; bounded retry attempts=" + attempt + "/" + 3);
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a Number, otherwise the cast fails; Unit is returned to satisfy
        // Function1.
        retryInputBuffer(((Number) p1).intValue());
        return Unit.INSTANCE;
    }
}
