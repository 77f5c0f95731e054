/*
 * Gathers string keys as compile-time constants in one object, so code that writes and reads the
 * same entries shares one spelling; const values are inlined where they are used.
 */
package com.baidu.homework.livecommon.base

object InputCode {
    /**
     * Values in this group are lower camel case, except IS_PLAYBACK, whose value is all lower
     * case, so lookups must use the constant rather than a retyped string.
     */
    const val LESSON_ID = "lessonId"
    const val COURSE_ID = "courseId"
    const val LIVE_ROOM_ID = "liveRoomId"
    const val INIT = "init"
    const val IS_RECORD = "isRecord"
    const val IS_FORCE_CHECK = "isForceCheck"
    const val IS_PLAYBACK = "isplayback"
    const val PLAYBACK = "playback"
    const val PRELOAD = "preload"
    const val PRELOAD_DATA = "preloadData"
    const val FROM = "from"
    const val IS_XIAOLUDEV = "isXiaoLuDev"

    /**
     * Each value in this group repeats its constant name exactly; for example, INPUT_FROM is
     * "INPUT_FROM".
     */
    const val INPUT_LESSON_ID = "INPUT_LESSON_ID"
    const val INPUT_COURSE_ID = "INPUT_COURSE_ID"
    const val INPUT_LIVE_STATE_ID = "INPUT_LIVE_STATE_ID"
    const val INPUT_FROM = "INPUT_FROM"
    const val INPUT_IS_ONLINE = "INPUT_IS_ONLINE"
    const val INPUT_ALLOW_4G = "INPUT_ALLOW_4G"
    const val INPUT_BUNDLE = "INPUT_BUNDLE"
    const val INPUT_VIDEO_INFO = "INPUT_VIDEO_INFO"
    const val INPUT_VIDEO_MAP = "INPUT_VIDEO_MAP"
    const val INPUT_VIDEO_ID = "INPUT_VIDEO_ID"
    const val INPUT_CUR_POS = "INPUT_CUR_POS"
    const val INPUT_PLAYTYPE = "INPUT_PLAYTYPE"
    const val INPUT_TEACHING_TYPE = "INPUT_TEACHING_TYPE"
}
