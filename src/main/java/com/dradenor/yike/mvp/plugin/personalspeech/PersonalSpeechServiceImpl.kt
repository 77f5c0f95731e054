/*
 * Runs a per-student video speaking interaction inside a lesson room. Start and end signals arrive
 * through a registered consumer. Start shows the view, disables the fast-mode button and marks the
 * room state active. Permission results reported by the view then choose between a camera preview,
 * posted 500 ms later on the main thread, and listening to the student's own audio level when only
 * the microphone is allowed. Video presenter callbacks publish the stream in live classes, unmute
 * after a publish succeeds, track the peak sound level and submit one network request once the
 * level passes the threshold. End and kill reset every flag, stop listening, re-enable fast mode
 * and mark the room state inactive.
 */
package com.dradenor.yike.mvp.plugin.personalspeech

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.ComponentHost
import com.baidu.media.ControllerProvider
import com.baidu.media.DeviceTypeHelper
import com.baidu.media.MathUtils2
import com.baidu.media.NamedValue
import com.baidu.media.NetRequestSender
import com.baidu.media.ServiceName
import com.baidu.media.StatLogger
import com.baidu.media.StreamSource
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.config.DeviceRecommendType
import com.dradenor.yike.mvp.MvpController
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.plugin.personalspeech.net.PersonalSpeechSubmit
import com.dradenor.yike.mvp.plugin.personalspeech.nlog.PersonalSpeechStat
import com.dradenor.yike.mvp.plugin.personalspeech.signal.PersonalSpeechConsumer
import com.dradenor.yike.mvp.plugin.personalspeech.view.PersonalSpeechView
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.video.VideoListenerImpl

/**
 * 个性化视频发言入口类
 */
@ServiceName(
    name = "个性化视频发言",
)
/**
 * courseId and lessonId default to 0 and serve as the keys for InitRoomCache and RoomData lookups,
 * as well as report parameters.
 */
