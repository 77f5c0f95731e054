/*
 * Extension helpers for two secure Lottie view classes and PAGView. Each playOrShowLastFrame asks
 * DeviceTypeHelper for the device type, then either plays the animation or calls showLastFrame,
 * which stops playback and leaves the view on its end frame. release stops playback and detaches
 * the asset delegate and listeners. loadLottieFromNetwork fetches a composition by URL and applies
 * it before calling back.
 */
package com.dradenor.yike.mvp.aibx

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.baidu.media.DeviceTypeHelper
import com.syronix.widget.SecureLottieAnimationView
import com.syronix.widget.SecureLottieAnimationViewV2
import org.libpag.PAGView

fun SecureLottieAnimationView.playOrShowLastFrame(){
    // Only the NOT_RECOMMEND type gets the static frame here; every other type, including
    // NOT_SUPPORT, plays.
    if (DeviceTypeHelper.deviceType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal){
        showLastFrame()
    }else{
        playAnimation()
    }
}

fun SecureLottieAnimationView.showLastFrame() {
    // 如果在播放，先手动结束，再跳到最后一帧
    if (isAnimating){
        cancelAnimation()
    }
    // Progress 1.0 is the final frame; cancelling first keeps a running animator from moving it
    // again.
    progress = 1.0f
}

fun SecureLottieAnimationView.release() {
    try {
        pauseAnimation()
        cancelAnimation()
        setImageAssetDelegate(null)
        removeAllAnimatorListeners()
    }catch (e:Exception){
        log.e("","lottie release and by catch")
    }
}

fun SecureLottieAnimationViewV2.playOrShowLastFrame() {
    // Unlike the other views, NOT_SUPPORT devices also get the last frame instead of playback.
    if (DeviceTypeHelper.deviceType() != DeviceRecommendType.NOT_RECOMMEND.feTypeVal &&
        DeviceTypeHelper.deviceType() != DeviceRecommendType.NOT_SUPPORT.feTypeVal){
        playAnimation()
    } else{
        showLastFrame()
    }
}

fun SecureLottieAnimationViewV2.showLastFrame() {
    // 如果在播放，先手动结束，再跳到最后一帧
    if (isAnimating){
        cancelAnimation()
    }
    progress = 1.0f
}

fun SecureLottieAnimationViewV2.release() {
    try {
        pauseAnimation()
        cancelAnimation()
        setImageAssetDelegate(null)
        removeAllAnimatorListeners()
    }catch (e:Exception){
        log.e("","lottie release and by catch")
    }
}

fun SecureLottieAnimationView.loadLottieFromNetwork(
    context: Context,
    url: String,
    onSuccess: () -> Unit = {},
    onFailure: (Throwable) -> Unit = {}
) {
    val task = LottieCompositionFactory.fromUrl(context, url)
    task.addListener {
        // The composition is set before onSuccess runs, so the callback can start playback on a
        // loaded view.
        this@loadLottieFromNetwork.setComposition(it)
        onSuccess()
    }
    task.addFailureListener {
        onFailure(it)
    }
}

fun SecureLottieAnimationViewV2.loadLottieFromNetwork(
    context: Context,
    url: String,
    onSuccess: () -> Unit = {},
    onFailure: (Throwable) -> Unit = {}
) {
    val task = LottieCompositionFactory.fromUrl(context, url)
    task.addListener {
        this@loadLottieFromNetwork.setComposition(it)
        onSuccess()
    }
    task.addFailureListener {
        onFailure(it)
    }
}

fun PAGView.release() {
    stop()
    this.composition = null
}

fun PAGView.showLastFrame() {
    // With no composition there is nothing to seek, so the call does nothing.
    this.composition ?: return
    this.progress = 1.0
    this.stop()
}

/**
 * 设备过于老旧化，不播动效。只显示最后一帧。
 */
fun PAGView.playOrShowLastFrame() {
    if (DeviceTypeHelper.deviceType() == DeviceRecommendType.NOT_RECOMMEND.feTypeVal){
        showLastFrame()
    }else{
        play()
    }
}
