/*
 * Receives parsed animation signals; MixLottieConsumer calls showLottie only while isRelease
 * returns false.
 */
package com.dradenor.yike.mvp.plugin.lottie.consumer

import com.baidu.media.SignalModel
import com.dradenor.yike.mvp.plugin.lottie.data.ShowLottieData

interface LottieSignHandler {
    fun showLottie(type: SignalModel, info: ShowLottieData)

    fun isRelease(): Boolean

}
