/*
 * Shows a two-button bar that slides up by its own height while fading in, and slides down while
 * fading out before becoming GONE. initView wires both buttons to one callback that reports the
 * clicked text and its index. showWithAnimation and hideWithAnimation share currentAnimator,
 * isHiding and showToken. A new call cancels the running animation, and a show still waiting in
 * post is dropped once a later show or hide has started. Both methods measure the view themselves
 * when it has no height yet.
 */
package com.syronix.iot.aiteacher.composition.correct.fundamental.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.clickWithTrigger
import com.syronix.iot.aiteacher.databinding.ViewCorrectIntentWithoutVirtualManLayoutBinding

/**
 * @description: CorrectIntentViewWithoutVirtualMan 批改意图视图
 */
class CorrectIntentViewWithoutVirtualMan @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout as soon as it is constructed.
     */
    val viewBinding: ViewCorrectIntentWithoutVirtualManLayoutBinding =
        ViewCorrectIntentWithoutVirtualManLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    // 当前正在执行的动画，开始新动画前会先取消它
    private var currentAnimator: android.animation.Animator? = null

    // 是否正在执行隐藏动画
    private var isHiding = false

    // 每次显示或隐藏时递增，用于丢弃过期的显示任务
    private var showToken = 0

    /**
     * 初始化视图
     * @param button1Text 第一个按钮文本
     * @param button2Text 第二个按钮文本
     * @param onItemClick 按钮点击事件，回传被点击按钮的文本及其序号
     */
    fun initView(
        button1Text: String,
        button2Text: String,
        onItemClick: (text: String, clickIndex: Int) -> Unit
    ) {
        // 设置第一个按钮
        viewBinding.firstTextView.text = button1Text
        viewBinding.firstTextView.clickWithTrigger {
            onItemClick(button1Text, 0)
        }

        // 设置第二个按钮
        viewBinding.secondTextView.text = button2Text
        // The second button reports index 1 and the first reports index 0, so callers can tell
        // them apart even when both texts are equal.
        viewBinding.secondTextView.clickWithTrigger {
            onItemClick(button2Text, 1)
        }
    }

    /**
     * 带动画显示视图
     * @param duration 动画时长
     */
    fun showWithAnimation(duration: Long = 300) {
        // 如果视图已经显示，则直接返回
        if (visibility == View.VISIBLE && !isHiding) return

        // 如果有动画正在执行，取消它
        currentAnimator?.cancel()

        // 先设置为可见，但透明
        visibility = View.VISIBLE
        // The view goes VISIBLE only after the cancel above, because cancelling a hide animator
        // runs its end listener, which sets GONE. Alpha is zeroed here so the view stays unseen
        // until the posted slide begins.
        alpha = 0f
        // Each show claims a new token. If a show takes token 1 and a hide then raises showToken
        // to 2, the posted block sees the mismatch and returns.
        val token = ++showToken

        // 确保在视图测量完成后再开始动画
        post {
            if (token != showToken) return@post
            // 获取视图高度
            var height = height

            // 如果视图尚未测量，尝试测量它
            if (height == 0) {
                // 使用父容器的宽度，确保完整显示
                val parentWidth = (parent as? View)?.width ?: width
                // The width comes from the parent, then from this view, and falls back to the
                // screen width when both are 0.
                val widthSpec = if (parentWidth > 0) {
                    MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY)
                } else {
                    // 使用屏幕宽度作为后备
                    MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, MeasureSpec.EXACTLY)
                }

                // 允许高度自适应内容
                val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                // Height is measured as UNSPECIFIED, so measuredHeight is the content's natural
                // height.
                measure(widthSpec, heightSpec)
                height = measuredHeight
            }

            // 如果高度仍然无效，直接显示而不做动画
            if (height <= 0) {
                // With no usable height, the view is shown in place at full opacity without
                // animating.
                translationY = 0f
                alpha = 1f
                return@post
            }

            // 设置初始位置在底部外部
            translationY = height.toFloat()

            // 创建动画，从底部滑入
            val animator = ValueAnimator.ofFloat(height.toFloat(), 0f)
            animator.duration = duration
            // Alpha follows the offset. With height 200, a value of 50 gives alpha 0.75, and alpha
            // reaches 1 at translationY 0.
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                translationY = value
                // 随着动画进行，透明度逐渐变为1
                alpha = 1f - (value / height)
            }

            // 添加动画监听器
            animator.addListener(object : android.animation.AnimatorListenerAdapter() {
                // This runs on normal completion and also when a later hide cancels this animator,
                // restoring position and opacity either way.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // 动画结束后，确保视图完全可见和正确位置
                    translationY = 0f
                    alpha = 1f
                    currentAnimator = null
                }
            })

            // 保存当前动画并启动
            currentAnimator = animator
            animator.start()
        }
    }

    /**
     * 带动画隐藏视图
     * @param duration 动画时长
     * @param onEnd 动画结束回调
     */
    fun hideWithAnimation(duration: Long = 300, onEnd: (() -> Unit)? = null) {
        // 如果视图未显示，直接回调并返回
        if (visibility != View.VISIBLE) {
            // The view is already GONE or INVISIBLE, so onEnd is called at once and callers still
            // get their callback.
            onEnd?.invoke()
            return
        }

        // 如果有动画正在执行，取消它
        currentAnimator?.cancel()
        // Raising the token drops any show still queued in post, which would otherwise make the
        // view visible again after this hide.
        showToken++
        isHiding = true

        // 获取视图高度
        var height = height

        // 如果视图尚未测量，尝试测量它
        if (height == 0) {
            // 使用视图当前的宽度
            val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            // 允许高度自适应内容
            val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            // Unlike showWithAnimation, this measures against this view's current width only.
            measure(widthSpec, heightSpec)
            height = measuredHeight
        }

        // 创建动画，向底部滑出
        val animator = ValueAnimator.ofFloat(0f, height.toFloat())
        animator.duration = duration
        // This mirrors the show curve. A value of 150 out of a height of 200 gives alpha 0.25.
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            translationY = value
            // 随着动画进行，透明度逐渐变为0
            alpha = 1f - (value / height)
        }

        // 添加动画监听器
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            // This also runs when showWithAnimation cancels this animator. Because show cancels
            // before it sets VISIBLE, the GONE set here is then overridden.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // 动画结束后，隐藏视图并重置状态
                isHiding = false
                visibility = View.GONE
                translationY = 0f
                alpha = 1f
                currentAnimator = null
                onEnd?.invoke()
            }
        })

        // 保存当前动画并启动
        currentAnimator = animator
        animator.start()
    }
}
