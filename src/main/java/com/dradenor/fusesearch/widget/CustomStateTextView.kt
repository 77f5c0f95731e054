/*
 * Makes a text view shrink while pressed: setPressed passes the state to the parent class, then
 * scales both axes to shrinkScale on press and back to 1 on release. Each method first offers its
 * call to PatchProxy, which can handle it and skip the body.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Text view that shrinks to [shrinkScale] while it is pressed.
 */
class CustomStateTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    StateTextView(context, attrs, defStyle) {

    /**
     * Used for both axes on press; for example, 0.9 draws the view at 90% of its size.
     */
    var shrinkScale = 0.9f

    private fun setScale(scale: Float) {
        // Robust hot-fix hook: a patch may replace this method
        if (PatchProxy.proxy(arrayOf<Any?>(scale), this, changeQuickRedirect, false, 50897,
                arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE).isSupported)
            return
        scaleX = scale
        scaleY = scale
    }

    override fun setPressed(pressed: Boolean) {
        // The Boolean is passed as a byte, 1 for pressed and 0 for released.
        if (PatchProxy.proxy(arrayOf<Any?>(if (pressed) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 50896,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported)
            return
        super.setPressed(pressed)
        if (pressed) {
            setScale(shrinkScale)
        } else {
            // Release resets to exactly 1 rather than undoing shrinkScale, so repeated presses
            // never compound the scaling.
            setScale(1f)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
