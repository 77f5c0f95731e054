package com.syronix.iot.aiteacher.virtualman.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.rennoren.R

/**
 * The banner the virtual-man pages show when the virtual man reports a bad network (onNetworkBad): it appears for a
 * few seconds, then hides again. [release] drops a pending hide when the page goes.
 */
class WeakNetworkBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val textView = TextView(context).apply {
        setText(R.string.virtual_man_weak_network_tip)
        gravity = Gravity.CENTER
    }

    private val hideRunnable = Runnable { visibility = GONE }

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun show() {
        removeCallbacks(hideRunnable)
        visibility = VISIBLE
        postDelayed(hideRunnable, SHOW_MILLIS)
    }

    fun release() {
        removeCallbacks(hideRunnable)
        visibility = GONE
    }

    private companion object {
        const val SHOW_MILLIS = 3000L
    }
}
