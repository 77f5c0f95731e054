/*
 * An AppCompatImageView that swallows any Throwable from setImageResource and
 * setBackgroundResource; it is open, so subclasses inherit this guarding.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * 忽略设置图片和背景时抛出的异常
 */
open class SecureImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Only resource-id setters are guarded; other image setters keep the inherited behavior.
     */
    override fun setImageResource(resId: Int) {
        try {
            super.setImageResource(resId)
        } catch (e: Throwable) {
        }
    }

    override fun setBackgroundResource(resid: Int) {
        try {
            super.setBackgroundResource(resid)
        } catch (e: Throwable) {
        }
    }
}
