package com.dradenor.course_ai.service.interact

/**
 * Request and playback each end in their own success or error state.
 */
enum class VirtualHumanTaskState {
    IDLE,              // 空闲
    REQUEST_START,     // 请求开始
    REQUEST_SUCCESS,   // 请求成功
    REQUEST_ERROR,     // 请求错误
    PLAYBACK_START,    // 播放开始
    PLAYBACK_COMPLETE, // 播放完成
    PLAYBACK_ERROR     // 播放错误
}
