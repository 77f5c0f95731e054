/*
 * Wraps the Lottie view so that exceptions from drawing, setting a composition or setting a
 * drawable are caught and dropped, and the app continues past them.
 */
package com.syronix.iot.zphybrid.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition

open class SecureLottieAnimationView @JvmOverloads constructor(context: Context,
                                   attrs: AttributeSet? = null,
                                   defStyleAttr: Int = 0) : LottieAnimationView(context, attrs, defStyleAttr) {


    /**
     * Catches any Exception, so a failed frame is skipped rather than crashing.
     */
    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        }catch (e : Exception) {

        }
    }

    override fun setComposition(composition: LottieComposition) {
        try {
            super.setComposition(composition)
        } catch (e: IllegalStateException){

        }
    }

    /**
     * Only NullPointerException is caught here; other exceptions still propagate.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        try {
            super.setImageDrawable(drawable)
        }catch (e : NullPointerException){

        }
    }
}
