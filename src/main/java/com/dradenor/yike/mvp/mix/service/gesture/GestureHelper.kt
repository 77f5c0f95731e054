/*
 * Turns touch gestures on the classroom playback screen into player actions through a single
 * shared instance. The shared instance receives the activity and controllers in initParam, and
 * then initView looks up views and services and builds one GestureTouchListener. That listener's
 * callbacks turn taps into control-bar toggles or pause clicks, horizontal drags into seek-bar
 * previews and seeks, side drags into volume or brightness changes, and long presses into fast
 * playback. durationM is read from the player on its first frame and bounds every seek target.
 * switchOn gates the playback-control callbacks, and release detaches the listener and drops the
 * view references.
 */
package com.dradenor.yike.mvp.mix.service.gesture

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.ControllerProvider
import com.baidu.media.LazyFactory
import com.baidu.media.LazyValue
import com.baidu.media.PlayerListenerAdapter
import com.baidu.media.SyncState
import com.dradenor.yike.mvp.commoninteract.service.ICommonInteractComponentService
import com.dradenor.yike.mvp.mix.service.gesture.view.GestureTopView
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuComponentService
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService
import com.dradenor.yike.mvp.record.service.controlbar.RecordSeekBarController
import com.dradenor.yike.mvp.record.service.controlbar.SeekBarProgressValidator
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService

/**
 * 添加手势
 */

class GestureHelper {
    /**
     * One listener instance is shared by every view it is attached to. It is created only in
     * initView, and only when the classroom container service exists.
     */
    private var mTouchListener: GestureTouchListener? = null
    var activity: Activity? = null
    var recordSeekBarController: RecordSeekBarController? = null
    var gestureTopView: GestureTopView? = null
    var container: ViewGroup? = null

    var videoComponentContainer: ViewGroup? = null
    var coverView: ViewGroup? = null
    var pptStatusView: ViewGroup? = null
    var service: IPlayControllerComponentService? = null
    /**
     * Upper bound for seek targets, in the player's time units. The default of 1 keeps the clamp
     * range valid before the first frame, and it keeps the division in handleChange from dividing
     * by zero.
     */
    var durationM: Int = 1

    var pauseBtn: View? = null

    /**
     * When false, double taps, drags, seeks and long presses are ignored. Single taps and volume
     * or brightness drags still work. The setter forwards the value only if the listener already
     * exists.
     */
    var switchOn: Boolean = true
        set(value) {
            field = value
            mTouchListener?.enablePlayControl = value
        }

    companion object {
        const val TAG = "GestureHelper"

        /**
         * The instance is built once, on the first read of instance, with synchronized
         * initialization.
         */
        private val instanceDelegate: LazyValue<GestureHelper> =
            LazyFactory.lazyWithMode(SyncState.SYNCHRONIZED) { GestureHelper() }
        val instance: GestureHelper
            get() = instanceDelegate.value
    }

    /**
     * Must run before initView, because initView uses activity to find views and to build the
     * listener.
     */
    fun initParam(
        activity: Activity?,
        recordSeekBarController: RecordSeekBarController?,
        gestureTopView: GestureTopView?) {
        this.activity = activity
        this.recordSeekBarController = recordSeekBarController
        this.gestureTopView = gestureTopView
    }

