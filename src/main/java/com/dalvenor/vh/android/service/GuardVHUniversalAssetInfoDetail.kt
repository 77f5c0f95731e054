/*
 * Carries customizationNum and remainNum counts, each defaulting to zero.
 */
package com.dalvenor.vh.android.service

data class GuardVHUniversalAssetInfoDetail(
    val customizationNum: Int = 0,
    val remainNum: Int = 0,
)
