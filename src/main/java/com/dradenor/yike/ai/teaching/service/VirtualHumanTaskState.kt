/*
 * Names the states of a virtual-human task: idle, request outcomes and playback outcomes.
 */
package com.dradenor.yike.ai.teaching.service

enum class VirtualHumanTaskState {
    IDLE,               // 未开始
    REQUEST_START,
    REQUEST_SUCCESS,
    REQUEST_ERROR,
    PLAYBACK_START,
    PLAYBACK_COMPLETE,
    PLAYBACK_ERROR
}
