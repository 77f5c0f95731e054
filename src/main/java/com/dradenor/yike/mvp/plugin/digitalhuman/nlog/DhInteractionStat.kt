/*
 * Defines the event codes and parameter keys for logging an attempt's start, progress and end. It
 * maps each event code to the display name that DhInteractionEventReporter attaches when it logs.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

object DhInteractionStat {
    const val ATTEMPT_START = "dh_attempt_start"
    const val PROGRESS = "dh_progress"
    const val ATTEMPT_END = "dh_attempt_end"

    const val PARAM_ATTEMPT_ID = "attempt_id"
    const val PARAM_ROUND_INDEX = "round_index"
    const val PARAM_INTERACT_TYPE = "interact_type"
    const val PARAM_SDK_MODE = "sdk_mode"
    const val PARAM_AVATAR_VENDOR = "avatar_vendor"
    const val PARAM_STAGE = "stage"
    const val PARAM_RESULT = "result"
    const val PARAM_COST_MS = "cost_ms"
    const val PARAM_LISTEN_COST_MS = "listen_cost_ms"
    const val PARAM_ERROR_CODE = "error_code"

    /**
     * Only the three event codes above have display names here.
     */
    private val eventNames: Map<String, String> = mapOf(
        ATTEMPT_START to "数字人互动开始",
        PROGRESS to "数字人互动关键阶段",
        ATTEMPT_END to "数字人互动结束",
    )

    /**
     * Falls back to the code itself, so an unmapped event still gets a non-null name; for example,
     * "dh_custom" yields "dh_custom".
     */
    fun eventName(code: String): String = eventNames[code] ?: code
}
