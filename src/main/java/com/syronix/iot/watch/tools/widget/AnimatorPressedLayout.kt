/*
 * A FrameLayout that shrinks to 90% scale while pressed and grows back on release. ACTION_DOWN
 * starts animatorSetDown, which scales both axes from 1 to 0.9 over 200 ms, and ACTION_UP or
 * ACTION_CANCEL starts animatorSetUp, which scales from 0.9 back to 1. Two flags shared between
 * onTouchEvent and the animator end listeners make the grow-back wait until the shrink has
 * finished. Touch events still reach FrameLayout afterwards.
 */
package com.syronix.iot.watch.tools.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class AnimatorPressedLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This flag is true from the end of the shrink until the end of the grow-back; ACTION_UP reads
     * it to tell whether the shrink has completed.
     */
    var downFlag = false
    /**
     * This flag is set when the finger lifts or the gesture is cancelled, and cleared on each
     * ACTION_DOWN. The shrink's end listener reads it to catch a release that came while the
     * shrink was still running.
     */
    var upFlag = false

    val animatorSetDown = AnimatorSet()
    val animatorSetUp = AnimatorSet()

    /**
     * These are the shrink animators: scaleX and scaleY go from 1 to 0.9 over 200 ms, and
     * animatorSetDown plays the two together.
     */
    val upX = ObjectAnimator.ofFloat(
        this@AnimatorPressedLayout,
        "scaleX",
        1f,
        0.9f
    ).setDuration(200)

    val upY = ObjectAnimator.ofFloat(
        this@AnimatorPressedLayout,
        "scaleY",
        1f,
        0.9f
    ).setDuration(200)

    /**
     * Property initializers run in textual order before this block, so upX, upY and both sets
     * already exist when initAnimator wires them together.
     */
    init {
        initAnimator()
    }

    private fun initAnimator() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                39872,
                arrayOf<Class<*>>(),
                Void.TYPE).isSupported
        ) {
            return
        }
        animatorSetDown.playTogether(
            upX,upY
        )

        animatorSetDown.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(animation),
                        this,
                        changeQuickRedirect,
                        false,
                        39874,
                        arrayOf<Class<*>>(Animator::class.java),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                super.onAnimationEnd(animation)
                // Example: a tap released 100 ms into the 200 ms shrink sets upFlag while downFlag
                // is still false. ACTION_UP therefore starts nothing, and the grow-back starts
                // here instead.
                if (upFlag){
                    animatorSetUp.start()
                }
                downFlag = true
            }
        })

        animatorSetUp.playTogether(
            ObjectAnimator.ofFloat(
                this@AnimatorPressedLayout,
                "scaleX",
                0.9f,
                1f
            ).setDuration(200),
            ObjectAnimator.ofFloat(
                this@AnimatorPressedLayout,
                "scaleY",
                0.9f,
                1f
            ).setDuration(200)
        )

        animatorSetUp.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(animation),
                        this,
                        changeQuickRedirect,
                        false,
                        39875,
                        arrayOf<Class<*>>(Animator::class.java),
                        Void.TYPE).isSupported
                ) {
                    return
                }
                super.onAnimationEnd(animation)
                // Clearing the flag means a later ACTION_UP starts no grow-back until another
                // shrink has completed.
                downFlag = false
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val test: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            changeQuickRedirect,
            false,
            39873,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType)
        if (test.isSupported
        ) {
            // The redirected result replaces all touch handling here, including the call to super.
            return test.result as Boolean
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animatorSetDown.start()
                upFlag = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                upFlag  = true
                // The isRunning check keeps a second release event from restarting a grow-back
                // that is already under way.
                if (downFlag && !animatorSetUp.isRunning) {
                    animatorSetUp.start()
                }
            }
        }
        // The result comes from FrameLayout. If the view is not clickable, it returns false for
        // ACTION_DOWN, and the later UP events that start the grow-back are then not delivered to
        // this view.
        return super.onTouchEvent(event)
    }

}
