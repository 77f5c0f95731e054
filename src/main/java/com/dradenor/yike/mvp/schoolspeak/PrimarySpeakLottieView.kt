/*
 * Shows a full-screen Lottie feedback animation with a sound over the parent of the given
 * container, and removes it again when the animation ends, loading fails, the overlay is tapped,
 * ten seconds pass or the view leaves the window. showSpeakLottieView resets any earlier playback,
 * attaches the view, registers an end listener and a timeout, and then starts the asynchronous
 * composition load. Every async callback captures the generation number current when it was
 * created and returns early once clearPlayback has bumped it, so a stale callback never hides a
 * newer playback.
 */
package com.dradenor.yike.mvp.schoolspeak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.LottieComposition
import com.baidu.media.LottieCompositionFactory
import com.baidu.media.LottieListener
import com.baidu.media.LottieTask
import com.baidu.media.SoundManager
import com.baidu.media.TaggedLogger
import com.welralix.lottie.LottieAnimationView

class PrimarySpeakLottieView(
    var mContext: Activity,
    var mContainer: FrameLayout
) {
    /**
     * Inflated without a root, so its layout params come only from the addView call in
     * showSpeakLottieView.
     */
    val view: View =
        LayoutInflater.from(mContext).inflate(R.layout.primary_speak_lottie_view, null)
    private val animationView: LottieAnimationView = view.findViewById(R.id.primary_speak_lottie_play_view)
    private val mLog = TaggedLogger("PrimarySpeakLottieView", true)
    private val handler = Handler(Looper.getMainLooper())

    // Bumped on every reset so callbacks from an earlier playback are ignored.
    private var playbackGeneration = 0
    private var timeout: Runnable? = null
    private var compositionTask: LottieTask<LottieComposition>? = null
    private var compositionListener: LottieListener<LottieComposition>? = null
    private var failureListener: LottieListener<Throwable>? = null
    private var animationListener: AnimatorListenerAdapter? = null

    init {
        animationView.imageAssetsFolder = "group_speaking_active_feedback/"
        // Tapping the touch layer dismisses the feedback at once.
        view.findViewById<View>(R.id.speak_lottie_touch_view).setOnClickListener { hideSpeakLottieView() }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Removal from the window, by hideSpeakLottieView or because the host goes away,
                // drops the timeout and listeners so none outlive the view; the extra counter bump
                // after a hide does no harm.
                clearPlayback()
            }
        })
    }

    private fun clearPlayback() {
        // Incremented first so a callback already queued, such as a posted timeout, sees a
        // mismatch and does nothing.
        playbackGeneration++
        timeout?.let(handler::removeCallbacks)
        timeout = null
        compositionListener?.let { listener -> compositionTask?.removeListener(listener) }
        failureListener?.let { listener -> compositionTask?.removeFailureListener(listener) }
        compositionTask = null
        compositionListener = null
        failureListener = null
        animationListener?.let(animationView::removeAnimatorListener)
        animationListener = null
        animationView.cancelAnimation()
    }

    private fun loadAnimation(generation: Int) {
        val task = LottieCompositionFactory.fromRawRes(mContext, R.raw.speak_lottie_new)
        val compositionHandler = LottieListener<LottieComposition> { composition ->
            if (generation != playbackGeneration || view.parent == null) {
                return@LottieListener
            }
            try {
                animationView.setComposition(composition)
                animationView.progress = 0f
                animationView.playAnimation()
                SoundManager.getInstance().playResource(R.raw.practice_feedback)
            } catch (e: RuntimeException) {
                mLog.i("tag5", "Primary Speak Lottie 播放失败: $e")
                // A playback error is handled like a load failure: the overlay is removed.
                hideSpeakLottieView()
            }
        }
        val failureHandler = LottieListener<Throwable> { throwable ->
            if (generation != playbackGeneration) {
                return@LottieListener
            }
            mLog.i("tag5", "Primary Speak Lottie 加载失败: $throwable")
            hideSpeakLottieView()
        }
        compositionTask = task
        compositionListener = compositionHandler
        failureListener = failureHandler
        task.addListener(compositionHandler)
        task.addFailureListener(failureHandler)
        // Listeners may fire right away and reset playback; detach them in that case.
        if (generation != playbackGeneration) {
            task.removeListener(compositionHandler)
            task.removeFailureListener(failureHandler)
        }
    }

    fun hideSpeakLottieView() {
        clearPlayback()
        removeLottieParentView()
    }

    fun removeLottieParentView() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun showSpeakLottieView() {
        // Resets first, so calling show twice restarts the feedback instead of stacking a second
        // playback.
        hideSpeakLottieView()
        // The view goes into the container's parent, not the container, and nothing is shown if
        // that parent is not a FrameLayout.
        val container = mContainer.parent as? FrameLayout ?: return
        if (mContext.isFinishing) return
        // Read after the reset, so this playback owns the new number.
        val generation = playbackGeneration
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        container.addView(view, params)
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (generation != playbackGeneration) return
                mLog.i("tag5", "Primary Speak Lottie 动画播放完毕")
                hideSpeakLottieView()
            }
        }
        animationView.addAnimatorListener(listener)
        animationListener = listener
        val timeoutRunnable = Runnable {
            if (generation != playbackGeneration) return@Runnable
            mLog.i("tag5", "Primary Speak Lottie 播放超时，关闭反馈")
            hideSpeakLottieView()
        }
        // After 10,000 ms the feedback is closed even if the animation never ended or loading
        // never answered.
        handler.postDelayed(timeoutRunnable, 10_000)
        timeout = timeoutRunnable
        // Loading starts last, so the end listener and timeout already exist when the composition
        // callback can fire.
        loadAnimation(generation)
    }

    private companion object {
        const val FEEDBACK_TIMEOUT_MS = 10_000L
    }
}
