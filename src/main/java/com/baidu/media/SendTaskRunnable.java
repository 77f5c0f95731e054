/*
 * Captures one packet's arguments in final fields, so the decode can run later on whichever thread
 * executes the task, using the values fixed at construction.
 */
package com.baidu.media;

public final class SendTaskRunnable implements Runnable {
    public final AudioOutputChain chain;
    public final long pts;
    public final long durationUs;
    public final long deadline;
    public final boolean endOfStream;
    public final byte[] payload;
    public final String traceId;
    public final int sequence;
    public final long generation;

    public SendTaskRunnable(AudioOutputChain chain, PacketInput packetInput, long pts, long durationUs, long deadline, boolean endOfStream, byte[] payload, String traceId, int sequence, long generation) {
        this.chain = chain;
        this.pts = pts;
        this.durationUs = durationUs;
        this.deadline = deadline;
        this.endOfStream = endOfStream;
        this.payload = payload;
        this.traceId = traceId;
        this.sequence = sequence;
        this.generation = generation;
    }

    @Override
    public final void run() {
        // The constructor's packetInput is not kept, and run passes null in its place. The payload
        // is the caller's array itself, not a copy.
        AudioOutputChain.decodeInputPacket(this.chain, null, this.pts, this.durationUs, this.deadline, this.endOfStream, this.payload, this.traceId, this.sequence, this.generation);
    }
}
