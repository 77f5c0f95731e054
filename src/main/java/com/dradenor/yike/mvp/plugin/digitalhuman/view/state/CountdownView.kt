/*
 * Shows the countdown state as a tappable board with a looping wave Lottie above a white centred
 * caption of remaining seconds. init builds the views and sets the caption to 10 seconds. A caller
 * updates it with setRemainingSeconds. onShow starts the wave and the countdown sound, and onHide
 * stops both. Tapping the board, or calling performSendClick, invokes onSendClick. release hides
 * the view and drops that callback.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view.state

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.R
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.model.DhSoundAssets

class CountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), DhStateSubView {

    private val lottieView = SecureLottieAnimationViewV2(context)
    private val boardContainer = FrameLayout(context)
    private val textView = TextView(context)

    /**
     * Holds the same path that init passes to setAnimationSafe, but as a separate literal, so
     * changing one does not change the other.
     */
    val currentLottieAsset: String = "lottie/digital_human/wave_speaking.json"

    override val text: String
        get() = textView.text.toString()

    var onSendClick: (() -> Unit)? = null

    init {
        lottieView.setAnimationSafe("lottie/digital_human/wave_speaking.json")
        lottieView.repeatCount = ValueAnimator.INFINITE

        boardContainer.setBackgroundResourceSafe(R.drawable.dh_countdown_bg)

        textView.gravity = Gravity.CENTER
        textView.textSize = DhStateViewLayout.textSp(context)
        textView.setTextColor(Color.WHITE)
        textView.includeFontPadding = false
        // Gives the caption a value before the first external update.
        setRemainingSeconds(10)

        boardContainer.addView(lottieView, DhStateViewLayout.inBoardWaveParams(context))
        boardContainer.addView(textView, DhStateViewLayout.belowTextParams(context))
        addView(boardContainer, DhStateViewLayout.boardParams(context))
        // Only the board container is clickable, not the rest of this FrameLayout.
        boardContainer.setOnClickListener { performSendClick() }
    }

    fun performSendClick() {
        // Does nothing while onSendClick is null, including after release.
        onSendClick?.invoke()
    }

    override fun onShow(previousState: DhInteractState?) {
        lottieView.playAnimationSafe()
        // Catching Throwable means a failing sound can never stop the state from being shown.
        try {
            AssetAudioPlayer.playRaw(context, DhSoundAssets.COUNTDOWN)
        } catch (e: Throwable) {
            // 忽略音频异常
        }
    }

    override fun onHide() {
        lottieView.cancelAndClearAnimationSafe()
        try {
            AssetAudioPlayer.stop()
        } catch (e: Throwable) {
            // 忽略音频异常
        }
    }

    override fun release() {
        // Reuses onHide to stop the wave and the sound, then clears the callback so later taps are
        // ignored.
        onHide()
        onSendClick = null
    }

    fun setRemainingSeconds(seconds: Int) {
        // seconds is inserted as given, with no clamping: 0 gives "0s 后停止录音", and negative numbers
        // appear as they are.
        textView.text = "${seconds}s 后停止录音"
    }
}
