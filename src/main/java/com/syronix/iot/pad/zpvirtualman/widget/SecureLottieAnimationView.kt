/*
 * Extends LottieAnimationView and swallows selected exceptions instead of letting them propagate:
 * any Exception from onDraw, IllegalStateException from setComposition and NullPointerException
 * from setImageDrawable. Each override otherwise delegates unchanged to the parent. The class is
 * open, so subclasses inherit this behaviour.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition

open class SecureLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        try {
            // If the parent throws partway through, the frame is left as far as it got and nothing
            // is logged.
            super.onDraw(canvas)
        } catch (e: Exception) {
            // 捕获所有异常
        }
    }

    override fun setComposition(composition: LottieComposition) {
        try {
            super.setComposition(composition)
        } catch (e: IllegalStateException) {
            // 忽略 IllegalStateException
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        try {
            super.setImageDrawable(drawable)
        } catch (e: NullPointerException) {
            // 忽略 NullPointerException
        }
    }

}
