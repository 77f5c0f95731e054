package com.baidu.media;

/**
 * Kind of a lesson room: live or playback, and the math variants of both (which get their own
 * card views and colours).
 */
public enum LessonType {
    LIVE_LESSON,
    PLAY_BACK,
    MATH_LIVE,
    MATH_PLAY_BACK
}
