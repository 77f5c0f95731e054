/*
 * The children are stacked in the order they are added: the halo at the back, then the bottom
 * capsule, the text capsule, and the corner piece on top. bind supplies the colours and tap
 * handler, and prepareForAppear resets the view to transparent and inert before fadeIn. fadeIn
 * neither starts the halo nor enables taps; startHaloAfterAppear and setInteractionEnabled do
 * those separately. Only one fade runs at a time: starting a new fade cancels the old one, and a
 * cancelled fade never calls its onEnd. release stops everything and drops the click handler.
 */
package com.dradenor.yike.mvp.plugin.iamready.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.plugin.iamready.IAmReadyConstants
import com.dradenor.yike.mvp.plugin.iamready.skin.IAmReadySkinColors

/**
 * The "I'm ready" capsule button: a bottom capsule in the skin's bottom colour, the top capsule in
 * the background colour holding the text, a small corner piece, and a halo that pulses behind the
 * capsule once the button has appeared. Sizes come from IAmReadyConstants (dp), scaled by
 * IAmReadyConstants.PAD_SCALE on a tablet. Interaction stays off until setInteractionEnabled(true).
 */
class IAmReadyButtonView(context: Context) : FrameLayout(context) {

    /**
     * Applied to every dp size through dp() and to the text size.
     */
    private val scale: Float = if (ScreenDensityUtil.isTablet(context)) IAmReadyConstants.PAD_SCALE else 1f
    private val haloView = View(context)
    private val bottomCapsule = View(context)
    private val cornerView = View(context)
    private val textView = TextView(context)
    private var haloAnimator: Animator? = null
    private var fadeAnimator: Animator? = null
    private var onClick: (() -> Unit)? = null

