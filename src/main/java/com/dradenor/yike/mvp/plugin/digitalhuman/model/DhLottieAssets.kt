/*
 * Lists animation asset paths under one directory, and ALL gathers them so callers can iterate
 * over every path.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

object DhLottieAssets {
    const val DIR = "lottie/digital_human"

    const val WAVE_APPEAR = "$DIR/wave_appear.json"
    const val WAVE_SPEAKING = "$DIR/wave_speaking.json"
    const val WAVE_DISAPPEAR = "$DIR/wave_disappear.json"

    const val LOADING = "$DIR/loading.json"
    const val SUBMIT_SUCCESS = "$DIR/submit_success.json"

    /**
     * A new asset constant must also be added here to be included.
     */
    val ALL: List<String> = listOf(
        WAVE_APPEAR,
        WAVE_SPEAKING,
        WAVE_DISAPPEAR,
        LOADING,
        SUBMIT_SUCCESS
    )
}
