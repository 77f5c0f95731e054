/*
 * Enumerates how an interaction attempt ended, each outcome carrying a fixed integer code.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

enum class DhAttemptResult(val value: Int) {
    SUCCESS(0),
    FAILURE(1),
    PERMISSION_DENIED(2),
    USER_EXIT(3),
    BACKGROUND_INTERRUPTED(4),
}
