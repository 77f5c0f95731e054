/*
 * Dims the view to show its state: alpha 0.4 (or a value the caller gives) while disabled, 0.6
 * while pressed and 1 otherwise. It also ignores exceptions thrown while setting a background
 * resource.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet

open class StateTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    SecureTextView(context, attrs, defStyle) {
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Pressed dimming is skipped while disabled, so the disabled alpha is kept.
        if(isEnabled)
            this.alpha = if (pressed) 0.6f else 1f
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.alpha = if (enabled) 1f else 0.4f
    }

    fun setEnabled(enabled: Boolean, alpha:Float) {
        super.setEnabled(enabled)
        this.alpha = if (enabled) 1f else alpha
    }

    override fun setBackgroundResource(resid: Int) {
        try {
            super.setBackgroundResource(resid)
        } catch (e: Exception) { }
    }
}
