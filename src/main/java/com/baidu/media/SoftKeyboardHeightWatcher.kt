/*
 * Detects the soft keyboard opening and closing by measuring the window's visible display frame on
 * every global layout pass of the activity's decor view. The layout listener is registered in the
 * constructor, so watching starts immediately. release must be called to unregister it and drop
 * the callback. Only height changes of more than 200 pixels are reported.
 */
package com.baidu.media

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftKeyboardHeightWatcher(activity: Activity) {

    private val decorView: View = activity.window.decorView

    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // Height of the visible display frame at the last detected change
    var keyboardHeight = 0

    private var listener: OnSoftKeyBoardChangeListener? = null

    init {
        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                val height = rect.height()
                // The first layout pass only records a baseline height and reports nothing.
                if (keyboardHeight != 0) {
                    if (keyboardHeight != height) {
                        // Example: with a baseline of 1800, a frame of 1000 passes 800 to
                        // onKeyboardShow, and 1000 becomes the new baseline. A change of 200 or
                        // less leaves the baseline untouched.
                        if (keyboardHeight - height > 200) {
                            listener?.onKeyboardShow(keyboardHeight - height)
                            keyboardHeight = height
                        } else if (height - keyboardHeight > 200) {
                            listener?.onKeyboardHide(height - keyboardHeight)
                            keyboardHeight = height
                        }
                    }
                } else {
                    keyboardHeight = height
                }
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener: OnSoftKeyBoardChangeListener?) {
        listener = onSoftKeyBoardChangeListener
    }

    /**
     * A second call finds the layout listener null and only clears the callback again.
     */
    fun release() {
        globalLayoutListener?.let {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        listener = null
        globalLayoutListener = null
    }

    interface OnSoftKeyBoardChangeListener {

        fun onKeyboardShow(height: Int)

        fun onKeyboardHide(height: Int)
    }
}
