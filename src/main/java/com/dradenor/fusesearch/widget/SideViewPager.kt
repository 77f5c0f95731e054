/*
 * Records the x position where each gesture starts as it is dispatched, then, when the finger
 * lifts, compares it with the end position to detect a swipe beyond the first or last page and
 * fire the matching callback. The threshold is compared with raw MotionEvent x values, starts at
 * 200 and can be changed through setCriticalValue.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.baidu.homework.common.ui.widget.SecureViewPager

class SideViewPager @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) :
        SecureViewPager(context, attrs) {

    private var startX = 0f
    /**
     * 关键值
     */
    private var criticalValue = 200

    var onLeftBorderSlide: (() -> Unit)? = null
    var onRightBorderSlide: (() -> Unit)? = null


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            startX = event.x
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            // A leftward drag longer than criticalValue on the last page fires onRightBorderSlide;
            // for example, a start of 500 and an end of 250 gives 250, which exceeds 200.
            if (startX - event.x > criticalValue && adapter != null
                    && currentItem == adapter!!.count - 1) {
                onRightBorderSlide?.invoke()
            }
            // 从左边往右边划
            if (event.x - startX > criticalValue && currentItem == 0) {
                onLeftBorderSlide?.invoke()
            }
        }
        return super.onTouchEvent(event)
    }




    fun setCriticalValue(value: Int) {
        this.criticalValue = value
    }
}
