/*
 * States of the digital-human interaction flow: permission, socket connection, speech recording,
 * waiting for results, then avatar, slice or fallback playback.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/**
 * 数字人互动流程的状态，[IDLE] 为空闲状态。
 */
enum class DhInteractState {
    IDLE,
    NODE_HIT,
    PERMISSION_CHECK,
    PERMISSION_DIALOG,
    WS_CONNECTING,
    ASR_STARTING,
    IDLE_RECORDING_PROMPT,
    RECORDING,
    RECORDING_COUNTDOWN_10S,
    RECORDING_ENDED,
    WAITING_RESULT,
    RESULT_DISPATCH,
    AVATAR_PLAYING,
    SLICE_PLAYING,
    FALLBACK_TO_TRUNK,
}
