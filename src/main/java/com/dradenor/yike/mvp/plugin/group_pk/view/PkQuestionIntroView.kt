/*
 * Shows a one-shot Lottie intro centred in a fixed 195×130dp box and removes itself from its
 * parent when a timer fires or the user taps it. show() starts playback and posts a delayed
 * dismiss on the main looper. dismiss() cancels that post, stops playback, runs onComplete and
 * detaches the view. Detaching for any other reason calls release(), which stops the timer and the
 * animation without running onComplete.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.dradenor.yike.mvp.plugin.group_pk.GroupPkLog
import com.dradenor.yike.mvp.plugin.group_pk.utils.GroupPkAnimAssetResolver

/**
 * PK题目介绍页面 View
 * 
 * 播放一次 Lottie 动画，到时后自动消失。
 */
class PkQuestionIntroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /** 动画宽度 dp */
        const val QUESTION_INTRO_WIDTH_DP = 195f
        /** 动画高度 dp */
        const val QUESTION_INTRO_HEIGHT_DP = 130f
    }

    /**
     * Bound to the main looper so that the delayed dismiss runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val lottieView: LottieAnimationView
    /**
     * Kept so that dismiss() and release() can cancel the pending timer; it is null when no timer
     * is pending.
     */
    private var dismissRunnable: Runnable? = null

    /** 动画播放完成回调 */
    var onComplete: (() -> Unit)? = null

    init {
        val animAsset = GroupPkAnimAssetResolver.resolveQuestionIntroLottie()
        lottieView = LottieAnimationView(context).apply {
            setAnimation(animAsset.assetJsonPath)
            // A repeat count of zero means the animation plays once.
            repeatCount = 0
            setOnClickListener { dismiss() }
        }
        val animWidth = dpToPx(QUESTION_INTRO_WIDTH_DP)
        val animHeight = dpToPx(QUESTION_INTRO_HEIGHT_DP)
        addView(lottieView, LayoutParams(animWidth, animHeight).apply {
            gravity = Gravity.CENTER
        })
    }

    private fun dpToPx(dp: Float): Int {
        // Truncates toward zero: 195dp at density 2.75 is 536.25, which gives 536px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * 显示动画，到时后自动关闭
     *
     * @param durationMs 动画播放时长（ms），默认2000
     */
    fun show(durationMs: Long = 2000L) {
        GroupPkLog.i("[STATE] PkQuestionIntroView show")
        lottieView.playAnimation()
        dismissRunnable = Runnable {
            dismiss()
        }
        handler.postDelayed(dismissRunnable!!, durationMs)
    }

    /**
     * 显示动画并将中心定位在父容器顶部 1/3 处。
     * 调用方需在 FrameLayout 中先 addView，再调用此方法。
     *
     * @param parentHeight 父容器高度（px），用于计算顶部 1/3 位置
     * @param durationMs 动画播放时长（ms）
     */
    fun showAtTopThird(parentHeight: Int, durationMs: Long = 2000L) {
        // If this view spans the parent with the animation centred, moving it up by a sixth of the
        // height shifts the centre from 1/2 to 1/3: a 1800px parent gives -300px, moving the
        // centre from 900 to 600.
        translationY = -(parentHeight / 6f)
        show(durationMs)
    }

    /**
     * 手动关闭动画
     */
    fun dismiss() {
        GroupPkLog.i("[STATE] PkQuestionIntroView dismiss")
        dismissRunnable?.let { handler.removeCallbacks(it) }
        dismissRunnable = null
        lottieView.cancelAnimation()
        // onComplete runs before the view is removed, so the callback still sees it attached to
        // its parent.
        onComplete?.invoke()
        (parent as? FrameLayout)?.removeView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This covers removal by the parent without dismiss(), so no delayed dismiss runs on a
        // detached view.
        release()
    }

    fun release() {
        dismissRunnable?.let { handler.removeCallbacks(it) }
        dismissRunnable = null
        lottieView.cancelAnimation()
    }
}
