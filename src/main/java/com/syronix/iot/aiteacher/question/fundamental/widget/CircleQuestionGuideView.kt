/*
 * Shows a guide overlay that loops a Lottie animation from a bundled asset and passes taps on its
 * inner image to a caller-supplied close callback.
 */
package com.syronix.iot.aiteacher.question.fundamental.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.clickWithTrigger
import com.syronix.iot.aiteacher.databinding.ViewCircleQuestionGuideBinding

/**
 * 圈题引导视图
 */
class CircleQuestionGuideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    val viewBinding =
            ViewCircleQuestionGuideBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        viewBinding.lottieAnimationView.apply {
            setAnimation("circle_question_guide.json")
            // -1 makes the animation repeat without end.
            repeatCount = -1
        }

    }

    /**
     * This overloads the View method with a Kotlin function, and the callback fires only for taps
     * on imageView, not on the whole view.
     */
    fun setOnClickListener(onCloseClick: () -> Unit) {
        viewBinding.imageView.clickWithTrigger {
            onCloseClick.invoke()
        }
    }
}
