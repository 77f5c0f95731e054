/*
 * A bottom panel that shows an intent label with two tap targets and slides itself in and out by
 * animating translationY and alpha together. showWithAnimation and hideWithAnimation share
 * currentAnimator, isHiding and showRequest, and each cancels any running animation before it
 * starts its own. Showing defers its work with post and drops stale posts, while hiding starts at
 * once and sets the view GONE when it finishes.
 */
package com.syronix.iot.aiteacher.question.fundamental.widget

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.clickWithTrigger
import com.syronix.iot.aiteacher.databinding.ViewCircleQuestionIntentLayoutBinding

class CircleQuestionIntentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val viewBinding =
        ViewCircleQuestionIntentLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    // 用于跟踪当前的动画，避免重复触发
    private var currentAnimator: android.animation.Animator? = null
    /**
     * This is true from the start of a hide until its animator ends, which lets a show interrupt a
     * hide even though visibility is still VISIBLE.
     */
    private var isHiding = false
    /**
     * Every show and every hide bumps this token, and a posted show block runs only if no newer
     * call came after it.
     */
    private var showRequest = 0

    fun initView(
        intentName: String,
        onHintClick: (String) -> Unit,
        onAskTeacherClick: () -> Unit,
    ) {
        viewBinding.firstTextView.text = intentName
        viewBinding.firstTextView.clickWithTrigger {
            // The label's text is read at tap time and passed to the callback.
            onHintClick.invoke(viewBinding.firstTextView.text.toString())
        }
        viewBinding.secondTextView.clickWithTrigger {
            onAskTeacherClick.invoke()
        }
    }

    /**
     * 执行上滑动画并显示视图
     * @param duration 动画时长，默认300ms
     */
    fun showWithAnimation(duration: Long = 300L) {
        // 如果视图已经可见，不需要执行动画
        if (visibility == VISIBLE && !isHiding) {
            return
        }

        // 取消之前的动画（如果有）
        currentAnimator?.cancel()

        // This must come after cancel(), because cancelling a running hide fires its
        // onAnimationEnd, which sets the view GONE.
        visibility = VISIBLE
        // 设置初始alpha为0，这样动画开始时就是不可见的
        alpha = 0f
        val request = ++showRequest

        // 使用post确保布局完成后再获取高度
        post {
            // For example, if a hide follows a show before the post runs, showRequest becomes 2
            // while request is 1, so the slide-in is skipped.
            if (request != showRequest) return@post
            // 获取视图高度，如果高度为0，先测量
            var height = this.height
            if (height == 0) {
                // The view is measured at the parent's width, or else its own width, or else the
                // screen width, with an unbounded height to get its natural height.
                val measureWidth = (parent as? View)?.width ?: width
                measure(
                    MeasureSpec.makeMeasureSpec(
                        if (measureWidth > 0) measureWidth else resources.displayMetrics.widthPixels,
                        MeasureSpec.EXACTLY
                    ),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                height = measuredHeight
            }

            // 确保高度有效，否则直接显示
            if (height <= 0) {
                translationY = 0f
                alpha = 1f
                return@post
            }

            // 设置初始位置在底部
            translationY = height.toFloat()

            // 创建上滑动画：从底部滑到顶部，alpha同步变化
            val animator = ValueAnimator.ofFloat(height.toFloat(), 0f)
            animator.duration = duration
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                translationY = value
                // 计算alpha：当translationY从height变为0时，alpha从0变为1
                // 使用线性插值，确保平滑过渡
                alpha = 1f - (value / height)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                // This also runs when the animator is cancelled, so an interrupted slide-in snaps
                // to fully shown.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // 动画结束后确保alpha和位置都恢复正常
                    translationY = 0f
                    alpha = 1f
                    currentAnimator = null
                }
            })

            // 保存动画引用
            currentAnimator = animator

            // 开始动画
            animator.start()
        }
    }

    /**
     * 执行下滑动画并隐藏视图
     * @param duration 动画时长，默认300ms
     * @param onEnd 动画结束回调
     */
    fun hideWithAnimation(duration: Long = 300L, onEnd: (() -> Unit)? = null) {
        // 如果视图已经隐藏，不需要执行动画
        if (visibility != VISIBLE) {
            // The callback still fires when there is nothing to hide, so callers can rely on it.
            onEnd?.invoke()
            return
        }

        // 取消之前的动画（如果有）
        currentAnimator?.cancel()
        // This cancels any show still waiting in post, so it cannot show the view again after this
        // hide.
        showRequest++
        isHiding = true

        // 获取视图高度，如果高度为0，先测量
        var height = this.height
        if (height == 0) {
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            height = measuredHeight
        }

        // 创建下滑动画：从当前位置滑到底部，alpha同步变化到0
        val animator = ValueAnimator.ofFloat(0f, height.toFloat())
        animator.duration = duration
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            translationY = value
            // 计算alpha：当translationY从0变为height时，alpha从1变为0
            alpha = 1f - (value / height)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                // This also runs on cancel, for example when a show interrupts the hide, so onEnd
                // is still called and the position is reset for the next show.
                visibility = GONE
                isHiding = false
                translationY = 0f
                alpha = 1f
                currentAnimator = null
                onEnd?.invoke()
            }
        })

        // 保存动画引用
        currentAnimator = animator

        // 开始动画
        animator.start()
    }
}
