/*
 * Carries orderMilliseconds and remainMilliseconds as Long values, both zero by default.
 */
package com.dalvenor.vh.android.service

data class GuardVHUniversalHourInfoDetail(
    val orderMilliseconds: Long = 0L,
    val remainMilliseconds: Long = 0L,
)
