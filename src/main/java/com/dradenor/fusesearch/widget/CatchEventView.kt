/*
 * A clickable overlay that swallows touches and reports them through one CatchEventCallBack. A tap
 * reaches onEvent through the click listener set in init. onTouchEvent reports a vertical drag
 * past the touch slop once per gesture and consumes horizontal drags silently. The isCatch flag,
 * shared by the move and up branches, keeps a caught drag from also ending as a click, and
 * setCatchState switches catching and visibility together.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 遮罩层，用以拦截touch事件
 */
class CatchEventView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private var mLastMotionX = 0f
    private var mLastMotionY = 0f
    private var mCallBack: CatchEventCallBack? = null
    /**
     * Kept equal to the visibility by setCatchState; while it is false, drags are not caught and
     * go to the default handling.
     */
    private var mCatchEvent: Boolean = true
    /**
     * Distance in pixels a finger must travel before a move counts as a drag, read once from the
     * platform for this context.
     */
    private var mTouchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
    /**
     * True from the first caught move until up or cancel, which blocks repeat onEvent calls within
     * one gesture.
     */
    private var isCatch = false

    init {
        // Being clickable makes the base View consume the whole gesture, so touches never reach
        // views underneath even when nothing is caught.
        isClickable = true
        isFocusable = true
        setOnClickListener {
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 50851, arrayOf<Class<*>>(
                    CatchEventView::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            mCallBack?.onEvent()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val ev = PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 50848, arrayOf(MotionEvent::class.java), Boolean::class.javaPrimitiveType)
        if (ev.isSupported) {
            return ev.result as Boolean
        }
        when (event?.action) {
            MotionEvent.ACTION_MOVE -> {
                val dx = mLastMotionX - event!!.x
                val dy = mLastMotionY - event.y
                val adx = Math.abs(dx)
                val ady = Math.abs(dy)
                // Offsets are measured from the ACTION_DOWN point, not the previous move. A
                // vertical drag past the touch slop fires onEvent once per gesture, guarded by
                // isCatch. A horizontal move past the touch slop is consumed silently.
                if (ady > adx) {
                    // With a slop of 8 px, a down at (100, 100) and a move to (103, 112) give ady
                    // 12 > adx 3 and 12 > 8, so onEvent fires. Later moves in the same gesture
                    // skip this branch.
                    if (ady > mTouchSlop && mCatchEvent && !isCatch) {
                        mCallBack?.onEvent()
                        isCatch = true
                        return true
                    }
                } else {
                    // This also sets isCatch, so a drag that starts sideways never fires onEvent,
                    // even if it later turns vertical.
                    if (adx > mTouchSlop && mCatchEvent) {
                        isCatch = true
                        return true
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // Falls through to super so the base view can start its press and click tracking.
                mLastMotionX = event!!.x
                mLastMotionY = event.y
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Returning true without calling super keeps the base view from turning this up
                // event into a click, so a caught drag is not reported a second time.
                if (isCatch) {
                    isCatch = false
                    return true
                }
            }
            else -> {
            }
        }
        return super.onTouchEvent(event)
    }

    fun setCallBack(callBack: CatchEventCallBack) {
        if (PatchProxy.proxy(arrayOf<Any>(callBack), this, changeQuickRedirect, false, 50847, arrayOf(CatchEventCallBack::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mCallBack = callBack
    }

    fun setCatchState(isCatch: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>((if (isCatch) 1 else 0).toByte()), this, changeQuickRedirect, false, 50846, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        this.mCatchEvent = isCatch
        // GONE takes the overlay out of touch dispatch entirely, so turning catching off also lets
        // touches reach the views below.
        visibility = if (isCatch) View.VISIBLE else View.GONE
    }

    interface CatchEventCallBack {
        fun onEvent()
    }

    companion object {
        // Robust hot-fix redirect, consulted by PatchProxy before each method body
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
