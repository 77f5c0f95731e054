/*
 * Payload of signal 36111, holding a gid that gid2Type turns into a ShowLottieData type.
 */
package com.dradenor.yike.mvp.plugin.lottie.data

/**
 * 专注度 动效
 */
data class ShowLottieDataTemp1v1Anim(var gid: Int) {

    fun gid2Type(): Int {
        val type: Int
        when (gid) {

            1 -> {
                type = ShowLottieData.TYPE_SIT_UPRIGHT
            }

            2 -> {
                type = ShowLottieData.TYPE_UNDISTRACTED
            }

            else -> {
                type = ShowLottieData.TYPE_SIT_UPRIGHT
            }
        }
        return type
    }
}
