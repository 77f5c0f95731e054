package com.baidu.media;

/**
 * Stall state of the audio-driven A/V sync clock (AvSyncClock): how the output time behaves while
 * audio stops advancing.
 */
public enum ClockState {
    /** Audio advances (or drains); the clock follows it. */
    TRACKING,
    /** Audio stalled for less than 500 ms; the clock keeps running on wall time. */
    GRACE,
    /** Audio stalled for 500 ms to 1 s; the clock keeps running, bounded ahead of audio. */
    CONTINUING,
    /** Audio stalled for 1 s or more; the lead over audio is capped. */
    EXHAUSTED,
    /** Audio advances again after a stall; lasts one computation, then TRACKING. */
    RECOVERING
}
