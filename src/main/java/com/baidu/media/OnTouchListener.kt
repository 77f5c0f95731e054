/*
 * A callback that receives an Android MotionEvent and returns nothing.
 */
package com.baidu.media

import android.view.MotionEvent

interface OnTouchListener {
    fun onTouch(event: MotionEvent)
}
