/*
 * Listener for the report collapse animation. On start it hides mReportTv and gives
 * mReportContainer the closed background, and on end or cancel it marks the report closed.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ReportAnimatorListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        page.mReportTv?.visibility = View.GONE
        page.mReportContainer?.setBackgroundResource(R.drawable.fslib_pic_report_item_close)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        page.isReportClosed = true
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        // Setting the flag here too keeps isReportClosed true even when the animation is
        // interrupted.
        page.isReportClosed = true
    }
}
