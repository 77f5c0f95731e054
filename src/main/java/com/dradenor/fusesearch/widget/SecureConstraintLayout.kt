/*
 * Acts as a plain ConstraintLayout, except that failures while setting a background resource or
 * drawing children are swallowed silently.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 忽略设置背景和绘制子View时抛出的异常
 */
class SecureConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    override fun setBackgroundResource(resid: Int) {
        try {
            super.setBackgroundResource(resid)
        } catch (e: Throwable) {
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Only Exception is caught here, unlike the Throwable caught for backgrounds, so errors
        // raised while drawing still propagate.
        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
        }
    }
}
