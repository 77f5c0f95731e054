/*
 * Enlarges a view's touchable area by giving its parent a touch delegate whose rectangle is the
 * view's hit rectangle grown by the given amounts.
 */
package com.dradenor.yike.mvp.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 用于View的一些方法
 */
@JvmField
var changeQuickRedirect : ChangeQuickRedirect? = null


    fun expandViewTouchDelegate(view: View, top: Int, bottom: Int, left: Int, right: Int) {
        if (!PatchProxy.proxy(arrayOf<Any>(view, top, bottom, left, right), null, changeQuickRedirect, true, 78290, arrayOf<Class<*>>(View::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            // Only a View parent can hold a touch delegate, otherwise nothing happens. The
            // rectangle is measured in a posted task, so it reflects the view's position when the
            // task runs. Each parent holds one delegate, so a later call replaces it.
            if (view.parent is View) {
                (view.parent as View).post {
                    if (!PatchProxy.proxy(arrayOf<Any>(view, top, bottom, left, right), null, changeQuickRedirect, true, 78291, arrayOf<Class<*>>(View::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
                        val r = Rect()
                        view.isEnabled = true
                        view.getHitRect(r)
                        // Top and left grow the box by subtracting, bottom and right by adding; a
                        // hit rect of (10,10,50,50) with all four amounts at 5 becomes
                        // (5,5,55,55).
                        r.top -= top
                        r.bottom += bottom
                        r.left -= left
                        r.right += right
                        (view.parent as View).touchDelegate = TouchDelegate(r, view)
                    }
                }
            }
        }
    }
