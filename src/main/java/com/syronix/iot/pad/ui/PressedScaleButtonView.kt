/*
 * A button that shrinks to 85% scale while pressed and returns to full size on release or cancel.
 * It then passes every event to the base class, so normal click handling still runs.
 */
package com.syronix.iot.pad.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton

class PressedScaleButtonView(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scaleX = 1.0f
                scaleY = 1.0f
            }
            MotionEvent.ACTION_DOWN -> {
                scaleX = 0.85f
                scaleY = 0.85f
            }
        }

        return super.onTouchEvent(event)
    }
}
