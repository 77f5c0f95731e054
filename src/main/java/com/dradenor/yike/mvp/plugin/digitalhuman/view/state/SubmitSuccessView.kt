/*
 * Shows the submit-success state as a board holding a one-shot animation above a fixed label, and
 * plays a sound when the state is shown. The constructor builds the views and registers an end
 * listener. onShow starts the animation and the sound. When the animation ends, the listener runs
 * whatever callback setOnAnimationFinished last stored. release cancels the animation, stops the
 * audio player and drops the callback, so nothing stored earlier is invoked after teardown.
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
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhSoundAssets

/**
 * 提交成功态子视图。
 *
 * - Lottie：lottie/digital_human/submit_success.json，单次播放（不循环）
 * - 音频：DhSoundAssets.SUBMIT_SUCCESS，由 AssetAudioPlayer 播放
 * - 文案：提交成功
 *
 * 本视图持有 onAnimationFinished 回调，动画结束时触发。
 */
class SubmitSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DhStateSubView {

    private val lottieView: SecureLottieAnimationViewV2
    private val boardContainer: FrameLayout
    private val textView: TextView
    /**
     * Set once in init to the submit-success asset and never changed, so the end listener's
     * comparison always sees that value.
     */
    val currentLottieAsset: String

    /** 动画播放结束时回调。 */
    private var onAnimationFinished: (() -> Unit)? = null

    init {
        lottieView = SecureLottieAnimationViewV2(context).apply {
            this.setAnimationSafe(LOTTIE_SUBMIT_SUCCESS)
            // Zero repeats makes the animation play once, so onAnimationEnd is reached after a
            // single pass and the finish callback can run.
            repeatCount = 0
        }
        boardContainer = FrameLayout(context).apply {
            this.setBackgroundResourceSafe(2131231185)
        }
        textView = TextView(context).apply {
            text = "提交成功"
            gravity = Gravity.CENTER
            textSize = DhStateViewLayout.textSp(context)
            setTextColor(Color.WHITE)
            includeFontPadding = false
        }
        currentLottieAsset = LOTTIE_SUBMIT_SUCCESS

        boardContainer.addView(lottieView, DhStateViewLayout.inBoardIconTopParams(context))
        boardContainer.addView(textView, DhStateViewLayout.belowTextParams(context))
        addView(boardContainer, DhStateViewLayout.boardParams(context))

        // Runs on each end of the animation; because currentLottieAsset always holds the
        // submit-success asset, every end event dispatches the callback.
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (currentLottieAsset == LOTTIE_SUBMIT_SUCCESS) {
                    dispatchAnimationFinished()
                }
            }
        })
    }

    /**
     * Passing null clears the callback, so later end events do nothing.
     */
    fun setOnAnimationFinished(callback: (() -> Unit)?) {
        onAnimationFinished = callback
    }

    /**
     * Public, so callers can also run the stored callback directly; it does nothing when no
     * callback is set.
     */
    fun dispatchAnimationFinished() {
        onAnimationFinished?.invoke()
    }

    override val text: String get() = textView.text.toString()

    override fun onShow(previousState: DhInteractState?) {
        DhLog.L_UI.i(TAG, "onShow text=${text} asset=$currentLottieAsset")
        lottieView.playAnimationSafe()
        // runCatching keeps a failure in audio playback from escaping onShow, so the
        // already-started animation keeps running without sound.
        runCatching { AssetAudioPlayer.playRaw(context, DhSoundAssets.SUBMIT_SUCCESS) }
    }

    override fun onHide() {
        super.onHide()
    }

    override fun release() {
        lottieView.cancelAndClearAnimationSafe()
        // Also wrapped in runCatching so that an audio error cannot stop release before the
        // callback is cleared on the next line.
        runCatching { AssetAudioPlayer.stop() }
        onAnimationFinished = null
    }

    private companion object {
        private const val TAG = "SubmitSuccessView"
        private const val LOTTIE_SUBMIT_SUCCESS = "lottie/digital_human/submit_success.json"
    }
}