class PersonalSpeechServiceImpl(
    controllerProvider: ComponentHost,
    private val mActivity: FragmentActivity,
    private val mCourseView: ViewGroup,
    private val userStatusManager: UserStatusManager,
    private val mVideoPresenter: MvpVideoPlayerPresenter,
    private val courseId: Long = 0L,
    private val lessonId: Long = 0L
) : AbsComponentServiceV2(controllerProvider),
    PersonalSpeechConsumer.IPersonalSpeechCallback, IPersonalSpeechService {

    private val mLog = TaggedLogger("PersonalSpeechServiceImpl", true)

    // 互动权限相关
    private var micPermission = false // 麦克风权限
    /**
     * Only the view's permission callback sets these two flags, and resetStatus clears them. After
     * a reset, the first report from the next interaction with any permission granted counts as a
     * change.
     */
    private var cameraPermission = false // 摄像头权限

    /**
     * Read once at construction. Only a value equal to DeviceRecommendType.NORMAL.feTypeVal lets
     * previewOrPush stop publishing and lets onFirstFrameCaptured start it.
     */
    private var deviceType = DeviceTypeHelper.Companion.getDeviceType()
    /**
     * Set on every start signal, even one ignored because the course view is hidden, and never
     * cleared. Submit responses compare against it to drop answers that belong to an earlier
     * interaction.
     */
    private var mInteractId = 0 // 互动Id
    /**
     * Becomes true on the first sound level above soundLevelFlag while the view reports mic
     * permission. endInteraction hands it to the view as feedback before the reset clears it.
     */
    private var joinFlag = false // 是否有被抓拍到声音
    /**
     * Running peak of the reported sound levels, sent as highVolume in every report. The end
     * report is sent before resetStatus zeroes it, so that report carries this interaction's peak.
     */
    private var maxVolume = 0f // 声音峰值
    /**
     * Set only when the page stops during an interaction. onResume reads it to tell a real return
     * from the background from an ordinary resume.
     */
    private var isStop = false
    /**
     * Set by refreshClick and consumed by the next onInitSuccess that arrives during an
     * interaction.
     */
    private var isRefresh = false


    /**
     * Gate for nearly every callback here: presenter events and submit responses are ignored while
     * it is false.
     */
    private var isInteractShowing = false // 是否正在互动中


    // 音量
    private var soundLevelFlag = 0;


    // 接口请求标记
    private var submitSuccess = false // 接口请求标记
    /**
     * Together with submitSuccess, this keeps at most one submit request in flight and stops
     * further submits once one has succeeded.
     */
    private var submiting = false // 接口请求中标记

    /**
     * Kept so that initSignalConsumer reuses it and onDestroy can unregister it.
     */
    private var consumer: PersonalSpeechConsumer? = null

    // 视频
    private val key = -PersonalSpeechServiceImpl::class.java.name.hashCode()


    private val personalSpeechView: PersonalSpeechView
    /**
     * Holds the single pending preview task so that a new refresh, onStop or a reset can cancel
     * it.
     */
    private var refreshPreviewRunnable: Runnable? = null
    private val refreshPreviewHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The view is built first because the permission callback and the later steps all use it; the
     * signal consumer and the video listener are then registered once per instance.
     */
    init {
        personalSpeechView = PersonalSpeechView(mActivity, mCourseView, mVideoPresenter, courseId, lessonId)
        personalSpeechView.setPermissionStatusCallback(object :
            PersonalSpeechView.PermissionStatusCallback {
            override fun onPermissionStatusChanged(micPermissionRead: Boolean, cameraPermissionRead: Boolean) {
                // Reacts only when at least one flag differs from the stored value, so repeated
                // identical reports do not restart the preview or the audio listener.
                if (this@PersonalSpeechServiceImpl.micPermission != micPermissionRead || this@PersonalSpeechServiceImpl.cameraPermission != cameraPermissionRead) {
                    this@PersonalSpeechServiceImpl.micPermission = micPermissionRead
                    this@PersonalSpeechServiceImpl.cameraPermission = cameraPermissionRead
                    previewOrPush()
                }
            }
        })

        // 初始化信令消费者
        initSignalConsumer()

        // 设置视频监听
        setVideoListener()

    }

    /**
     * 页面不可见回调
     *
     * @param owner LifecycleOwner
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Nothing is recorded when no interaction is showing, so a later resume does nothing for
        // this feature.
        if (isInteractShowing) {
            mLog.i("[个性视频发言]onStop", "进入后台")
            isStop = true;
            // Cancels the delayed preview so that showMyStream does not run while the page is in
            // the background.
            refreshPreviewRunnable?.let { refreshPreviewHandler.removeCallbacks(it) }
        }
    }

    /**
     * 页面可见回调
     *
     * @param owner LifecycleOwner
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (isInteractShowing) {
            mLog.i("[个性视频发言]onStop", "回到前台")
            // 优先处理权限状态变化检查
            if (isStop && personalSpeechView.checkPermissionChange()) {
                // 如果检测到权限问题，重置状态后直接返回
                isStop = false
                // When checkPermissionChange returns true, the re-preview below is skipped. Any
                // new permission state then reaches this class only through
                // onPermissionStatusChanged.
                return  // 提前返回，不执行refreshPreView
            }

            // 无权限变化时才执行预览
            if (isStop && cameraPermission) {
                // The pending preview was cancelled in onStop, so returning with camera permission
                // needs a fresh previewOrPush.
                previewOrPush()
            }
            isStop = false
        }
    }

    /**
     * 注册信令消费者
     */
    private fun initSignalConsumer() {
        // Reuses an existing consumer. Since onDestroy nulls it, only a first call or a call after
        // destroy creates a new one.
        consumer = consumer ?: PersonalSpeechConsumer(this)
        registerReceiver(consumer!!)
    }

    /**
     * 收到结束互动
     */
    override fun endInteraction() {
        mLog.i("[个性视频发言]endInteraction", "收到结束互动，极速模式禁用解除")
        setStat(PersonalSpeechStat.J97_008)
        // Mutes the own stream with third argument 1 on every end signal, even when no interaction
        // is showing.
        mVideoPresenter.muteId(
            true,
            userStatusManager.ownUserInfo.streamId,
            1
        )
        if (isInteractShowing) {
            // 结束互动
            personalSpeechView.executeFeedBack(joinFlag)
            resetStatus()
        } else {
            mLog.i("[个性视频发言]endInteraction", "收到结束互动，但未开始互动")
        }
    }

    /**
     * 收到开始互动
     *
     * @param interactId 互动Id
     */
    override fun startInteraction(interactId: Int) {
        // Stored before the visibility check, so even a start that is ignored makes pending submit
        // responses from the earlier interaction look stale.
        mInteractId = interactId
        setStat(PersonalSpeechStat.J97_007)
        if (mCourseView.visibility == View.VISIBLE) {
            mLog.i("[个性视频发言]startInteraction", "收到开始互动，极速模式点击禁用")
            if (isInteractShowing) {
                mLog.i("[个性视频发言]startInteraction", "重复收到开始信令")
                // For a duplicate start, the running interaction is torn down through killSelf and
                // resetStatus so that flags and the room state start clean.
                killPersonalSpeech()
            }
            isInteractShowing = true
            enableFastMode(false, "互动进行中，请稍后尝试")
            // Publishes an active room state keyed by the student's own stream id; resetStatusUI
            // later publishes the matching inactive state.
            val state = LivingRoomViewModel.RoomState<String, String>()
            state.active = true
            state.roomId = userStatusManager.ownUserInfo.streamId
            LivingRoomViewModel.getInstance(mActivity).lastState.value = state
            personalSpeechView.executeStart()
        } else {
            mLog.i("[个性视频发言]startInteraction", "收到开始互动，但课间区不可见，不开始互动")
        }
    }

    /**
     * Same steps as killPersonalSpeech: the view is killed without executeFeedBack, then the state
     * is reset.
     */
    override fun forceFinishNoneAnyFeedback() {
        personalSpeechView.killSelf()
        mLog.i("[个性视频发言]forceFinishNoneAnyFeedback", "强制结束")
        resetStatus()
    }

    override fun killPersonalSpeech() {
        personalSpeechView.killSelf()
        mLog.i("[个性视频发言]killPersonalSpeech", "强制结束")
        resetStatus()
    }

    override fun isPersonalSpeechShowing(): Boolean {
        return isInteractShowing
    }

    /**
     * 页面销毁回调
     *
     * @param owner LifecycleOwner
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cleared directly rather than through resetStatus, so that presenter callbacks arriving
        // after destroy are ignored.
        isInteractShowing = false
        consumer?.let {
            unRegisterReceiver(it)
            consumer = null
        }
    }

    /**
     * Type 1 means live here and type 0 means playback. A missing cache entry or conf makes both
     * checks return false, so neither the live publish nor the playback stopPreview happens.
     */
    private fun isLiveClass(): Boolean {
        val initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
        val isliveConf = initRoom.studentTplConf.styleConfigDTO.isliveConf ?: return false
        val isLive = isliveConf.type == 1
        mLog.i("[个性视频发言]isLiveClass", " isLiveClass= $isLive")
        return isLive
    }

    private fun isPlayBackClass(): Boolean {
        val initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId) ?: return false
        val isliveConf = initRoom.studentTplConf.styleConfigDTO.isliveConf ?: return false
        val isPlayBack = isliveConf.type == 0
        mLog.i("[个性视频发言]isPlayBackClass", " isPlayBackClass= $isPlayBack")
        return isPlayBack
    }

    /**
     * Fast mode is read from LivingRoomViewModel.isPlaying for this activity.
     */
    private fun isFastMode(): Boolean {
        val isFastMode = LivingRoomViewModel.isPlaying(mActivity)
        mLog.i("[个性视频发言]isFastMode", " isFastMode= $isFastMode")
        return isFastMode
    }

    /**
     * 极速模式点击禁用或启用
     *
     * @param isClickable 是否可点击
     * @param tip 禁用提示语
     */
    private fun enableFastMode(isClickable: Boolean, tip: String) {
        // The control bar service may be absent, in which case the call does nothing.
        val controlBarService =
            ControllerProvider.getInstance()
                .getManager(IControlBarComponentService::class.java)
        controlBarService?.setFastModeBtnClickable(isClickable, tip)
    }

    /**
     * 全屏点击禁用或启用
     *
     * @param isClickable 是否可点击
     * @param tip 禁用提示语
     */
    private fun enableFullScreenMode(isClickable: Boolean, tip: String) {
        val controlBarService =
            ControllerProvider.getInstance()
                .getManager(IControlBarComponentService::class.java)
        // Leaves full screen before changing the button's clickability.
        controlBarService?.apply {
            forceNoneFullScreen()
            setFullScreenBtnClickable(isClickable, tip)
        }

    }

    private fun previewOrPush() {
        try {
            // With camera permission the stream is previewed; otherwise, if the microphone is
            // allowed, only audio-level listening starts.
            if (cameraPermission) {
                // 确保推流状态正确
                if (mVideoPresenter.isStreamStatusInPush && deviceType == DeviceRecommendType.NORMAL.feTypeVal) {
                    mLog.i("[个性视频发言]previewOrPush", "停止推流")
                    mVideoPresenter.stopPublish()
                }
                refreshPreView()
            } else {
                if (micPermission) {
                    // 开启音量监听
                    mLog.i("[个性视频发言]previewOrPush", "监听音量")
                    // Unmutes with argument 3 and starts the audio listener, which is what makes
                    // onSelfSoundLevel events arrive without a camera.
                    mVideoPresenter.muteId(false, userStatusManager.ownUserInfo.streamId, 3)
                    mVideoPresenter.startAudioListener(true, null)
                }
                mLog.i("[个性视频发言]previewOrPush", "无相机权限 不预览推流")
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so a failure here leaves the interaction
            // showing without a preview.
            mLog.e("[个性视频发言]previewOrPush", "预览或推流处理异常: ${e.message}")
        }
    }

    /**
     * 刷新预览
     */
    private fun refreshPreView() {
        try {
            // Cancelling the earlier task debounces calls: two refreshes 200 ms apart produce a
            // single showMyStream 500 ms after the second one.
            refreshPreviewRunnable?.let { refreshPreviewHandler.removeCallbacks(it) }
            refreshPreviewRunnable = Runnable {
                // Skips the work when the activity is finishing or destroyed before the 500 ms
                // delay ends.
                if (mActivity.isFinishing || mActivity.isDestroyed) {
                    return@Runnable
                }
                mLog.i("[个性视频发言]refreshPreView", "开始预览")
                personalSpeechView.showMyStream()
                // If the interaction ended during the delay, the inactive room state is published
                // again after showMyStream.
                if (!isInteractShowing) {
                    resetStatusUI()
                }
            }
            refreshPreviewHandler.postDelayed(refreshPreviewRunnable!!, 500)
        } catch (e: Exception) {
            mLog.e("[个性视频发言]refreshPreView", "预览推流异常 e= $e")
        }
    }

    /**
     * 重置互动状态
     */
    private fun resetStatus() {
        // Makes a reset a no-op when nothing is showing, so end, kill and a duplicate start can
        // each call it safely.
        if (!isInteractShowing) {
            return
        }
        isInteractShowing = false
        refreshPreviewRunnable?.let {
            refreshPreviewHandler.removeCallbacks(it)
            refreshPreviewRunnable = null
        }
        mVideoPresenter.stopAudioListener(MvpController.publishVoice)
        // 回放课有相机权限时停止预览
        if (isPlayBackClass() && cameraPermission) {
            // Must run before cameraPermission is cleared below; only playback classes stop the
            // preview here.
            mVideoPresenter.stopPreview()
        }

        joinFlag = false;
        // Clearing both permission flags means the next interaction's first permission report
        // counts as a change.
        micPermission = false // 麦克风权限
        cameraPermission = false // 摄像头权限
        submitSuccess = false
        submiting = false
        isRefresh = false
        maxVolume = 0f
        // Re-enables the fast-mode button with an empty tip, undoing the disable done on start.
        enableFastMode(true, "")
        resetStatusUI()


    }

    /**
     * 重置UI状态
     */
    private fun resetStatusUI() {
        try {
            val state = LivingRoomViewModel.RoomState<String, String>()
            state.active = false
            state.roomId = userStatusManager.ownUserInfo.streamId
            LivingRoomViewModel.getInstance(mActivity).lastState.value = state
            // When fast mode is on, playing is set back to true after the room state turns
            // inactive.
            if (isFastMode()) {
                LivingRoomViewModel.getInstance(mActivity).playing.value = true
            }
        } catch (e: Exception) {
            mLog.e("[个性视频发言]resetStatusUI", "重置状态UI异常: ${e.message}")
        }
    }

    /**
     * 数据上报
     *
     * @param event NLog事件
     */
    private fun setStat(event: NamedValue) {
        // Both permission values come from a fresh system check rather than from the cached flags,
        // so a report can differ from what this class believes.
        val is_sound_permission = if (PermissionCheckUtil.hasAudioPermissions(mActivity)) 1 else 0
        val is_camera_permission = if (PermissionCheckUtil.hasCameraPermissions(mActivity)) 1 else 0
        // 键值依次交替排列
        val params = arrayOf(
            "interact_id", mInteractId.toString(),
            "lesson_ID", lessonId.toString(),
            "Sound", is_sound_permission.toString(),
            "Camera", is_camera_permission.toString(),
            "highVolume", maxVolume.toString()
        )
        // The array alternates keys and values, so it must keep an even length.
        StatLogger.report(event, *params)
        mLog.i(
            "[个性视频发言]setStat",
            "interact_id=" + mInteractId
                    + " lesson_ID=" + lessonId
                    + " Sound=" + is_sound_permission
                    + " Camera=" + is_camera_permission
                    + " highVolume=" + maxVolume
        )
    }

    /**
     * 设置视频监听
     */
    private fun setVideoListener() {
        // The key is the negated hash of this class's name and identifies this listener within the
        // presenter.
        mVideoPresenter.addListeners(key, object : VideoListenerImpl() {
            override fun onFirstFrameCaptured() {
                super.onFirstFrameCaptured()
                if (isInteractShowing) {
                    mLog.i("[个性视频发言]VideoListener", "onFirstFrameCaptured")
                    personalSpeechView.onFirstFrameCaptured()

                    // 推流，如果极速模式开启的时候 不需要推流
                    if (isLiveClass() && deviceType == DeviceRecommendType.NORMAL.feTypeVal && !isFastMode()) {
                        mVideoPresenter.startPublish(StreamSource.RTC_MEETING, micPermission, false)
                    } else {
                        mLog.i("onPermissionStatusChanged", "不推荐设备或非直播或极速模式 不推流")
                    }
                    // 如果有音频权限 开始监听音频进行判断发言
                    if (micPermission) {
                        mLog.i("[个性视频发言]previewOrPush", "监听音量")
                        mVideoPresenter.muteId(
                            false,
                            userStatusManager.ownUserInfo.streamId,
                            3
                        )
                        mVideoPresenter.startAudioListener(true, null)
                    }
                }
            }

            override fun onFirstFrame(streamId: String) {
                super.onFirstFrame(streamId)
                if (isInteractShowing) {
                    mLog.i("[个性视频发言]VideoListener", "onFirstFrame streamId= $streamId")
                }
            }

            override fun onPublishSuccess(streamId: String) {
                super.onPublishSuccess(streamId)
                mLog.i("[个性视频发言]VideoListener", "onPublishSuccess streamId= $streamId")
                if (isInteractShowing) {
                    // After a successful publish, argument 1 unmutes the audio when the microphone
                    // is allowed and argument 2 unmutes the video when the camera is allowed.
                    if (micPermission) {
                        mVideoPresenter.muteId(
                            false,
                            userStatusManager.ownUserInfo.streamId,
                            1
                        )
                    }
                    if (cameraPermission) {
                        mVideoPresenter.muteId(
                            false,
                            userStatusManager.ownUserInfo.streamId,
                            2
                        )
                    }
                }
            }

            override fun onInitSuccess() {
                super.onInitSuccess()
                if (isInteractShowing) {
                    mLog.i("[个性视频发言]VideoListener", "onInitSuccess")
                    // Runs previewOrPush only when refreshClick came first, then clears the flag.
                    // A refresh clicked outside an interaction stays pending until an init success
                    // arrives during one.
                    if (isRefresh) {
                        previewOrPush()
                        isRefresh = false
                    }
                }
            }

            override fun onSelfSoundLevel(streamId: String, soundLevel: Float) {
                super.onSelfSoundLevel(streamId, soundLevel)
                if (isInteractShowing) {
                    mLog.i(
                        "[个性视频发言]VideoListener",
                        "onSelfSoundLevel streamId=" + streamId + " ," +
                                "soundLevel=" + soundLevel + ",submitSuccess=" + submitSuccess + ",submiting=" + submiting
                    )
                    // Keeps the peak: reported levels 3, 12 and 7 leave maxVolume at 12.
                    maxVolume = MathUtils2.max( soundLevel,maxVolume);
                    // soundLevelFlag is 0, so any positive level counts. It counts only while the
                    // view still reports mic permission.
                    if (soundLevel > soundLevelFlag) {
                        if (personalSpeechView.micPermissionRead) {
                            if (!joinFlag)
                                joinFlag = true;
                            // With levels 5 and then 8, the first triggers the submit; the second
                            // finds submiting true and sends nothing.
                            if (!submitSuccess && !submiting)
                                submitPersonalSpeech()
                        }
                    }
                }

            }
        })
    }

    /**
     * 提交接口
     */
    private fun submitPersonalSpeech() {
        try {
            mLog.d("[个性视频发言]submitPersonalSpeech", "个性化视频发言提交接口 volume=$maxVolume")
            submiting = true
            // The id is captured now so that the response can tell whether the interaction changed
            // in the meantime.
            val submitInteractId = mInteractId
            val input = PersonalSpeechSubmit.Input.buildInput(
                RoomData.getLiveRoomId(courseId, lessonId),
                RoomData.getPathInfo(courseId, lessonId),
                mInteractId,
                lessonId,
                courseId,
                RoomData.getClassCommonData(courseId, lessonId)
            )
            NetRequestSender.post(mActivity, input, object : Net.SuccessListener<PersonalSpeechSubmit>() {
                override fun onResponse(p0: PersonalSpeechSubmit?) {
                    // A response for an interaction that has already ended is ignored.
                    if (!isInteractShowing || submitInteractId != mInteractId) {
                        return
                    }
                    // A null response leaves submitSuccess false. submiting is cleared on every
                    // other outcome, so the next sound level above the threshold retries the submit.
                    if (p0 != null) {
                        submitSuccess = true
                        mLog.i("[个性视频发言]submitPersonalSpeech", " PrimaryVideoSpeakSubmit= ${p0.status}")
                    }
                    submiting = false
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError) {
                    mLog.i("[个性视频发言]submitPersonalSpeech", " PrimaryVideoSpeakSubmit= onErrorResponse")
                    // The error path clears submiting without checking the interaction id, so the
                    // next loud sample may submit again.
                    submiting = false
                }
            })
        } catch (e: Exception) {
            mLog.e("[个性视频发言]submitPersonalSpeech", "提交个人发言异常: ${e.message}")
            // A failure while building or sending the request also clears the flag, so it does not
            // block later submits.
            submiting = false
        }

    }

    override fun refreshClick() {
        // Only marks the request; the actual refresh waits for the presenter's next onInitSuccess.
        isRefresh = true
    }

}
