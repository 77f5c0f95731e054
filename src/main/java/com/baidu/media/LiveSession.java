/*
 * Plain mutable holder for one live session's room, times, status, type and owning activity.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class LiveSession {
    public LiveBaseActivity activity;
    public long duration;
    public long endTime;
    public long roomId;
    public long startTime;
    public int status;
    public long timestamp;
    public int type;

    /**
     * Parameters run activity, room, start, end, status, type, duration, timestamp, which differs
     * from the field order, so callers must match this sequence.
     */
    public LiveSession(LiveBaseActivity activity, long roomId, long startTime, long endTime, int status, int type, long duration, long timestamp) {
        this.activity = activity;
        this.roomId = roomId;
        this.startTime = startTime;
        this.status = status;
        this.endTime = endTime;
        this.duration = duration;
        this.timestamp = timestamp;
        this.type = type;
    }
}
