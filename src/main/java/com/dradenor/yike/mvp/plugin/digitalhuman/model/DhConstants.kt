/*
 * Holds the fixed values the digital-human model code reads: interaction type ids, default
 * recording and wait durations, and fixed text.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

/**
 * 数字人模块常量：
 * - 互动节点 type 白名单
 * - 超时与时长默认值
 * - 兜底文案/关键字
 */
object DhConstants {
    const val INTERACT_TYPE_SINGLE_ROUND = 112
    const val INTERACT_TYPE_MULTI_ROUND = 113
    const val INTERACT_TYPE_VOICE_SLICE = 114

    /**
     * DhInteractNode checks membership in this set, so any new type id must be added here as well.
     */
    val VALID_INTERACT_TYPES = setOf(
        INTERACT_TYPE_SINGLE_ROUND,
        INTERACT_TYPE_MULTI_ROUND,
        INTERACT_TYPE_VOICE_SLICE
    )

    const val DEFAULT_MAX_RECORDING_MS = 60_000L

    const val SILENCE_TIMEOUT_MS = -1L

    const val WS_CONNECT_TIMEOUT_MS = 6_000L

    const val ASR_START_TIMEOUT_MS = 6_000L

    const val RESULT_WAIT_TIMEOUT_MS = 6_000L

    const val COUNTDOWN_THRESHOLD_SEC = 10

    const val FLOWER_KEYWORD = "发一朵小红花"

    const val REWARD_ACTION_RED_FLOWER = "red_flower"

    const val FALLBACK_TO_TRUNK_TOAST = "老师开小差了"
}
