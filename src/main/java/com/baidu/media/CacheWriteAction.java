/*
 * A zero-argument function that writes a stored chunk of PCM bytes to an AudioOutputChain when
 * invoked, unless the chain has stopped by then. It returns Unit in every case.
 */
package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CacheWriteAction extends LambdaBase implements Function0 {
    public final AudioOutputChain storage;
    public final byte[] payload;
    public final long offset;
    public final long length;
    public final long chunkSize;
    public final long checksum;

    public CacheWriteAction(AudioOutputChain chain, byte[] data, long offset, long length, long chunkSize, long checksum, long extra4, long extra5, long extra6, long extra7) {
        super(0);
        this.storage = chain;
        this.payload = data;
        this.offset = offset;
        this.length = length;
        this.chunkSize = chunkSize;
        this.checksum = checksum;
    }

    public final Object invoke() {
        // The stopped flag is read at invocation time, not at construction, so an action queued
        // before a stop writes nothing.
        if (!storage.stopped) {
            storage.writePcm(this.payload, this.offset, this.length, this.chunkSize, this.checksum);
        }
        return Unit.INSTANCE;
    }
}
