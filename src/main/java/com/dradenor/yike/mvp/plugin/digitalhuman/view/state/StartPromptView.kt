/*
 * Shows the start-of-conversation prompt: a wave animation above a fixed text, in the shared board
 * layout. onShow plays wave_appear once and starts an entry sound. When that animation ends, the
 * listener calls onAppearEnd, so the owner learns when the entry has finished. currentLottieAsset
 * is written only in onShow and is the value the listener checks. release clears the callback, the
 * animation and the sound.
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
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhSoundAssets

/**
 * 数字人开始对话提示子 view
 *
 * 视觉：背景框 + wave lottie + 文字"开始发言吧"
 *
 * 显示时播放 wave_appear 与进场音效；wave_appear 播完后回调 [onAppearEnd]。
 */
class StartPromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DhStateSubView {

    /**
     * Called from the animator listener when wave_appear ends; release sets it to null.
     */
    var onAppearEnd: (() -> Unit)? = null

    private val boardContainer = FrameLayout(context)
    private val lottieView = SecureLottieAnimationViewV2(context)
    private val textView = TextView(context)

    /** 当前激活的 lottie 动画路径 */
    var currentLottieAsset: String = ""
        private set

    init {
        // 大框背景 drawable
        boardContainer.setBackgroundResourceSafe(2131231185)

        textView.apply {
            text = "开始发言吧"
            gravity = Gravity.CENTER
            textSize = DhStateViewLayout.textSp(context)
            setTextColor(Color.WHITE)
            includeFontPadding = false
        }

        boardContainer.addView(lottieView, DhStateViewLayout.inBoardWaveParams(context))
        boardContainer.addView(textView, DhStateViewLayout.belowTextParams(context))
        // Unlike the recording view, the board here gets no click listener, so taps on it trigger
        // nothing.
        addView(boardContainer, DhStateViewLayout.boardParams(context))

        // currentLottieAsset is never reset in this class, so after the first onShow any end of
        // this animation passes the check below.
        lottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (currentLottieAsset == "lottie/digital_human/wave_appear.json") {
                    onAppearEnd?.invoke()
                }
            }
        })
    }

    override val text: String get() = textView.text.toString()

    /** 切到本子 view 时被调用：播放一次 wave_appear 并播放进场音效 */
    override fun onShow(previousState: DhInteractState?) {
        currentLottieAsset = "lottie/digital_human/wave_appear.json"
        lottieView.setAnimationSafe("lottie/digital_human/wave_appear.json")
        // repeatCount 0 plays the animation once, so it reaches its end and the listener can
        // report it through onAppearEnd.
        lottieView.repeatCount = 0
        lottieView.playAnimationSafe()
        // runCatching discards any exception from the sound, so a playback failure does not stop
        // onShow after the animation has started.
        runCatching { AssetAudioPlayer.playRaw(context, DhSoundAssets.START_PROMPT) }
    }

    /** 切走时沿用接口默认处理 */
    override fun onHide() {
        // This class adds no hide step of its own; the animation and currentLottieAsset stay as
        // they are until release or the next onShow.
        super.onHide()
    }

    /** 清回调、释放 lottie 并停止音效 */
    override fun release() {
        // The callback is cleared before the animation is cancelled, so any end event raised
        // during the cancel finds no callback to invoke.
        onAppearEnd = null
        lottieView.cancelAndClearAnimationSafe()
        // stop is called on AssetAudioPlayer itself, not on an instance held by this view;
        // runCatching lets release finish even if stopping throws.
        runCatching { AssetAudioPlayer.stop() }
    }
}
