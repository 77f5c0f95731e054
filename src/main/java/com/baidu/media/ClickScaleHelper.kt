/*
 * Gives a view a press animation: it shrinks to 0.9 scale while touched and springs back to full
 * size on release. Each call to addClickScale builds two animator sets and two flags that only the
 * closures for that view share. The touch listener starts the shrink; release or cancel either
 * starts the grow-back at once or leaves it to the shrink's end listener. The grow-back's end
 * listener then clears the state. When PatchProxy reports a call as supported, its result replaces
 * the body of that method.
 */
package com.baidu.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object ClickScaleHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    private var scaleRunning = false
    /**
     * Runs resetScale, which only clears scaleRunning through setScaleRunning.
     */
    private var resetTask = Runnable { resetScale() }
    /**
     * 为当前的View添加点击缩放的效果
     */
    @JvmStatic
    fun View.addClickScale() {
        // When the patch proxy handles the call, no animators or touch listener are set up.
        if (PatchProxy.proxy(arrayOf<Any>(this), null, changeQuickRedirect, true, 39840, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // upFlag records that the finger has lifted since the last press, and downFlag records
        // that the shrink has finished and the grow-back has not.
        val upFlag = BooleanRef()
        val downFlag = BooleanRef()
        val animatorSetDown = AnimatorSet()
        val animatorSetUp = AnimatorSet()


        // Both axes shrink together from 1 to 0.9 over 100 ms.
        animatorSetDown.playTogether(
            ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.9f).setDuration(100),
            ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.9f).setDuration(100)
        )
        animatorSetDown.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 39852, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) {
                    super.onAnimationEnd(animation)
                    // A release that came before the shrink finished is handled here. For example,
                    // with DOWN at 0 ms and UP at 50 ms, downFlag is still false at UP, so the
                    // grow-back starts here at 100 ms.
                    if (upFlag.value) {
                        animatorSetUp.start()
                    }
                    // The flag is set after the grow-back may have started, so a later UP sees it
                    // running and does not restart it.
                    downFlag.value = true
                }
            }
        })
        // Grows back from 0.9 to 1 over 200 ms, twice as long as the shrink.
        animatorSetUp.playTogether(
            ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1f).setDuration(200),
            ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1f).setDuration(200)
        )

        animatorSetUp.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 39853, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported) {
                    super.onAnimationEnd(animation)
                    // Once the grow-back ends, the next release must wait for a new shrink to
                    // finish.
                    downFlag.value = false
                }
            }
        })

        // This replaces any touch listener the view already had.
        setOnTouchListener { view, event ->
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(animatorSetDown, upFlag, downFlag, animatorSetUp, this, view, event), null, changeQuickRedirect, true, 39851,
                arrayOf<Class<*>>(AnimatorSet::class.java, BooleanRef::class.java, BooleanRef::class.java, AnimatorSet::class.java, View::class.java, View::class.java, MotionEvent::class.java),
                java.lang.Boolean.TYPE)
            if (result.isSupported) {
                result.result as Boolean
            } else {
                when {
                    event.action == MotionEvent.ACTION_DOWN -> {
                        animatorSetDown.start()
                        // A new press cancels any earlier release, so the shrink's end listener
                        // will not start the grow-back.
                        upFlag.value = false
                    }
                    (event.action == MotionEvent.ACTION_UP) or (event.action == MotionEvent.ACTION_CANCEL) -> {
                        upFlag.value = true
                        // After a long press the shrink has already ended, so the grow-back starts
                        // here. The running check keeps it from restarting if it is already
                        // playing.
                        if (downFlag.value && !animatorSetUp.isRunning) {
                            animatorSetUp.start()
                        }
                    }
                }
                // The listener returns the view's own touch handling result, so clicks and long
                // clicks still fire.
                onTouchEvent(event)
            }
        }
    }

    @JvmStatic
    private fun resetScale() {
        if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 39847, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        setScaleRunning(false)
    }


    @JvmStatic
    fun setScaleRunning(scaleRunning: Boolean) {
        this.scaleRunning = scaleRunning
    }


}
