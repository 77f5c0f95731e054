/*
 * Shows a countdown inside a home widget and ties its ticking to the hosting activity's lifecycle.
 * The layout is inflated in init, and a lifecycle observer starts the countdown on resume and
 * stops it on stop. It registers while attached to a window and unregisters on detach. setData
 * copies a WItem's text, colors, sizes, boldness and finish time into the countdown view, then
 * starts it.
 */
package com.dradenor.imp.home.dynamic.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.imp.R
import com.dradenor.imp.ext.parseColor
import com.dradenor.imp.ext.setWidgetTextInfo
import com.dradenor.imp.home.dynamic.component.view.HCountdownView
import com.dradenor.imp.models.WItem

/**
 * 倒计时
 *
 */
class HTimerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), HWidget, IWidgetData {

    /**
     * Countdown view from the inflated layout, looked up once in init and used by every later
     * call.
     */
    private val mTimer: HCountdownView

    /**
     * One observer instance, so that the later removeObserver unregisters the same object that was
     * added.
     */
    private val mLifecycleObserver: DefaultLifecycleObserver

    init {
        LayoutInflater.from(context).inflate(R.layout.imp_h_widget_timer, this)
        mTimer = findViewById(R.id.count_down_view)
        // Lifecycle events only start or stop the timer; they never change its data, so a resume
        // reuses whatever setData last set.
        mLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                mTimer.start()
            }

            override fun onStop(owner: LifecycleOwner) {
                mTimer.stop()
            }
        }
        (context as? FragmentActivity)?.lifecycle?.addObserver(mLifecycleObserver)
    }

    /**
     * Registers again after a detach and re-attach; a lifecycle registry ignores an observer that
     * is already present.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? FragmentActivity)?.lifecycle?.addObserver(mLifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (context as? FragmentActivity)?.lifecycle?.removeObserver(mLifecycleObserver)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Labels are written before start(), so the first tick already uses the new finish time and
     * styling.
     */
    override fun setData(item: WItem) {
        mTimer.countdownDesc = item.text
        // The description view gets an empty string here; its visible text comes from
        // countdownDesc, and only color, size and boldness are taken from the item.
        mTimer.getDesTv().setWidgetTextInfo(
            "",
            item.color,
            item.fontSize,
            item.isBold,
        )
        mTimer.finishTime = item.numTime
        // Null or empty color strings skip the call and leave the view's current digit color.
        if (item.numColor != null && item.numColor.isNotEmpty()) {
            mTimer.setCountdownTextColor(item.numColor.parseColor())
        }
        if (item.numBgColor != null && item.numBgColor.isNotEmpty()) {
            mTimer.setCountDownTextBackground(item.numBgColor.parseColor())
        }
        // fontSize drives both the description and the digits; when it is null the digits fall
        // back to 14f.
        mTimer.setCountDownTextSize(item.fontSize ?: 14f)
        // Only the value 1 gives bold digits; null or any other number gives regular.
        mTimer.setCountDownTextBold(item.numIsBold == 1)
        mTimer.start()
    }
}
