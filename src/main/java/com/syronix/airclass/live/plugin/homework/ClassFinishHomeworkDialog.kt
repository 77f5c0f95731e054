/*
 * Shows a small bottom-right dialog that counts down and then opens jumpUrl and finishes the host
 * activity, unless the user closes it first. setJumpInfo has to be called before the countdown
 * ends or the action button is tapped, because both read the stored URL and ids. The countdown
 * runs on a main-looper Handler started in onViewReady. Closing, dismissing or pausing clears its
 * messages, so no jump happens after that. The action button logs a stat event and jumps at once.
 */
package com.syronix.airclass.live.plugin.homework

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.livecommon.dialog.LiveBaseDialog
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.LiveStatEvents
import com.baidu.media.PageJumpHelper
import com.baidu.media.StatLogger

class ClassFinishHomeworkDialog : LiveBaseDialog(), View.OnClickListener {
    private var jumpUrl: String? = null
    private var lessonId = 0L
    private var courseId = 0L
    private var closeButton: ImageView? = null
    private var actionButton: TextView? = null
    private var handler: Handler? = null
    private var countdownView: TextView? = null
    private var countdown = 5

    override fun getLayoutId(): Int {
        return R.layout.plugin_dialog_class_finish
    }

    @Throws(Exception::class)
    override fun onViewReady(contentView: View, savedInstanceState: Bundle?) {
        val window = dialog?.window
        // With BOTTOM|RIGHT gravity, x and y are offsets from the right and bottom edges, so the
        // 360 by 85 dp window sits 60 dp in from the right and 20 dp above the bottom.
        window?.attributes = window?.attributes?.apply {
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            width = ScreenDensityUtil.dpToPx(360f)
            height = ScreenDensityUtil.dpToPx(85f)
            x = ScreenDensityUtil.dpToPx(60f)
            y = ScreenDensityUtil.dpToPx(20f)
        }

        closeButton = contentView.findViewById(R.id.iv_close)
        actionButton = contentView.findViewById(R.id.tv_action)
        countdownView = contentView.findViewById(R.id.tv_count_down)
        closeButton?.setOnClickListener(this)
        actionButton?.setOnClickListener(this)
        startCountdown()
    }

    fun startCountdown() {
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Starting from 5, each message shows the current value and then decrements it, so
                // the text reads 5, 4, 3, 2, 1 one second apart. The message after 1 finds 0 and
                // jumps, about 5 seconds after the start.
                if (msg.what == 1234) {
                    if (countdown > 0) {
                        updateCountdownText()
                        sendEmptyMessageDelayed(1234, 1000)
                    } else {
                        removeCallbacksAndMessages(null)
                        // When no fragment manager is available the dismiss is skipped, but the
                        // jump and finish still run.
                        if (fragmentManager != null) {
                            dismissAllowingStateLoss()
                        }
                        PageJumpHelper.pageJump(activity, jumpUrl)
                        activity?.finish()
                    }
                }
            }
        }
        handler?.sendEmptyMessage(1234)
    }

    private fun updateCountdownText() {
        countdownView?.text = countdown--.toString()
    }

    private fun cancelTimer() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_close) {
            dismissAllowingStateLoss()
        } else if (v.id == R.id.tv_action) {
            StatLogger.logEvent(
                LiveStatEvents.teacherOffClassIntensiveGoNow,
                "whether_playback", "0",
                "lessonID", lessonId.toString(),
                "courseID", courseId.toString()
            )
            PageJumpHelper.pageJump(activity, jumpUrl)
            activity?.finish()
        }

    }

    override fun onPause() {
        super.onPause()
        cancelTimer()
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        cancelTimer()
    }

    fun setJumpInfo(jumpUrl: String?, lessonId: Long, courseId: Long) {
        this.jumpUrl = jumpUrl
        this.lessonId = lessonId
        this.courseId = courseId
    }

    companion object
}
