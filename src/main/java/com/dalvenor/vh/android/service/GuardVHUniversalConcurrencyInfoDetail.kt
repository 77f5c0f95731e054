/*
 * Carries a single concurrency value that defaults to zero when omitted.
 */
package com.dalvenor.vh.android.service

data class GuardVHUniversalConcurrencyInfoDetail(
    val concurrency: Int = 0,
)
