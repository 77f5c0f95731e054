package com.dradenor.yike.danmu.danmaku.model;

/** The play clock of a danmaku view, in ms since it started (pauses excluded). */
public class DanmakuTimer {
    public long currMillisecond;
    /** Time since the previous update. */
    public long lastInterval;

    public long update(long curr) {
        lastInterval = curr - currMillisecond;
        currMillisecond = curr;
        return lastInterval;
    }
}
