/*
 * Classifies one touch gesture as tap or drag by how far it moves from the down point. onDown must
 * come first and resets the state; onMove latches PASS_THROUGH once either axis passes touchSlop,
 * and onUp returns CLICK or PASS_THROUGH and clears the latch.
 */
package com.dradenor.course_ai.service.videosplit

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiVideoSplitTouchRouter(private val touchSlop: Float) {
    private var downX = 0f
    private var downY = 0f
    private var passThrough = false

    enum class Action {
        NONE, CLICK, PASS_THROUGH;

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun onDown(x: Float, y: Float) {
        downX = x
        downY = y
        passThrough = false
    }

    fun onMove(x: Float, y: Float): Action {
        val proxy = PatchProxy.proxy(arrayOf<Any>(java.lang.Float.valueOf(x), java.lang.Float.valueOf(y)), this, changeQuickRedirect, false, 47324, arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE), Action::class.java)
        if (proxy.isSupported) {
            return proxy.result as Action
        }
        if (passThrough) return Action.PASS_THROUGH
        val dx = kotlin.math.abs(x - downX)
        val dy = kotlin.math.abs(y - downY)
        // Each axis is checked separately, not the straight-line distance: with slop 8, dx 6 and
        // dy 6 still count as inside.
        if (dx > touchSlop || dy > touchSlop) {
            passThrough = true
            return Action.PASS_THROUGH
        }
        return Action.NONE
    }

    fun onUp(x: Float, y: Float): Action {
        val proxy = PatchProxy.proxy(arrayOf<Any>(java.lang.Float.valueOf(x), java.lang.Float.valueOf(y)), this, changeQuickRedirect, false, 47325, arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE), Action::class.java)
        if (proxy.isSupported) {
            return proxy.result as Action
        }
        if (passThrough) {
            passThrough = false
            return Action.PASS_THROUGH
        }
        val dx = kotlin.math.abs(x - downX)
        val dy = kotlin.math.abs(y - downY)
        passThrough = false
        // An up past the slop with no prior move is still a drag; a move of exactly the slop still
        // counts as a click.
        return if (dx <= touchSlop && dy <= touchSlop) Action.CLICK else Action.PASS_THROUGH
    }
}
