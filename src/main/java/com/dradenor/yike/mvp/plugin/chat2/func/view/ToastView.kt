/*
 * Shows a short floating notice that says whether "only see teacher comments" was turned on or
 * off. One inflated view is reused: each showToast detaches it, cancels any pending removal,
 * positions it and adds it again. It is then removed after two seconds. release cancels that
 * pending removal.
 */
package com.dradenor.yike.mvp.plugin.chat2.func.view

import android.annotation.SuppressLint
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Toast - 提示只看评论状态
 */
class ToastView(val viewGroup: ViewGroup) {
    /**
     * Inflated once without a parent and reused on every show.
     */
    val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.attack_chat_toast_for_teacher, null)
    var tv: TextView
    /**
     * Bound to the looper of the thread that constructs this object.
     */
    val handler = Handler()

    init {
        tv = view.findViewById(R.id.tvTeacherToast)
    }

    fun release() {
        handler?.removeCallbacksAndMessages(null)
    }

    @SuppressLint("SetTextI18n")
    fun showToast(on: Boolean) {
        // The view is detached first, because adding a child that still has a parent throws.
        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        // Cancels the previous delayed removal so it cannot cut the new notice short.
        release()

        val layoutParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL
        // The view is placed 52/180 of the container height from the top, using integer maths. For
        // example, a height of 900 gives 900*52/180 = 260px, and an unmeasured height of 0 gives
        // 0.
        layoutParam.topMargin = ((viewGroup.height) * 52 / 180)

        tv.text = "已" + (if (on) "开启" else "关闭") + "只看老师评论"

        viewGroup.addView(view, layoutParam)

        handler.postDelayed({
            viewGroup.removeView(view)
        }, 2000)
    }


}
