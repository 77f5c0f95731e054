/*
 * Drives the report area through one animation. At the start the report text is hidden and the
 * container turns gray. When the animation ends or is canceled, the page is marked with
 * isReportClosed. Each callback first asks PatchProxy and returns early when it reports the call
 * as supported.
 */
package com.dradenor.fusesearch.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.R

class ReportListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {

    companion object{
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * A cancel also counts as closed, so a report animation stopped partway still leaves
     * isReportClosed set.
     */
    override fun onAnimationCancel(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                49754,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        super.onAnimationCancel(animation)
        page.isReportClosed = true
    }

    /**
     * Android's Animator also calls onAnimationEnd after a cancel, so the flag may be set twice,
     * and the second setting changes nothing.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                49753,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        super.onAnimationEnd(animation)
        page.isReportClosed = true
    }

    override fun onAnimationStart(animation: Animator) {
        if (!PatchProxy.proxy(
                arrayOf<Any>(animation),
                this,
                changeQuickRedirect,
                false,
                49752,
                arrayOf<Class<*>>(Animator::class.java),
                Void.TYPE).isSupported
        ) {
            super.onAnimationStart(animation)
            page.mReportTv?.apply {
                visibility = View.GONE
            }
            page.mReportContainer?.apply {
                setBackgroundResource(R.drawable.fuse_search_bg_report_container_gray)
            }
        }
    }

}
