/*
 * Shows the recording overlay: a wave animation above a fixed prompt, inside a tappable board
 * whose taps go to onSendClick. onShow chooses the opening animation from the previous state. An
 * animator listener checks currentLottieAsset whenever an animation ends and chains the one-shot
 * wave_appear into a looping wave_speaking. currentLottieAsset is the state shared by loadAndPlay,
 * that listener and onHide, which resets it to empty. release clears the animation and drops the
 * callback.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.state

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState

/**
 * 数字人录音态子 view
 *
 * 视觉构成（2 行）：
 *   - 上行：wave lottie（顶部居中）
 *   - 下行：文字"收音中，点击发送"
 *
 * 点击浮层 → [onSendClick]
 *
 * 进场动画（wave_appear → wave_speaking）：
 *   - onShow(IDLE_RECORDING_PROMPT) 直接循环播放 wave_speaking
 *   - 其他 onShow(...) 先播放一次 wave_appear，播完后自动切入循环的 wave_speaking
 */
class RecordingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DhStateSubView {

    /**
     * Invoked on each tap of the board through performSendClick; while it is null, taps do
     * nothing, and release sets it back to null.
     */
    var onSendClick: (() -> Unit)? = null

    private val lottieView = SecureLottieAnimationViewV2(context)
    private val boardContainer = FrameLayout(context)
    private val textView = TextView(context)

    /** 当前激活的 lottie 动画路径；wave_appear 播完时据此判定是否切到 wave_speaking */
    var currentLottieAsset: String = ""
        /**
         * Readable from outside but written only in this class, by loadAndPlay and onHide.
         */
        private set

    /**
     * Builds the view tree once (wave, then text, then the board into this view); every size comes
     * from DhStateViewLayout, so it scales on tablets.
     */
    init {
        // 大框背景 drawable
        boardContainer.setBackgroundResourceSafe(2131231185)

        textView.apply {
            text = "收音中，点击发送"
            gravity = Gravity.CENTER
            textSize = DhStateViewLayout.textSp(context)
            setTextColor(Color.WHITE)
            includeFontPadding = false
        }

        boardContainer.addView(lottieView, DhStateViewLayout.inBoardWaveParams(context))
        boardContainer.addView(textView, DhStateViewLayout.belowTextParams(context))
        addView(boardContainer, DhStateViewLayout.boardParams(context))
        // The listener is on boardContainer rather than this view, so only taps inside the board
        // send; routing through performSendClick gives real and programmatic taps one path.
        boardContainer.setOnClickListener { performSendClick() }

        // wave_appear 完成后切换到循环播放的 wave_speaking
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            // wave_appear is played with repeatCount 0 and so ends after one pass; wave_speaking
            // is started with -1, which loops it without end.
            override fun onAnimationEnd(animation: Animator) {
                if (currentLottieAsset == "lottie/digital_human/wave_appear.json") {
                    loadAndPlay("lottie/digital_human/wave_speaking.json", -1)
                }
            }
        })
    }

    override val text: String get() = textView.text.toString()

    /** 切到本子 view 时被调用 */
    override fun onShow(previousState: DhInteractState?) {
        // Coming from IDLE_RECORDING_PROMPT skips the entry animation; any other previous state,
        // null included, plays wave_appear once first.
        if (previousState == DhInteractState.IDLE_RECORDING_PROMPT) {
            loadAndPlay("lottie/digital_human/wave_speaking.json", -1)
        } else {
            loadAndPlay("lottie/digital_human/wave_appear.json", 0)
        }
    }

    /** 切走时被调用；释放 lottie 资源 */
    override fun onHide() {
        lottieView.cancelAndClearAnimationSafe()
        currentLottieAsset = ""
    }

    /** 释放 lottie 资源并清除发送回调 */
    override fun release() {
        lottieView.cancelAndClearAnimationSafe()
        // With the callback cleared, a tap arriving after release no longer reaches the owner.
        onSendClick = null
    }

    /**
     * Records the asset before loading it, then sets the repeat count (0 plays once, -1 loops) and
     * starts playback; the end listener compares against this recorded path.
     */
    private fun loadAndPlay(assetName: String, repeatCount: Int) {
        currentLottieAsset = assetName
        lottieView.setAnimationSafe(assetName)
        lottieView.repeatCount = repeatCount
        lottieView.playAnimationSafe()
    }

    /** 触发发送回调 */
    fun performSendClick() {
        onSendClick?.invoke()
    }
}
