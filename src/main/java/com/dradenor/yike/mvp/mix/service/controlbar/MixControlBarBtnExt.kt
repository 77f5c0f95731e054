/*
 * Drives a playback speed button and its pop-up list of rates. Assigning rootView finds the speed
 * TextView and attaches its click handler. A click that is not a rapid repeat hides the control
 * bar. It then reads the current speed from the button text and opens a SpeedListView. Choosing a
 * rate closes the list, updates the button text, sets the speed on the MvpPlayBackVideo singleton
 * and on request, and shows a toast.
 */
package com.dradenor.yike.mvp.mix.service.controlbar

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.media.ControllerProvider
import com.baidu.media.RapidRepeatGuard
import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.mix.service.controlbar.view.SpeedAdapter
import com.dradenor.yike.mvp.mix.service.controlbar.view.SpeedListView
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil

class MixControlBarBtnExt {

    /**
     * The setter reads isBookBarStyle only once, so set that flag first. Changing the flag later
     * does not look up the button again.
     */
    var rootView: ViewGroup? = null
        set(value) {
            field = value
            speedBtn = if (isBookBarStyle) {
                value?.findViewById(R.id.tv_speed)
            } else {
                value?.findViewById(R.id.mvp_cb_tv_speed)
            }
            setUpListener()
        }

    var speedListView: SpeedListView? = null//view for speed
    /**
     * Fixed rates handed to SpeedListView, along with the current speed.
     */
    private val speedList = floatArrayOf(0.8f, 1f, 1.25f, 1.5f, 1.75f, 2.0f)
    var speedBtn: TextView? = null//btn for speed
    var request: Request? = null
    var isBookBarStyle = false

    private fun releaseListView() {
        speedListView?.release()
        speedListView = null
    }

    private fun setUpListener() {
        speedBtn?.setOnClickListener {
            if (!RapidRepeatGuard.isRapidRepeat()) {
                //主动收起controlbar
                val controlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                controlBarComponentService?.forceControllerBarVisibility(false)
                speedBtn?.text?.toString()?.let { currentSpeed ->
                    try {
                        // Strips the last character, so "1.25X" becomes 1.25f. Empty text makes
                        // substring throw, and any text that will not parse is also swallowed, so
                        // no list opens.
                        addSpeedView(currentSpeed.substring(0, currentSpeed.length - 1).toFloat())
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    fun addSpeedView(current: Float) {
        // Any open list is released even when rootView is null. In that case no new list is shown.
        releaseListView()
        rootView?.let {
            speedListView = SpeedListView(it, speedList, current,
                object : SpeedAdapter.OnSpeedClickListener {
                    @SuppressLint("SetTextI18n")
                    override fun onItemClick(speed: Float) {
                        releaseListView()
                        // Writing the text as the speed plus "X" (2.0f gives "2.0X") keeps it in
                        // the form the click handler parses back.
                        speedBtn?.text = "${speed}X"
                        MvpPlayBackVideo.getInstance().setPlaySpeed(speed)
                        // request may be null, and then only the player and the button are
                        // updated.
                        request?.setSpeed(speed)
                        //toast
                        ToastUtil.showToast("${speed}倍速播放")
                        L.e(TAG, "speed [ $speed ]")
                    }
                })
        }
    }

    companion object {
        const val TAG = "MixControlBarBtnExt"

        interface Request {
            fun setSpeed(speed: Float)
        }

        val L = TaggedLogger("Mix", true)
    }
}
