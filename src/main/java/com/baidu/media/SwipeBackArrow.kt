/*
 * Holds seven points, a to g, for the swipe-back arrow. reset places all of them from an offset,
 * and update then recomputes only a, b and c from the drag amount, leaving d to g as reset set
 * them.
 */
package com.baidu.media

import com.syronix.iot.pad.fundamental.swipeback.SwipeBackView

/**
 * 绘制中心箭头
 */
class SwipeBackArrow {

    var ax = 0f
        private set
    var ay = 0f
        private set
    var bx = 0f
        private set
    var by = 0f
        private set
    var cx = 0f
        private set
    var cy = 0f
        private set
    var dx = 0f
        private set
    var dy = 0f
        private set
    var ex = 0f
        private set
    var ey = 0f
        private set
    var fx = 0f
        private set
    var fy = 0f
        private set
    var gx = 0f
        private set
    var gy = 0f
        private set

    /**
     * 根据横向偏移计算箭头的三个点，其余点保持不变
     */
    fun update(change: Float) {
        // For change = 100, a and c get x = 50 + 50·ARROW_RATE and b gets x = 50 − 50·ARROW_RATE.
        // a and c sit 100·ARROW_RATE above and below the center, so the arrow grows with the drag.
        ax = change / 2 + change * SwipeBackView.ARROW_RATE / 2
        ay = SwipeBackView.VIEW_HEIGHT / 2f - change * SwipeBackView.ARROW_RATE
        bx = change / 2 - change * SwipeBackView.ARROW_RATE / 2
        by = SwipeBackView.VIEW_HEIGHT / 2f
        cx = change / 2 + change * SwipeBackView.ARROW_RATE / 2
        cy = SwipeBackView.VIEW_HEIGHT / 2f + change * SwipeBackView.ARROW_RATE
    }

    fun reset(offset: Float) {
        ax = 0f
        ay = 0f
        bx = 0f
        by = SwipeBackView.VIEW_HEIGHT * 2.toFloat() / 9
        // c, d and e share x = offset, and a, b, f and g share x = 0, with y rising from 0 to
        // VIEW_HEIGHT.
        cx = offset
        cy = SwipeBackView.VIEW_HEIGHT.toFloat() / 3
        dx = offset
        dy = SwipeBackView.VIEW_HEIGHT.toFloat() / 2
        ex = offset
        ey = SwipeBackView.VIEW_HEIGHT * 2.toFloat() / 3
        fx = 0f
        fy = SwipeBackView.VIEW_HEIGHT * 7.toFloat() / 9
        gx = 0f
        gy = SwipeBackView.VIEW_HEIGHT.toFloat()
    }
}
