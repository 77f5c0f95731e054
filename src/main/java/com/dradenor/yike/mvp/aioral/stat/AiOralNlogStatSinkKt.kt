/*
 * Builds the Logcat text for a stat event with params sorted by key, so {b=2, a=1} prints as
 * a=1,b=2.
 */
@file:JvmName("AiOralNlogStatSinkKt")

package com.dradenor.yike.mvp.aioral.stat

/** 只负责拼 Logcat 文案，不影响 NLOG 实际上报格式。 */
fun formatAiOralStatLog(eventId: String, params: Map<String, String>): String {
    val paramText = params.toSortedMap()
        .entries
        .joinToString(",") { (key, value) -> "$key=$value" }
    return "[AI口述题埋点] 准备上报 事件ID=$eventId 参数={$paramText}"
}