    init {
        // Clipping is turned off so the halo can still be seen when it scales past the view's
        // bounds.
        clipChildren = false
        clipToPadding = false
        val capsuleHeight = dp(IAmReadyConstants.CAPSULE_HEIGHT_DP)
        addView(haloView, LayoutParams(LayoutParams.MATCH_PARENT, dp(IAmReadyConstants.HALO_HEIGHT_DP)).apply {
            leftMargin = dp(IAmReadyConstants.HALO_HORIZONTAL_INSET_DP)
            rightMargin = dp(IAmReadyConstants.HALO_HORIZONTAL_INSET_DP)
            topMargin = dp(IAmReadyConstants.TOP_CAPSULE_TOP_DP)
        })
        // Invisible until startHaloAfterAppear runs.
        haloView.alpha = 0f
        addView(bottomCapsule, LayoutParams(LayoutParams.MATCH_PARENT, capsuleHeight).apply {
            leftMargin = dp(IAmReadyConstants.CAPSULE_HORIZONTAL_INSET_DP)
            rightMargin = dp(IAmReadyConstants.CAPSULE_HORIZONTAL_INSET_DP)
            topMargin = dp(IAmReadyConstants.BOTTOM_CAPSULE_TOP_DP)
        })
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, IAmReadyConstants.TEXT_SIZE_SP * scale)
        val padding = dp(IAmReadyConstants.TEXT_HORIZONTAL_PADDING_DP)
        textView.setPadding(padding, 0, padding, 0)
        textView.minWidth = dp(IAmReadyConstants.MIN_WIDTH_DP)
        textView.maxLines = 1
        // The text view sets the button's width, wrapping its text but never narrower than
        // MIN_WIDTH_DP; the halo and bottom capsule stretch to match it.
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, capsuleHeight).apply {
            leftMargin = dp(IAmReadyConstants.CAPSULE_HORIZONTAL_INSET_DP)
            rightMargin = dp(IAmReadyConstants.CAPSULE_HORIZONTAL_INSET_DP)
            topMargin = dp(IAmReadyConstants.TOP_CAPSULE_TOP_DP)
        })
        addView(cornerView, LayoutParams(dp(IAmReadyConstants.CORNER_WIDTH_DP), dp(IAmReadyConstants.CORNER_HEIGHT_DP)).apply {
            leftMargin = dp(IAmReadyConstants.CORNER_LEFT_IN_LAYER_DP)
            topMargin = dp(IAmReadyConstants.CORNER_TOP_IN_LAYER_DP)
        })
        setInteractionEnabled(false)
        // Checks isEnabled again, so a tap while interaction is off is ignored.
        setOnClickListener { if (isEnabled) onClick?.invoke() }
    }

    /** Shows [content] in the skin's colours; [onClick] runs on a tap while interaction is on. */
    fun bind(content: String, colors: IAmReadySkinColors, onClick: () -> Unit) {
        this.onClick = onClick
        textView.text = content
        textView.setTextColor(colors.text)
        val radius = dp(IAmReadyConstants.CORNER_RADIUS_DP).toFloat()
        textView.background = capsule(colors.background, radius)
        bottomCapsule.background = capsule(colors.backgroundBottom, radius)
        haloView.background = capsule(colors.background, radius)
        // A radius of half the height gives the corner piece fully rounded ends.
        cornerView.background = capsule(colors.background, dp(IAmReadyConstants.CORNER_HEIGHT_DP) / 2f)
    }

    /** The state before fadeIn: transparent and not interactive. */
    fun prepareForAppear() {
        // Cancelling means a pending fade's onEnd is never called.
        fadeAnimator?.cancel()
        alpha = 0f
        setInteractionEnabled(false)
    }

    fun fadeIn(onEnd: () -> Unit) {
        fade(1f, onEnd)
    }

    /** Fades out with interaction off; the halo stops first. */
    fun fadeOut(onEnd: () -> Unit) {
        // Interaction is turned off first so the button cannot be tapped while it fades out.
        setInteractionEnabled(false)
        stopHalo()
        fade(0f, onEnd)
    }

    /** The halo grows by HALO_SCALE_DELTA and fades, over and over, until release or fadeOut. */
    fun startHaloAfterAppear() {
        // Stopping the halo first keeps a second call from leaving two animators running.
        stopHalo()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = IAmReadyConstants.HALO_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val f = it.animatedValue as Float
                // Halfway through a cycle the halo is at scale 1 + HALO_SCALE_DELTA / 2 and alpha
                // 0.5, and it jumps back to scale 1 and alpha 1 when the cycle repeats.
                val s = 1f + IAmReadyConstants.HALO_SCALE_DELTA * f
                haloView.scaleX = s
                haloView.scaleY = s
                haloView.alpha = 1f - f
            }
        }
        haloAnimator = animator
        animator.start()
    }

    fun setInteractionEnabled(enabled: Boolean) {
        // Both flags are set together so the view neither accepts clicks nor passes the isEnabled
        // check.
        isEnabled = enabled
        isClickable = enabled
    }

    /** Stops every animation and drops the click handler; the caller removes the view. */
    fun release() {
        stopHalo()
        fadeAnimator?.cancel()
        fadeAnimator = null
        onClick = null
        setInteractionEnabled(false)
    }

    private fun fade(target: Float, onEnd: () -> Unit) {
        fadeAnimator?.cancel()
        // Starts from the current alpha, so a fade that replaces one midway carries on without a
        // jump.
        val animator = ObjectAnimator.ofFloat(this, View.ALPHA, alpha, target).apply {
            duration = IAmReadyConstants.FADE_DURATION_MS
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // Clears the field only if no newer fade has replaced this one.
                if (fadeAnimator === animator) fadeAnimator = null
                if (!cancelled) onEnd()
            }
        })
        fadeAnimator = animator
        animator.start()
    }

    private fun stopHalo() {
        haloAnimator?.cancel()
        haloAnimator = null
        // Puts the halo back at rest: hidden and unscaled.
        haloView.alpha = 0f
        haloView.scaleX = 1f
        haloView.scaleY = 1f
    }

    private fun capsule(color: Int, radius: Float): GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
    }

    /**
     * For example, 10 dp at scale 1 and density 2.75 gives 27.5 + 0.5, truncated to 28 px.
     */
    private fun dp(value: Float): Int = dp(context, value * scale)

    companion object {
        private fun dp(context: Context, value: Float): Int =
            (value * context.resources.displayMetrics.density + 0.5f).toInt()

        /** Bottom-right of the course container, ROOT_HEIGHT_DP high, with its margins. */
        @JvmStatic
        fun parentLayoutParams(context: Context): ViewGroup.LayoutParams {
            // The companion has no instance, so the tablet scale is worked out again here.
            val scale = if (ScreenDensityUtil.isTablet(context)) IAmReadyConstants.PAD_SCALE else 1f
            return LayoutParams(LayoutParams.WRAP_CONTENT, dp(context, IAmReadyConstants.ROOT_HEIGHT_DP * scale)).apply {
                // Anchors the button to the bottom-end corner of a FrameLayout parent.
                gravity = Gravity.BOTTOM or Gravity.END
                rightMargin = dp(context, IAmReadyConstants.RIGHT_MARGIN_DP * scale)
                bottomMargin = dp(context, IAmReadyConstants.BOTTOM_MARGIN_DP * scale)
            }
        }
    }
}
