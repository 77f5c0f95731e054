/*
 * Shows the submitting state as a two-step animation chain above a fixed label on a board: a
 * one-shot wave animation, then a looping loading animation. onShow resets the chain to the wave
 * step. The wave's end listener switches to loading only while currentLottieAsset still names the
 * wave asset, so the chain advances once per show. The two animation views sit together in the
 * board and are swapped through GONE and VISIBLE. release cancels both, which is what ends the
 * otherwise endless loading loop.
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
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState

/**
 * 提交中状态子视图。
 *
 * 动画链（wave_disappear → loading）：
 * 1. onShow 时播放 lottie/digital_human/wave_disappear.json；
 * 2. 音波播放结束后切到 lottie/digital_human/loading.json 循环。
 *
 * 本视图内含两个 Lottie：waveLottie 与 loadingLottie，使用 GONE / VISIBLE 切换表现。
 */
class SubmittingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DhStateSubView {

    private val waveLottie: SecureLottieAnimationViewV2
    private val loadingLottie: SecureLottieAnimationViewV2
    private val boardContainer: FrameLayout
    private val textView: TextView

    /** 当前 Lottie 路径。 */
    var currentLottieAsset: String = LOTTIE_WAVE_DISAPPEAR
        /**
         * Records which step of the chain is active; only onShow and showLoading write it.
         */
        private set

    init {
        waveLottie = SecureLottieAnimationViewV2(context)
        loadingLottie = SecureLottieAnimationViewV2(context)
        boardContainer = FrameLayout(context).apply {
            this.setBackgroundResourceSafe(2131231185)
        }
        textView = TextView(context).apply {
            text = "答案正在提交中..."
            gravity = Gravity.CENTER
            textSize = DhStateViewLayout.textSp(context)
            setTextColor(Color.WHITE)
            includeFontPadding = false
        }

        boardContainer.addView(waveLottie, DhStateViewLayout.inBoardWaveParams(context))
        boardContainer.addView(loadingLottie, DhStateViewLayout.inBoardIconTopParams(context))
        boardContainer.addView(textView, DhStateViewLayout.belowTextParams(context))
        addView(boardContainer, DhStateViewLayout.boardParams(context))

        // 音波播放结束后切到 loading（循环）。
        waveLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The guard allows the switch only from the wave step; once showLoading sets the
                // loading asset, any further end event from the wave view is ignored.
                if (currentLottieAsset == LOTTIE_WAVE_DISAPPEAR) {
                    showLoading()
                }
            }
        })
    }

    /** 开始播放音波退场 Lottie。 */
    override fun onShow(previousState: DhInteractState?) {
        DhLog.L_UI.i(TAG, "onShow text=${text} -> 音波退场")
        // Set before the wave starts, so that the wave's end event passes the listener guard even
        // if an earlier show had advanced to loading.
        currentLottieAsset = LOTTIE_WAVE_DISAPPEAR
        // Cancels a loading loop left over from an earlier show before it is hidden, so each show
        // starts again from the wave step.
        loadingLottie.cancelAndClearAnimationSafe()
        loadingLottie.visibility = GONE
        waveLottie.visibility = VISIBLE
        waveLottie.setAnimationSafe(LOTTIE_WAVE_DISAPPEAR)
        // Zero repeats makes the wave play once, so its end event arrives and triggers
        // showLoading.
        waveLottie.repeatCount = 0
        waveLottie.playAnimationSafe()
    }

    /** 音波退场结束后切到 loading Lottie。 */
    private fun showLoading() {
        DhLog.L_UI.i(TAG, "音波退场结束 -> loading")
        currentLottieAsset = LOTTIE_LOADING
        // The wave view is hidden rather than cleared, so onShow can play it again on the next
        // show.
        waveLottie.visibility = GONE
        loadingLottie.visibility = VISIBLE
        loadingLottie.setAnimationSafe(LOTTIE_LOADING)
        // 无限循环，由 onShow / release 中的 cancelAndClearAnimationSafe 停止播放。
        loadingLottie.repeatCount = -1
        loadingLottie.playAnimationSafe()
    }

    override val text: String get() = textView.text.toString()

    override fun onHide() {
        super.onHide()
    }

    /**
     * Unlike the success view, this view holds no audio and no callback, so releasing it only
     * needs to cancel the two animations.
     */
    override fun release() {
        waveLottie.cancelAndClearAnimationSafe()
        loadingLottie.cancelAndClearAnimationSafe()
    }

    private companion object {
        private const val TAG = "SubmittingView"
        private const val LOTTIE_WAVE_DISAPPEAR = "lottie/digital_human/wave_disappear.json"
        private const val LOTTIE_LOADING = "lottie/digital_human/loading.json"
    }
}
