/*
 * A FrameLayout whose setBackgroundResource swallows any Throwable, so a failed resource load
 * never reaches the caller; everything else is inherited unchanged.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 忽略设置背景时抛出的异常
 */
class SecureFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    override fun setBackgroundResource(resid: Int) {
        try {
            super.setBackgroundResource(resid)
        } catch (e: Throwable) {
        }
    }
}
