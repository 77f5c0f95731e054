package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose resource-based background and compound-drawable setters drop any failure from the
 * superclass call instead of propagating it to the caller.
 */
open class SecureTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    AppCompatTextView(context, attrs, defStyle) {
    override fun setBackgroundResource(resid: Int) {
        // Only Exception is caught here, so errors still propagate, unlike the drawable setters
        // below, which also swallow errors.
        try {
            super.setBackgroundResource(resid)
        } catch (e: Exception) { }
    }

    /**
     * Sets the Drawables (if any) to appear to the start of, above, to the end of,
     * and below the text.
     * @param start the first Drawable to be drawn before the text in the
     *             start-to-end direction
     * @param top the Drawable to be drawn above the text
     * @param end the second Drawable to be drawn after the text in the
     *             start-to-end direction
     * @param bottom the Drawable to be drawn below the text
     * @see .setCompoundDrawables
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
            start: Int,
            top: Int,
            end: Int,
            bottom: Int
    ) {
        // Throwable is caught, so errors as well as exceptions from resolving these ids are
        // discarded and the call returns silently.
        try {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        } catch (t: Throwable) {
        }
    }

    /**
     * Sets the Drawables (if any) to appear to the start of, above, to the end of,
     * and below the text. Use 0 if you do not want a Drawable there. The
     * Drawables' bounds will be set to their intrinsic bounds.
     *
     * Calling this method will overwrite any Drawables previously set using
     * [.setCompoundDrawables] or related methods.
     *
     * @param left Resource identifier of the left Drawable.
     * @param top Resource identifier of the top Drawable.
     * @param right Resource identifier of the right Drawable.
     * @param bottom Resource identifier of the bottom Drawable.
     *
     * @see .setCompoundDrawables
     * @see .setCompoundDrawablesRelative
     *
     * @attr ref android.R.styleable#TextView_drawableLeft
     * @attr ref android.R.styleable#TextView_drawableTop
     * @attr ref android.R.styleable#TextView_drawableRight
     * @attr ref android.R.styleable#TextView_drawableBottom
     */
    override fun setCompoundDrawablesWithIntrinsicBounds(
            @DrawableRes left: Int,
            @DrawableRes top: Int,
            @DrawableRes right: Int,
            @DrawableRes bottom: Int
    ) {
        // Same handling as the relative variant: any Throwable is swallowed and nothing is
        // reported.
        try {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        } catch (t: Throwable) {
        }
    }
}
