package com.dradenor.yike.mvp.resourcedown.mix;

/**
 * The interaction context that the room-entry guard's temporary data update starts with
 * ({@code RoomEntryGuardAndroid.createInteractCtx}): the trace ids, the server time, the extra text, the start time,
 * the offset into the lesson and whether the cache is ready.
 */
public class InteractCtx {
    public final String traceId;
    public final String parentTraceId;
    public final double serverTime;
    public final String extra;
    public final double startTime;
    public final double offset;
    public final boolean cacheReady;

    public InteractCtx(String traceId, String parentTraceId, double serverTime, String extra, double startTime,
                       double offset, boolean cacheReady) {
        this.traceId = traceId;
        this.parentTraceId = parentTraceId;
        this.serverTime = serverTime;
        this.extra = extra;
        this.startTime = startTime;
        this.offset = offset;
        this.cacheReady = cacheReady;
    }
}
