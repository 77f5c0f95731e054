/*
 * Serves as a pull-to-refresh header for a SmartRefreshLayout, showing a Lottie animation above a
 * status line. The init block inflates the layout and, if the XML sets the uri attribute, loads
 * that animation file; setAnimationFile can swap it later. The layout reports each state change,
 * and onStateChanged starts the animation and sets the matching text, while onFinish stops the
 * animation.
 */
package com.syronix.iot.pad.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import com.airbnb.lottie.LottieAnimationView
import com.baidu.media.DeviceDefaults
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.syronix.iot.union.mod.logclient.LogFacade

@Keep
open class RefreshLayoutCommonHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleComponent(context, attrs, 0), RefreshHeader {

    val lottieAnimationView: LottieAnimationView?
    val statusTextView: TextView?

    fun setAnimationFile(lottieFileName: String?) {
        lottieAnimationView?.setAnimation(lottieFileName)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // Stops the animation that began on pulling; 500 ms is returned to the refresh layout as
        // the finish delay.
        lottieAnimationView?.cancelAnimation()
        LogFacade.logDebugTagged(TAG, "RefreshLayoutCommonHeader onFinish")
        return FINISH_ANIMATION_TIME_MILLIS
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        LogFacade.logDebugTagged(TAG, "newState=${newState}")
        // Pulling starts the animation, and each of the three handled states sets its own text;
        // every other state leaves the view as it is.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                lottieAnimationView?.playAnimation()
                statusTextView?.text = REFRESH_HEADER_PULLING
            }
            RefreshState.Refreshing -> {
                statusTextView?.text = REFRESH_HEADER_REFRESHING
            }
            RefreshState.ReleaseToRefresh -> {
                statusTextView?.text = REFRESH_HEADER_RELEASE
            }
            else -> {
            }

        }
    }

    init {
        View.inflate(context, R.layout.layout_refresh_common_header, this)
        lottieAnimationView = findViewById(R.id.airv_pull_refresh)
        statusTextView = findViewById(R.id.rdtv_pull_refresh_status)
        // Only the uri attribute is requested, so index 0 below refers to it; when no uri is set,
        // no animation file is set here.
        val ta = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.uri
            )
        )
        if (ta.hasValue(0)) {
            lottieAnimationView.setAnimation(ta.getString(0))
        }
        // The TypedArray is recycled once it has been read, as the platform requires, and must not
        // be used after this.
        ta.recycle()
    }

    companion object {
        const val TAG = "RefreshLayoutCommonHeader"
        /**
         * These strings are read once, when the companion object is first used. Any of them that
         * comes back null is replaced by DeviceDefaults.defaultValue.
         */
        private val REFRESH_HEADER_PULLING = DeviceDefaults.getString(R.string.common_refresh_header_pulling) ?: DeviceDefaults.defaultValue
        private val REFRESH_HEADER_REFRESHING = DeviceDefaults.getString(R.string.common_refresh_header_refreshing) ?: DeviceDefaults.defaultValue
        private val REFRESH_HEADER_RELEASE = DeviceDefaults.getString(R.string.common_refresh_header_release) ?: DeviceDefaults.defaultValue

        const val FINISH_ANIMATION_TIME_MILLIS = 500
    }
}