    /**
     * The cover view is fetched first so that coverView and pptStatusView are set before the
     * listener is attached to them further down.
     */
    fun initView() {
        //获取PPT区域的视图
        refreshCoverView()

        //在当前页面，声明container
        container = activity?.findViewById(R.id.container)
        // This lookup may return null. The double-tap handler retries it before clicking.
        refreshPauseBtn()

        container?.isFocusableInTouchMode = true

        //获取视频组件容器
        val classRoomContainerService = ControllerProvider.getInstance().getManager(
            IClassRoomContainerService::class.java
        )
        // Without this service, no listener is created and no view gets gesture handling.
        if (null != classRoomContainerService) {
            videoComponentContainer = classRoomContainerService.videoComponentContainer
            mTouchListener = GestureTouchListener(activity, object : GestureTouchListener.TouchCallBack {
                override fun onClick(isSingle: Boolean) {
                    GestureLog.L.e(TAG, "单击、双击：$isSingle")
                    // A single tap toggles the control bar. A double tap replays a click on the
                    // pause/resume button.
                    if (isSingle) {
                        var service = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                        service?.switchControllerBarVisibility()
                    } else {
                        if (!switchOn) {
                            GestureLog.L.e(TAG, "双击不触发")
                            return
                        }
                        if (pauseBtn == null) {
                            refreshPauseBtn()
                        }
                        pauseBtn?.performClick()
                    }
                }

                // diffTime is multiplied by 1000 and added to the current position, then clamped
                // to 0..durationM. For example, position 30000 with diffTime -40 gives -10000,
                // which is clamped to 0. The method returns true even when it is switched off or
                // the service is null.
                override fun seekTo(diffTime: Int): Boolean {
                    if (!switchOn) {
                        return true
                    }
                    service?.let {
                        var progressTarget = Math.min(
                            Math.max(
                                0,
                                it.getCurrentPosition() + diffTime.times(1000)
                            ), durationM)
                        SeekBarProgressValidator.getInstance().updateProgressByTime(progressTarget.toLong())
                    }
                    // The drag flag is cleared before the stop-tracking call, so the seek bar
                    // finishes the drag as a normal release.
                    recordSeekBarController?.setDragSeekBar(false)
                    recordSeekBarController?.onStopTrackingTouchOut()
                    return true
                }

                // Called repeatedly while dragging, to preview the target. The committed seek
                // happens in seekTo.
                override fun change(diffTime: Int) {
                    if(!switchOn){
                        return
                    }
                    handleChange(diffTime)
                }

                // Marks the control bar as being operated and the seek bar as dragging.
                // onEndOperation and forceCloseUI clear these flags.
                override fun onStartDrag() {
                    if (!switchOn) {
                        GestureLog.L.e(TAG, "不拖拽，可能是LBP没显示")
                        return
                    }
                    var service = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                    service?.setIsOperating(true)
                    recordSeekBarController?.setDragSeekBar(true)
                    recordSeekBarController?.onStartTrackingTouchOut()
                }

                // Uses the same clamp as seekTo, then reports progress on a 0..1000 scale. For
                // example, target 50000 with durationM 200000 gives 0.25 × 1000 = 250. The 1f
                // factor forces float division.
                private fun handleChange(diffTime: Int){
                    service?.let {
                        var progressTarget = Math.min(
                            Math.max(
                                0,
                                it.getCurrentPosition() + diffTime.times(
                                    1000
                                )
                            ), durationM)
                        SeekBarProgressValidator.getInstance().updateProgressByTime(progressTarget.toLong())
                        recordSeekBarController?.onProgressChangedOut((1f * progressTarget / durationM * 1000).toInt(), true)
                    }
                }

                // Not gated by switchOn, so the operating and drag state is always reset when a
                // gesture ends.
                override fun onEndOperation() {
                    var service = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                    service?.setIsOperating(false)
                    recordSeekBarController?.setDragSeekBar(false)
                    GestureLog.L.e(TAG, "结束操作onEndOperation 关闭可能弹出的中间框")
                    recordSeekBarController?.onCancelDrag()
                }

                // Volume and brightness changes ignore switchOn.
                override fun onRightAreaDrag(change: Float) {
                    gestureTopView?.volumeChange(change)
                }

                override fun onLeftAreaDrag(change: Float) {
                    gestureTopView?.brightnessChange(change)
                }

                override fun onLongClick() {
                    if (!switchOn) {
                        return
                    }
                    gestureTopView?.startSpeedFast()
                }

                override fun onCancelLongClick() {
                    if (!switchOn) {
                        return
                    }
                    gestureTopView?.stopSpeedFast()
                }
            }, object : Request{
                override fun isInteracting(): Boolean {
                    return this@GestureHelper.isInteracting()
                }

                override fun forceCloseUI() {
                    GestureLog.L.e(TAG, "forceCloseUI 关闭可能弹出的中间框")
                    recordSeekBarController?.onCancelDrag()
                    var service = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
                    service?.setIsOperating(false)
                }
            })
            // The same listener goes on up to four views. Any of them that is still null is
            // skipped.
            container?.setOnTouchListener(mTouchListener)
            videoComponentContainer?.setOnTouchListener(mTouchListener)
            coverView?.setOnTouchListener(mTouchListener)
            pptStatusView?.setOnTouchListener(mTouchListener)

            // seekTo and handleChange do nothing until this field is set.
            service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService::class.java)
            service?.addVideoListener(object : PlayerListenerAdapter() {
                override fun onFirstVideoOrAudio() {
                    // Falls back to 1 if the service is null, keeping the bound positive.
                    durationM = service?.getDurationOfMillionSecond() ?: 1
                }
            })
        }
    }

    /**
     * 是否初始化过
     */
    fun isInit(): Boolean {
        // True from initParam with a non-null activity until release.
        return activity != null
    }

    /**
     * 是否正在互动
     */
    fun isInteracting(): Boolean {
        // Checks three services in a fixed order and stops at the first that reports activity.
        var interact = false
        var commonInteractComponentService = ControllerProvider.getInstance().getManager(
            ICommonInteractComponentService::class.java)
        // The common interaction counts only when its service is active and it is currently
        // showing.
        if (commonInteractComponentService != null && (commonInteractComponentService as AbsComponentService).isServiceActive && commonInteractComponentService.isActiveShowing) {
            interact = true
        }
        if(!interact){
            // A missing service counts as not interacting.
            var voiceDanmu = (ControllerProvider.getInstance().getManager(IVoiceDanmuComponentService::class.java) as AbsComponentService?)?.isServiceActive ?: false
            interact = voiceDanmu
            if(interact){
                GestureLog.L.e(TAG, "interacting 语音弹幕:$interact")
            }
        }
        if(!interact){
            var collectiveSpeakComponentService = (ControllerProvider.getInstance().getManager(
                ICollectiveSpeakComponentService::class.java) as AbsComponentService?)?.isServiceActive ?: false
            interact = collectiveSpeakComponentService
            if(interact){
                GestureLog.L.e(TAG, "interacting 集体发言:$interact")
            }
        }
        return interact
    }

    /**
     * service, durationM and switchOn keep their values. The shared instance outlives this call,
     * so a new session must call initParam and initView again.
     */
    fun release() {
        activity = null
        recordSeekBarController = null

        // Listeners are detached before the references are dropped, so the views stop calling into
        // this object.
        container?.setOnTouchListener(null)
        container = null

        videoComponentContainer?.setOnTouchListener(null)
        coverView?.setOnTouchListener(null)
        pptStatusView?.setOnTouchListener(null)

        videoComponentContainer = null
        coverView = null
        pptStatusView = null
        pauseBtn = null
        gestureTopView = null
        mTouchListener = null
    }

    /**
     * coverView is replaced only when the service supplies a non-null view. pptStatusView is
     * replaced whenever the service exists.
     */
    private fun refreshCoverView() {
        val services = ControllerProvider.getInstance().getManager(
            ICourseWareComponentService::class.java)
        if (null != services) {
            services.coverView?.run {
                coverView = this
            }
            pptStatusView = services.getPPTStatusView()
        }
        GestureLog.L.e(TAG, "getCoverView() $coverView")
    }

    private fun refreshPauseBtn(){
        pauseBtn = activity?.findViewById<View>(R.id.book_bar_btn_pause_resume)
    }
}
