package com.baidu.media;

/**
 * The kind of lesson room a page or plugin runs in: a live lesson or its playback, in the general
 * or the math product. Views and plugins pick their look and behaviour by it.
 */
public enum ClassInfo {
    /** A live lesson. */
    LIVE_LESSON,
    /** The playback of a lesson. */
    PLAY_BACK,
    /** A live math lesson. */
    MATH_LIVE,
    /** The playback of a math lesson. */
    MATH_PLAY_BACK
}
