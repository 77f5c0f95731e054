/*
 * A loading view that inflates its layout into itself and drives the animation by frame ranges. On
 * attach it plays frames 0–25, then frames 26–55 once the first range ends. closeLoading plays
 * frames 56–62 and then invokes the stored callback. Detaching calls release, which drops that
 * callback.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.Logger
import com.baidu.media.playFrames
import com.baidu.media.playFramesWithEndAction
import com.syronix.iot.zpvirtualman.databinding.ViewVirtualmanLoadingAnimationLayoutBinding

/**
 * 数字人加载动画UI
 */
class VirtualManLoadingAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ConstraintLayout(context, attrs) {

    companion object {
        const val TAG = "iot_vm_VirtualManLoadingAnimationView"
    }

    /**
     * Set only by closeLoading and cleared by release, so an end action that fires after detach
     * finds null and calls nothing.
     */
    private var onLoadingEndCallback: (() -> Unit)? = null
    val viewBinding = ViewVirtualmanLoadingAnimationLayoutBinding
        .inflate(LayoutInflater.from(context), this, true)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewBinding.lottieView.setAnimation("virtual_man_loading.json")
        viewBinding.lottieView.playFramesWithEndAction(0, 25) {
            //25帧范围播放完，转圈动画
            viewBinding.lottieView.playFrames(26, 55)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    fun release() {
        Logger.log(TAG, "release")
        onLoadingEndCallback = null
    }

    fun updateLoadingTips(text: String) {
        viewBinding.loadingText.text = text
    }

    /**
     * 关闭loading动画
     */
    fun closeLoading(callback: (() -> Unit)) {
        // Kept in the field rather than captured by the lambda, so release can stop it from being
        // called.
        this.onLoadingEndCallback = callback
        viewBinding.lottieView.playFramesWithEndAction(56, 62) {
            //播放完上下按钮动画 loading结束
            onLoadingEndCallback?.invoke()
        }
    }

}
