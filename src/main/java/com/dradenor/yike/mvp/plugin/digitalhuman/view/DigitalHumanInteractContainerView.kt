/*
 * Overlay that maps each interact state to one of five sub-views built in the constructor. At any
 * time it shows one of them, or none, by toggling visibility. showState is the entry point: it
 * records the new state and swaps the active sub-view through applyActiveSubView. It fades the
 * whole container in when leaving IDLE and out when entering it. The success view's
 * animation-finished callback calls showState(IDLE) to close the overlay itself. release resets
 * everything to hidden IDLE.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.CountdownView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.DhStateSubView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.RecordingView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.StartPromptView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.SubmitSuccessView
import com.dradenor.yike.mvp.plugin.digitalhuman.view.state.SubmittingView

/**
 * 数字人互动浮层容器：通过 showState() 和 findSubViewByClass() 管理自己的子视图。
 * 所有子视图在构造时预生成，通过 alpha + visibility 切换。
 */
class DigitalHumanInteractContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG_UI = "container"
        const val TRANSITION_DURATION_MS = 375L
    }

    /**
     * IDLE means the container is hidden or fading out; showState reads it as the previous state
     * before overwriting it.
     */
    var currentState: DhInteractState = DhInteractState.IDLE
        private set

    private val startPromptView = StartPromptView(context)
    private val recordingView = RecordingView(context)
    private val countdownView = CountdownView(context)
    private val submittingView = SubmittingView(context)
    private val submitSuccessView = SubmitSuccessView(context)
    private val subViews: List<DhStateSubView> =
        listOf(startPromptView, recordingView, countdownView, submittingView, submitSuccessView)
    /**
     * The sub-view that last got onShow, compared by identity. RECORDING_ENDED followed by
     * WAITING_RESULT both map to submittingView, so onShow runs only once.
     */
    private var activeSubView: DhStateSubView? = null

    init {
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            0x000F0B3A, 0x8D0B0835.toInt(), 0xFF04021F.toInt()
        ))
        // Hidden until showState receives a non-IDLE state.
        visibility = View.GONE
        subViews.forEach { subView ->
            val view = subView as View
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            view.visibility = View.GONE
        }
    }

    /**
     * Returns the first child in add order that is an instance of cls, subclasses included; throws
     * IllegalStateException via error when none matches.
     */
    fun findSubViewByClass(cls: Class<out View>): View {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (cls.isInstance(child)) return child
        }
        error("Sub view ${cls.simpleName} not found")
    }

    inline fun <reified T : View> findSubView(): T {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is T) return child
        }
        error("Sub view ${T::class.simpleName} not found")
    }

    fun showState(state: DhInteractState) {
        DhLog.L_UI.i(TAG_UI, "浮层渲染 state=$state")
        val prev = currentState
        val wasHidden = prev == DhInteractState.IDLE
        // Set before any animation is cancelled, so the hide listener's IDLE check already sees
        // the new state.
        currentState = state
        // IDLE to IDLE hides at once. From any other state the overlay fades out, and the old
        // sub-view stays visible until the fade ends.
        if (state == DhInteractState.IDLE) {
            if (wasHidden) {
                animate().cancel()
                visibility = View.GONE
                alpha = 1f
                applyActiveSubView(null, currentState)
            } else {
                animateHide()
            }
            return
        }
        // The previous state is passed so the new sub-view's onShow knows where it came from.
        applyActiveSubView(activeFor(state), prev)
        if (wasHidden) {
            animateShow()
        } else {
            // Non-IDLE to non-IDLE stops any fade in progress and snaps to fully visible.
            animate().cancel()
            visibility = View.VISIBLE
            alpha = 1f
        }
    }

    private fun activeFor(state: DhInteractState): DhStateSubView? = when (state) {
        DhInteractState.IDLE_RECORDING_PROMPT -> startPromptView
        DhInteractState.RECORDING -> recordingView
        DhInteractState.RECORDING_COUNTDOWN_10S -> countdownView
        // Both states share one view, so moving between them keeps it without a new onShow.
        DhInteractState.RECORDING_ENDED, DhInteractState.WAITING_RESULT -> submittingView
        DhInteractState.RESULT_DISPATCH -> submitSuccessView
        else -> null
    }

    private fun applyActiveSubView(active: DhStateSubView?, fromState: DhInteractState) {
        // Visibility is reapplied on every call, even when the active sub-view is unchanged.
        subViews.forEach { (it as View).visibility = if (it === active) View.VISIBLE else View.GONE }
        if (active !== activeSubView) {
            activeSubView?.onHide()
            // Clears the callback when leaving the success view, so a late finish cannot force
            // IDLE over a newer state.
            if (activeSubView === submitSuccessView) {
                submitSuccessView.setOnAnimationFinished(null)
            }
            activeSubView = active
            if (active === submitSuccessView) {
                submitSuccessView.setOnAnimationFinished {
                    showState(DhInteractState.IDLE)
                }
            }
            active?.onShow(fromState)
        }
    }

    fun setCountdownSeconds(seconds: Int) {
        countdownView.setRemainingSeconds(seconds)
    }

    fun release() {
        // Detached first so releasing the success view cannot trigger showState(IDLE) mid-reset.
        submitSuccessView.setOnAnimationFinished(null)
        subViews.forEach { it.release() }
        animate().cancel()
        currentState = DhInteractState.IDLE
        visibility = View.GONE
        alpha = 1f
        applyActiveSubView(null, currentState)
    }

    private fun animateShow() {
        animate().cancel()
        visibility = View.VISIBLE
        alpha = 0f
        // Clears the end listener that animateHide may have left on the shared view animator.
        animate().alpha(1f).setDuration(TRANSITION_DURATION_MS).setListener(null).start()
    }

    private fun animateHide() {
        animate().cancel()
        animate().alpha(0f).setDuration(TRANSITION_DURATION_MS)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A showState with a non-IDLE state during the fade changes currentState, so
                    // the container is not hidden.
                    if (currentState == DhInteractState.IDLE) {
                        visibility = View.GONE
                        alpha = 1f
                        applyActiveSubView(null, currentState)
                    }
                }
            }).start()
    }

}
