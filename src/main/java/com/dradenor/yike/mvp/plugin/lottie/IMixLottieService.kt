/*
 * Service contract combining a component-service marker and Lottie signal handling with
 * notification of full-screen changes.
 */
package com.dradenor.yike.mvp.plugin.lottie

import com.baidu.media.ComponentServiceMarker
import com.dradenor.yike.mvp.plugin.lottie.consumer.LottieSignHandler

interface IMixLottieService : ComponentServiceMarker, LottieSignHandler {

    fun onFullScreenChange(isFull: Boolean)
}
