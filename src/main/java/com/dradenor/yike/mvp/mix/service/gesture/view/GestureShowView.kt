/*
 * Shows a fixed 145×105 dp box centered on the activity's decor view, with a forward or backward
 * icon and the current and total time. show() adds the box once and updates the icon, setValue()
 * updates only the two time texts, and dismiss() removes the box.
 */
package com.dradenor.yike.mvp.mix.service.gesture.view

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.baidu.homework.livecommon.util.ScreenDensityUtil

/**
 * 播放器手势操作显示快进快退图标和文字
 *
 */
class GestureShowView(c: Activity) : IGestureShowView {

    var view = LayoutInflater.from(c).inflate(R.layout.view_gesture_fastforward, null)
    /**
     * The box is added to the window's decor view, so it covers the whole activity.
     */
    var root: ViewGroup = c.window.decorView as ViewGroup

    var mTouchProgressIcon = view.findViewById<TextView>(R.id.tv_touch_progress_icon)
    var mTouchCurTime = view.findViewById<TextView>(R.id.tv_touch_cur_time)
    var mTouchTotalTime = view.findViewById<TextView>(R.id.tv_touch_total_time)

    override fun dismiss() {
        if (view.parent != null) {
            try {
                val parent = view.parent as ViewGroup
                parent.removeView(view)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only the formatted strings are used; the numeric times are ignored.
     */
    override fun setValue(currentTimeStr: String, totalTimeStr: String, currentTime: Long, mTotalTimeOfMillionSecond: Long) {
        mTouchCurTime.text = currentTimeStr
        mTouchTotalTime.text = totalTimeStr
    }

    override fun show(isForward: Boolean, text: String) {
        // The parent check keeps show() from adding a view that is already attached.
        if (view.parent == null) {
            val rootParams = FrameLayout.LayoutParams(ScreenDensityUtil.dpToPx(145f), ScreenDensityUtil.dpToPx(105f))
            rootParams.gravity = Gravity.CENTER
            root.addView(view, rootParams)
        }
        // Clears any earlier label so a plain forward or backward call shows only the icon.
        mTouchProgressIcon.text = ""
        mTouchProgressIcon.setBackgroundResource(if (isForward) R.drawable.live_playback_gesture_forward else R.drawable.live_playback_gesture_backward)
        // Non-empty text replaces the direction icon with the text.
        if (!TextUtils.isEmpty(text)) {
            mTouchProgressIcon.text = text
            mTouchProgressIcon.background = null
        }
    }
}
