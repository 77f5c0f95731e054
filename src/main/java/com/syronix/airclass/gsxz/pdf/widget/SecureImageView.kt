/*
 * Both resource setters are wrapped so that any Throwable thrown while setting the image or
 * background resource is dropped and never reaches the caller.
 */
package com.syronix.airclass.gsxz.pdf.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 避免设置资源时抛出异常导致crash
 */
class SecureImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    override fun setImageResource(resId: Int) {

        // Catches Throwable rather than Exception, so Errors raised here are dropped as well.
        try {
            super.setImageResource(resId)
        } catch (ignore: Throwable) {
        }
    }

    override fun setBackgroundResource(resid: Int) {

        try {
            super.setBackgroundResource(resid)
        } catch (ignore: Throwable) {
        }
    }
}
