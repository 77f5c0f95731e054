/*
 * Runs the student side of a primary-school group speaking session. It starts the session,
 * publishes the student's own stream when permissions and device allow, forwards sound levels,
 * pulls and unmutes classmates' streams, and puts streams back when the session ends. The
 * constructor reads the room cache and subscribes to permission LiveData. It also registers one
 * video listener and one user-status listener. These callbacks coordinate through shared boolean
 * flags that are set in one place and cleared in another. Callers must set both lateinit
 * listeners, then call showStartPrimarySpeak to open a session and hideEndPrimarySpeak to close
 * it.
 */
package com.dradenor.yike.mvp.schoolspeak

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.baidu.media.ConfigKeys
import com.baidu.media.ControllerProvider
import com.baidu.media.AppContext2
import com.baidu.media.NetRequestSender
import com.baidu.media.SoundLevelBean
import com.baidu.media.StatLogger
import com.baidu.media.StreamSource
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.dradenor.yike.mvp.MvpController
import com.dradenor.yike.mvp.allspeak.BookVideoSpeakSubmit
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView
import com.dradenor.yike.mvp.plugin.common.util.MvpStat
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter
import com.dradenor.yike.mvp.video.VideoListenerImpl
import com.dradenor.yike.mvp.view.BaseAvatarView
import com.dradenor.yike.mvp.view.BaseVideoAvatarView
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView

/**
 * The context is cast to FragmentActivity throughout, so it must be one. courseId and lessonId key
 * the room cache, the config switch and every request and stat event.
 */
class PrimarySchoolSpeakPresent(context: Activity, videoPresenter: MvpVideoPlayerPresenter, userStatusManager: UserStatusManager, val courseId: Long, val lessonId: Long) {
    var mContext = context
    var mVideoPresenter: MvpVideoPlayerPresenter = videoPresenter
    var mUserStatusManager: UserStatusManager = userStatusManager

    // 是否为推荐设备
    var isRecommendDevice = true
    /**
     * Every message from this class is logged under this fixed tag.
     */
    private val mLog: TaggedLogger = TaggedLogger("PrimarySchoolSpeakPresent", true)
    /**
     * Read in onSelfSoundLevel whenever a session is active, so it must be set through
     * setAudioListener before showStartPrimarySpeak, or Kotlin throws on access.
     */
    lateinit var mSoundListener: PrimaryAudioSoundListener
    // 麦克风权限监听
    lateinit var mMicPermissionListener: PrimaryMicPermissionListener

    /**
     * Derived from the class name, so it is the same value on every run. It is the key this
     * instance's video listener is registered under.
     */
    private val key = -PrimarySchoolSpeakPresent::class.java.name.hashCode()
    /**
     * Starts as the own user info from the manager. onOwnForbidStatusUpdate replaces it, and
     * onSelfSoundLevel passes it to the mic sound view.
     */
    private var ownItem: UserStatusManager.UserItem = userStatusManager.ownUserInfo

    /**
     * Fetched lazily through getOwnView at several call sites. It stays null when the owner
     * component service or its view is absent, and the safe calls then skip the UI update.
     */
    var ownVideoAvatarView:MixOwnVideoAvatarView? = null

    /**
     * Maps a stream id to a classmate's view. onFirstFrame, onUserStatusUpdate and pullOtherStream
     * add entries, and the status-drop branch removes them. Only clearLocalStudentContainer
     * empties it, so entries outlive a session.
     */
    private val otherStudentsContainer = HashMap<String, MixStudentAvatarView>()
    /**
     * Streams whose pull was requested by dealStreamStatusOk. onFirstFrame unmutes only the
     * streams listed here. hideEndPrimarySpeak clears the list.
     */
    private val otherStudentsId = ArrayList<String>()

    // 是否正在发言推流
    var isOutPushStreamIsPushing = false
    // 是否正在发言
    var hasInPrimarySpeak = false

    // 是否需要在相机首帧后推流
    var isNeedPushStreamAfterCamera = false

    /**
     * A snapshot of the room init data taken once in init. Only isConfigPullStream reads it.
     */
    private var data: TeachingInitroom? = null

    /**
     * Keeps the status listener that setPrimaryVideoListener registers with the user status
     * manager.
     */
    private var userBookStatusChangeListener: UserStatusManager.UserStatusChangeListener? = null

    // 打点用：是否有音频权限
    var mPointHaveAudioPermission = 0
    // 打点用：是否有相机权限
    var mPointHaveCameraPermission = 0
    // 发言过程中是否已停止
    var hasPrimaryStopped = false
    // 停止后是否需要恢复音频
    var hasPrimaryStoppedWithResume = false

    // 首帧后才能开启音频推流
    var hasStartPreviewAndWait = false

    // 快速模式下强制开启摄像头
    var hasOpenPreviewInFastModel = false
    /**
     * True only when the config switch returns exactly 1. Any other value leaves camera forcing
     * off in fast mode.
     */
    private var speedForceOpenCamera = false

    // 音量大小
    var maxSoundLevel = 0f
    // 从发第一句声开始才提交发言信息
    var hasSubmitMySound = false

    /**
     * Observers and listeners are attached during construction while hasInPrimarySpeak is false.
     * Any value LiveData delivers before a session starts is therefore ignored by the flag checks.
     */
    init {
        data = InitRoomCache.getInstance().getValue(courseId, lessonId)
        dealPrimarySpeakPermissionChange()
        setPrimaryVideoListener()
        // Read after the listeners are registered. Callbacks that fire before this line see false.
        speedForceOpenCamera = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SPEED_MODE_FORCE_OPEN_CAMERA) == 1
    }

    fun setAudioListener(soundListener: PrimaryAudioSoundListener) {
        mSoundListener = soundListener
    }

    fun setMicPermissionListener(micPermissionListener: PrimaryMicPermissionListener) {
        mMicPermissionListener = micPermissionListener
    }

    /**
     * Returns true only while the room is playing and either no fastmodeOwnStream config exists or
     * its preview equals 0. Example: playing with preview 1 gives false, and not playing gives
     * false. Any exception while walking the cached config chain also gives false.
     */
    private fun isInFastModel(): Boolean {
        try {
            return if (LivingRoomViewModel.isPlaying(mContext)) {
                val fastmodeOwnStream: StyleConfigDTO.FastmodeOwnStreamDTO? = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.fastmodeOwnStream
                if (fastmodeOwnStream != null) {
                    fastmodeOwnStream.preview == 0
                } else {
                    true
                }
            } else {
                false
            }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Called once from init. It registers the video callbacks under key, then registers the
     * user-status listener.
     */
    fun setPrimaryVideoListener() {
        mVideoPresenter.addListeners(key, object : VideoListenerImpl() {
            override fun onInitSuccess() {
                super.onInitSuccess()
                mLog.d("tag5", "onInitSuccess hasPrimaryStoppedWithResume= $hasPrimaryStoppedWithResume")
                // Acts only when the service reports the refresh state. It clears the refresh
                // button, and during a session it stops the audio listener and restarts audio and
                // classmate pulls after 500 ms.
                val service = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService::class.java)
                if (service != null && service.isInPrimaryRefreshState()) {
                    service.hasInPrimaryRefreshButton(false)
                    if (hasInPrimarySpeak) {
                        mLog.i("tag5", "onInitSuccess时候关闭声音监听")
                        resetAudioListener()
                        Handler(Looper.getMainLooper()).postDelayed({
                            // Checked again after the delay, so a session that ends within those
                            // 500 ms is not restarted.
                            if (!hasInPrimarySpeak) return@postDelayed
                            mLog.i("tag5", "开启声音监听1")
                            hasPermissionAndStartAudio()
                            pullOtherStream()
                        }, 500)
                    }
                }
            }

            // Four independent checks run on the first local camera frame. They restore the own
            // view, finish a deferred audio start, finish a deferred publish, and clear the
            // stopped state. The first and last blocks exclude each other through
            // hasPrimaryStopped.
            override fun onFirstFrameCaptured() {
                super.onFirstFrameCaptured()
                mLog.d("tag5", "本地预览第一帧")
                if (hasInPrimarySpeak && !hasPrimaryStopped) {
                    if (ownVideoAvatarView == null) {
                        ownVideoAvatarView = getOwnView()
                    }
                    ownVideoAvatarView?.removeCoverMicTipView()
                    ownVideoAvatarView?.changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW)
                    ownVideoAvatarView?.updateForbidOwnDefaultView(mUserStatusManager.ownUserInfo, speedForceOpenCamera)
                }

                if (hasInPrimarySpeak && hasStartPreviewAndWait) {
                    // The flag is cleared before starting audio, so a later captured frame cannot
                    // start it a second time. The flag is set in dealPreviewPermissionAfterCamera.
                    hasStartPreviewAndWait = false
                    hasPermissionAndStartAudio()
                }

                if (isNeedPushStreamAfterCamera) {
                    // Consumes the request that the mic-permission observer makes after its 500 ms
                    // delay. It publishes only on a recommended device.
                    isNeedPushStreamAfterCamera = false
                    if (isRecommendDevice) {
                        mVideoPresenter.startPublish(StreamSource.RTC_MEETING, true, false)
                        mVideoPresenter.muteId(false, mUserStatusManager.ownUserInfo.streamId, 3)
                    }
                }

                if (hasInPrimarySpeak && hasPrimaryStopped) {
                    // Set by onSpeakLifeStop. Clearing it here lets the first check above run on
                    // later frames.
                    hasPrimaryStopped = false
                    if (ownVideoAvatarView == null) {
                        ownVideoAvatarView = getOwnView()
                    }
                    ownVideoAvatarView?.changeStatus(TeacherVideoAvatarView.TeacherType.MAIN_VIEW)
                    ownVideoAvatarView?.updateForbidOwnDefaultView(mUserStatusManager.ownUserInfo, speedForceOpenCamera)
                }
            }

            override fun onOthersSoundLevel(zegoSoundLevelInfos: Array<SoundLevelBean>) {
                super.onOthersSoundLevel(zegoSoundLevelInfos)
                if (hasInPrimarySpeak) {
                    for (level in zegoSoundLevelInfos) {
                        // Levels for streams with no tracked view are dropped.
                        if (otherStudentsContainer.containsKey(level.streamId)) {
                            otherStudentsContainer[level.streamId]?.setOtherStudentLevel(level.soundLevel, level.streamId)
                        }
                    }
                }
            }

            override fun onSelfSoundLevel(streamId: String, soundLevel: Float) {
                super.onSelfSoundLevel(streamId, soundLevel)
                if (hasInPrimarySpeak) {
                    mSoundListener.selfPrimarySound(streamId, soundLevel)
                    // A zero level never changes the maximum or triggers a submit. The first
                    // positive level submits once per session, because hasSubmitMySound is reset
                    // only in showStartPrimarySpeak.
                    if (soundLevel > 0f) {
                        if (soundLevel > maxSoundLevel) {
                            maxSoundLevel = soundLevel
                        }
                        if (!hasSubmitMySound) {
                            hasSubmitMySound = true
                            submitPrimaryBookVideoSpeak()
                        }
                    }
                    if (ownVideoAvatarView == null) {
                        ownVideoAvatarView = getOwnView()
                    }
                    ownVideoAvatarView?.setPrimaryMicSound(soundLevel, ownItem)
                }
            }

            override fun onPublishSuccess(streamId: String) {
                super.onPublishSuccess(streamId)
                // The own stream status is updated even outside a session.
                mUserStatusManager.updateOwnStreamStatus(1)
                if (hasInPrimarySpeak) {
                    if (isRecommendDevice) {
                        mVideoPresenter.muteId(false, mUserStatusManager.ownUserInfo.streamId, 3)
                        if (ownVideoAvatarView != null) {
                            val ownView: BaseVideoAvatarView<*>? = ownVideoAvatarView
                            // If the own view exists but has no surface yet, dealPreview is tried
                            // again. If the view is null, nothing more happens.
                            if (ownView?.surfaceView == null) {
                                dealPreview()
                            }
                        }
                    }
                    mLog.d("tag5", "直播间视频发言推流成功")
                }
            }

            override fun onFirstFrame(streamId: String) {
                super.onFirstFrame(streamId)
                if (hasInPrimarySpeak) {
                    mLog.i("tag5", "小学视频发言时获取到首帧")
                    // Set by onSpeakLifeStop. The first remote frame after a stop restarts audio
                    // once, then the flag is cleared.
                    if (hasPrimaryStoppedWithResume) {
                        hasPrimaryStoppedWithResume = false
                        hasPermissionAndStartAudio()
                    }
                    mLog.i("speech", "onFirstFrame OK streamId：$streamId")
                    // Only pulls this class requested are unmuted here. A missing user item counts
                    // as video on. Example: videoStatus 0 gives muteId(true, id, 2), while kind 1
                    // is always unmuted.
                    if (otherStudentsId.contains(streamId)) {
                        val status = mUserStatusManager.getUserItemByStreamid(streamId)
                        val isVideoOn = status == null || status.videoStatus != 0
                        mVideoPresenter.muteId(false, streamId, 1)
                        mVideoPresenter.muteId(!isVideoOn, streamId, 2)
                        mLog.i("tag5", "speech 开启该流的声音和视频$streamId")
                        if (!otherStudentsContainer.containsKey(streamId)) {
                            val view = getOtherAvatarView(streamId)
                            if (view != null) {
                                otherStudentsContainer[streamId] = view
                                mLog.i("tag5", "将该学生view添加到统一管理$streamId")
                            }
                        }
                    }
                    // The view shows MAIN only when the user item exists and is not forbidden. A
                    // missing item or any forbid value other than 0 gives NO_VIDEO.
                    if (otherStudentsContainer.containsKey(streamId)) {
                        otherStudentsContainer[streamId]?.let {
                            val userItem = mUserStatusManager.getUserItemByStreamid(streamId)
                            if (userItem != null && userItem.forbidStatus == 0) {
                                otherStudentsContainer[streamId]?.changeStatus(MixStudentAvatarView.OtherStuType.MAIN)
                            } else {
                                otherStudentsContainer[streamId]?.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO)
                            }
                        }
                    }
                }
            }

        })
        val statusChangeListener = object : UserStatusManager.DefaultUserStatusChangeListenerImpl() {
            override fun onUserStatusUpdate(item: UserStatusManager.UserItem?) {
                super.onUserStatusUpdate(item)
                if (hasInPrimarySpeak && item != null) {
                    // The student's own updates are skipped here and handled by
                    // onOwnForbidStatusUpdate.
                    if (item.uid.toLong() != AppContext2.getInstance().uid) {
                        mLog.i("speech", "uid:${item.uid},forbidStatus:${item.forbidStatus}")
                        mLog.i("tag5", "UserStatusUpdate item "+item.streamId+" item.onlineStatus  "+item.onlineStatus+"  streamStatus= "+ item.streamStatus+" videoStatus= "+item.videoStatus)
                        // A stream counts as usable only when streaming, online and not forbidden.
                        // The view switches to MAIN only if the stream is already pulling.
                        // Otherwise dealStreamStatusOk starts the pull, and onFirstFrame sets the
                        // status later.
                        if (item.streamStatus == 1 && item.onlineStatus == 1 && item.forbidStatus == 0) {
                            dealStreamStatusOk(item.streamId, item.videoStatus)
                            val be = getOtherAvatarView(item.streamId)
                            if (be != null) {
                                if (mVideoPresenter.isStreamStatusInPull(item.streamId)) {
                                    be.changeStatus(MixStudentAvatarView.OtherStuType.MAIN)
                                }
                                be.setForbidStatus(item.forbidStatus == 1)
                                be.dealMicState(true)
                                be.showMicImageType(false)
                                if (!otherStudentsContainer.containsKey(item.streamId)) {
                                    otherStudentsContainer[item.streamId] = be
                                }
                                mLog.i("tag5", "Update 将该学生view添加到统一管理${item.streamId}")
                            }
                        } else {
                            // Only tracked views are handled. The stream is unsubscribed and its
                            // view dropped from the map. The view is marked OUT only when the user
                            // is online but forbidden, so an offline user's view keeps its last
                            // status.
                            val be = otherStudentsContainer[item.streamId]
                            if (be != null) {
                                be.setForbidStatus(item.forbidStatus == 1)
                                be.showMicImageType(item.onlineStatus == 0 || item.forbidStatus == 1)
                                mVideoPresenter.unsubscribeStreamId(item.streamId)
                                val student = otherStudentsContainer.remove(item.streamId)
                                if (item.forbidStatus == 1 && item.onlineStatus == 1 && student != null) {
                                    student.changeStatus(MixStudentAvatarView.OtherStuType.OUT)
                                }
                            }
                        }
                    }
                }
            }

            override fun onMuteVideoByLcs(item: UserStatusManager.UserItem?) {
                super.onMuteVideoByLcs(item)
                if (hasInPrimarySpeak && item != null) {
                    // A videoStatus of 1 unmutes kind 2. Every other value mutes it.
                    if (item.videoStatus == 1) {
                        mVideoPresenter.muteId(false, item.streamId, 2)
                    } else {
                        mVideoPresenter.muteId(true, item.streamId, 2)
                    }
                }
            }

            override fun onOwnForbidStatusUpdate(item: UserStatusManager.UserItem?) {
                super.onOwnForbidStatusUpdate(item)
                // Only the current uid is accepted. ownItem is replaced so later mic-level updates
                // use the latest forbid state.
                if (hasInPrimarySpeak && item != null && item.uid.toLong() == AppContext2.getInstance().uid) {
                    this@PrimarySchoolSpeakPresent.ownItem = item
                    ownVideoAvatarView?.updateForbidOwnDefaultView(item, speedForceOpenCamera)
                }
            }
        }
        userBookStatusChangeListener = statusChangeListener
        // Registered once per instance, from init.
        mUserStatusManager.addChangeListener(statusChangeListener)
    }

    /**
     * Returns null when the group service or its view is missing. The unchecked cast throws if the
     * view is not a MixStudentAvatarView.
     */
    fun getOtherAvatarView(streamId: String): MixStudentAvatarView? {
        val service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService::class.java) ?: return null
        val avatarView = service.queryUserAvatarView(streamId) ?: return null
        return avatarView as MixStudentAvatarView
    }

    /**
     * Resets the per-session state, then starts audio, pulls classmates and opens the preview, in
     * that order. It then refreshes the own view and logs a start event with both permission
     * flags.
     */
    fun showStartPrimarySpeak(interactId: Int) {
        maxSoundLevel = 0f
        hasPrimaryStoppedWithResume = false
        hasInPrimarySpeak = true

        hasSubmitMySound = false
        hasOpenPreviewInFastModel = false
        mInteractId = interactId
        // Captured before hasPermissionAndStartAudio can begin publishing. dealHideResource uses
        // it at the end to decide what to mute.
        isOutPushStreamIsPushing = mVideoPresenter.isStreamStatusInPush()
        mLog.i("tag5", "开启声音监听,当前是否正在推流isOutPushStreamIsPushing= $isOutPushStreamIsPushing")
        hasPermissionAndStartAudio()
        pullOtherStream()
        dealPreview()
        // Recorded as 1 or 0 for the start stat event.
        mPointHaveCameraPermission = if (PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
            1
        } else {
            0
        }
        if (ownVideoAvatarView == null) {
            ownVideoAvatarView = getOwnView()
        }
        ownVideoAvatarView?.updateForbidOwnDefaultView(mUserStatusManager.ownUserInfo, speedForceOpenCamera)
        StatLogger.logEvent(MvpStat.J97_001,
                "interact_id", "$interactId", "lesson_ID", "$lessonId", "nTime", "${System.currentTimeMillis()}",
                "Sound", "$mPointHaveAudioPermission", "Camera", "$mPointHaveCameraPermission")
    }

    fun dealPrimarySpeakPermissionChange() {
        ChatShutViewModel.get(mContext as FragmentActivity)
                .canAttendPrimarySpeak.observe(mContext as FragmentActivity, Observer { aBoolean ->
            if (aBoolean) {
                // The permission signal acts only during a session.
                if(hasInPrimarySpeak){
                    mPointHaveAudioPermission = 1
                    mLog.i("tag5", "直播视频发言获取到音频权限")
                    // With camera permission, the preview and fast-mode publish are stopped and
                    // audio listening restarts without publishing. After 500 ms the camera preview
                    // is requested, and isNeedPushStreamAfterCamera makes onFirstFrameCaptured
                    // publish. Without camera permission, the listener is told and audio
                    // publishing starts directly.
                    if (PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
                        mLog.i("tag5", "本地有相机权限")
                        if (isRecommendDevice) {
                            mVideoPresenter.stopPreview()
                            mVideoPresenter.stopFastModePublish()
                        }
                        resetAudioListener()
                        mVideoPresenter.startAudioListener(MvpController.publishVoice, null)
                        // If the session ends or the device is not recommended within the delay,
                        // the preview and publish request are skipped.
                        Handler(Looper.getMainLooper()).postDelayed({
                            hasStartPreviewAndWait = false
                            if (isRecommendDevice && hasInPrimarySpeak) {
                                isNeedPushStreamAfterCamera = true
                                ChatShutViewModel.get(mContext as FragmentActivity).cameraPrimarySpeakPreview.setValue(true)
                            }
                        }, 500)
                    } else {
                        // mMicPermissionListener is lateinit, so setMicPermissionListener must
                        // have been called before this branch runs.
                        mMicPermissionListener.onPermission(true)
                        hasPermissionAndStartAudio()
                    }
                }
            }
        })
        // A camera-on event acts only during a session and only when audio permission is also
        // held. On a recommended device, it stops the current preview and fast publish, then
        // defers audio to the camera's first frame.
        LivingRoomViewModel.getInstance(mContext as FragmentActivity)
                .cameraOn.observe(mContext as FragmentActivity, Observer { aBoolean ->
            if (aBoolean) {
                if(hasInPrimarySpeak){
                    if (PermissionCheckUtil.hasAudioPermissions(mContext as FragmentActivity)) {
                        mLog.i("tag5", "获取本地相机权限")
                        if (isRecommendDevice) {
                            resetAudioListener()
                            mVideoPresenter.stopPreview()
                            mVideoPresenter.stopFastModePublish()
                            dealPreviewPermissionAfterCamera()
                        }
                    }
                }
            }
        })
    }

    /**
     * Publishes only on a recommended device. In fast mode it publishes only when
     * speedForceOpenCamera is true. It always unmutes its own kind 3 and restarts the audio
     * listener. Without audio permission it only records 0 for the stat.
     */
    fun hasPermissionAndStartAudio() {
        if (PermissionCheckUtil.hasAudioPermissions(mContext as FragmentActivity)) {
            mPointHaveAudioPermission = 1
            mLog.i("tag5", "有音频权限是开启声音监听")
            if (isRecommendDevice) {
                if (isInFastModel()) {
                    if (speedForceOpenCamera) {
                        mVideoPresenter.startPublish(StreamSource.RTC_MEETING, true, false) // 推流
                    }
                } else {
                    mVideoPresenter.startPublish(StreamSource.RTC_MEETING, true, false) // 推流
                }
            }
            resetAudioListener()
            mVideoPresenter.muteId(false, mUserStatusManager.ownUserInfo.streamId, 3)
            mVideoPresenter.startAudioListener(MvpController.publishVoice, null)
        } else {
            mPointHaveAudioPermission = 0
        }
    }

    // 相机授权后，如同时有音频权限则开启预览并等待首帧
    fun dealPreviewPermissionAfterCamera() {
        // Both permissions are required. hasStartPreviewAndWait makes onFirstFrameCaptured start
        // audio once the preview produces a frame.
        if (PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
            if (PermissionCheckUtil.hasAudioPermissions(mContext as FragmentActivity)) {
                hasStartPreviewAndWait = true
                ChatShutViewModel.get(mContext as FragmentActivity).cameraPrimarySpeakPreview.setValue(true)
            }
        }
    }

    // 仅仅预览
    fun dealPreview() {
        // A preview-only path for fast mode with forced camera on a recommended device.
        // hasOpenPreviewInFastModel lets dealHidePreview close it at the end.
        if (isInFastModel() && speedForceOpenCamera && isRecommendDevice) {
            if (PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
                hasOpenPreviewInFastModel = true
                ChatShutViewModel.get(mContext as FragmentActivity).cameraPrimarySpeakPreview.setValue(true)
            }
        }
    }

    /**
     * Walks every other user. Null entries and users without a view are skipped. The mic image
     * shows when a user is online but not streaming, offline, or forbidden. Forbidden streams that
     * are already pulling switch to NO_VIDEO with kind 1 muted. Usable streams go through
     * dealStreamStatusOk, and views not yet tracked are added.
     */
    fun pullOtherStream() {
        val service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService::class.java) ?: return
        mUserStatusManager.otherUserInfo.forEach {
            it?.let {
                val be = service.queryUserAvatarView(it.streamId) as MixStudentAvatarView?
                if (be != null) {
                    be.setForbidStatus(it.forbidStatus == 1)
                    be.dealMicState(true)
                    be.showMicImageType((it.onlineStatus == 1 && it.streamStatus == 0) || it.onlineStatus == 0 || it.forbidStatus == 1)
                    mLog.i("speech", "pullOtherStream 处理被禁状态streamId："+it.streamId)
                    if (it.forbidStatus == 1) {
                        if (mVideoPresenter.isStreamStatusInPull(it.streamId)) {
                            mLog.i("speech", "pullOtherStream 处理被禁状态OK streamId："+it.streamId)
                            be.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO)
                            mVideoPresenter.muteId(true, it.streamId, 1)
                        }
                    }
                    if (it.streamStatus == 1 && it.onlineStatus == 1 && it.forbidStatus == 0) {
                        dealStreamStatusOk(it.streamId, it.videoStatus)
                    }
                    if (!otherStudentsContainer.containsKey(it.streamId)) {
                        otherStudentsContainer[it.streamId] = be
                    }
                }
            }
        }
    }

    /**
     * Stops the listener and removes its callback. Every startAudioListener call in this class is
     * preceded by this.
     */
    fun resetAudioListener() {
        mVideoPresenter.stopAudioListener(MvpController.publishVoice)
        mVideoPresenter.removeAudioCallBack()
    }

    /**
     * Sets the flags that onFirstFrameCaptured and onFirstFrame consume on resume. Classmate
     * streams are unsubscribed but their views stay in the map, so the same views can be reused.
     */
    fun onSpeakLifeStop() {
        hasPrimaryStopped = true
        hasPrimaryStoppedWithResume = true
        resetAudioListener()
        for (view in otherStudentsContainer.values) {
            view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO)
            mVideoPresenter.unsubscribeStreamId(view.streamId)
        }
    }

    fun onSpeakLifeResume() {
    }

    /**
     * Returns early when the group service is missing. A stream already pulling gets kind 1
     * unmuted, and kind 2 muted only when videoStatus is 0. Otherwise the id is recorded once and
     * a pull is requested. A non-recommended device changes nothing beyond logging.
     */
    fun dealStreamStatusOk(streamId: String, videoStatus: Int) {
        val service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService::class.java) ?: return
        if (mVideoPresenter.isStreamStatusInPull(streamId)) {
            mLog.i("tag5", " 当前正在拉流，处理静音 $streamId")
            if (isRecommendDevice) {
                mVideoPresenter.muteId(false, streamId, 1)
                mVideoPresenter.muteId(videoStatus == 0, streamId, 2)
            }
        } else {
            mLog.i("tag5", " 重新拉流 $streamId")
            if (isRecommendDevice) {
                if (!otherStudentsId.contains(streamId)) {
                    otherStudentsId.add(streamId)
                }
                service.pullStreamPrimarySpeak(streamId)
            }
        }
    }

    /**
     * Marks the end on the own view and on every tracked classmate view. hasEndPrimarySpeak stays
     * true on those views until something else resets it.
     */
    fun endMicPngFlag() {
        if (ownVideoAvatarView == null) {
            ownVideoAvatarView = getOwnView()
        }
        ownVideoAvatarView?.setPrimaryMicEndFlag()
        for (view in otherStudentsContainer.values) {
            view.hasEndPrimarySpeak = true
            view.dealMicState(false)
        }
    }

    /**
     * Any exception, including a failed cast to MixOwnVideoAvatarView, is swallowed and gives
     * null.
     */
    fun getOwnView(): MixOwnVideoAvatarView? {
        try {
            val service = ControllerProvider.getInstance().getManager(IOwnerComponentService::class.java)
            if (service != null) {
                val ownerAvatarView: BaseAvatarView<*>? = service.getOwnerAvatarView<BaseAvatarView<*>>()
                if (ownerAvatarView != null) {
                    return ownerAvatarView as MixOwnVideoAvatarView
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Example: if the student was already pushing before the session, only kind 1 is muted, so
     * that push continues. Otherwise kind 3 is muted. A non-recommended device always mutes kind
     * 1.
     */
    fun dealHideResource() {
        if (isRecommendDevice) {
            if (isOutPushStreamIsPushing) {
                mVideoPresenter.muteId(true, mUserStatusManager.ownUserInfo.streamId, 1)
            } else {
                mVideoPresenter.muteId(true, mUserStatusManager.ownUserInfo.streamId, 3)
            }
        } else {
            mVideoPresenter.muteId(true, mUserStatusManager.ownUserInfo.streamId, 1)
        }
        resetAudioListener()
    }

    /**
     * Acts only if dealPreview opened a fast-mode preview during this session.
     */
    fun dealHidePreview() {
        if (hasOpenPreviewInFastModel) {
            ChatShutViewModel.get(mContext as FragmentActivity)
                    .showPrimaryPreviewFast.value = true
        }
    }

    /**
     * dealHidePreview runs first because it reads hasOpenPreviewInFastModel before that flag is
     * reset. hasInPrimarySpeak goes false early, so callbacks during teardown are ignored. The
     * view map is kept. The end stat reports the highest positive sound level seen.
     */
    fun hideEndPrimarySpeak() {
        dealHidePreview()
        hasInPrimarySpeak = false
        hasOpenPreviewInFastModel = false
        hasPrimaryStopped = false
        hasPrimaryStoppedWithResume = false
        otherStudentsId.clear()
        resetPullStream()
        dealHideResource()
        mPointHaveCameraPermission = if (PermissionCheckUtil.hasCameraPermissions(mContext as FragmentActivity)) {
            1
        } else {
            0
        }
        ownVideoAvatarView?.unForbidOwn(mUserStatusManager.ownUserInfo, mPointHaveCameraPermission == 1)
        StatLogger.logEvent(MvpStat.J97_002,
                "interact_id", "$mInteractId", "lesson_ID", "$lessonId", "nTime", "${System.currentTimeMillis()}",
                "Sound", "$mPointHaveAudioPermission", "Camera", "$mPointHaveCameraPermission",
                "HighVolumn", "$maxSoundLevel")
    }

    /**
     * Set in showStartPrimarySpeak and sent with both the submit request and the end stat.
     */
    var mInteractId = 0
    /**
     * A fire-and-forget request built from room data for this course and lesson. Success and error
     * are only logged, with no retry and no change in state.
     */
    fun submitPrimaryBookVideoSpeak() {
        mLog.d("tag5", "视频集体发言提交接口")
        val roomId = RoomData.getLiveRoomId(courseId, lessonId)
        val pathInfo = RoomData.getPathInfo(courseId, lessonId)
        val imDto = RoomData.getClassCommonData(courseId, lessonId)
        val request = BookVideoSpeakSubmit.Input.buildInput(roomId, pathInfo, mInteractId, lessonId, courseId, imDto)
        NetRequestSender.request(mContext, request, object : Net.SuccessListener<BookVideoSpeakSubmit>() {
            override fun onResponse(p0: BookVideoSpeakSubmit?) {
                if (p0 != null) {
                    mLog.i("tag5", " PrimaryVideoSpeakSubmit= ${p0.status}")
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(e: NetError) {
                mLog.i("tag5", " PrimaryVideoSpeakSubmit= onErrorResponse")
            }
        })
    }

    /**
     * Runs only on a recommended device, and sets play volume 100 on every other stream. When the
     * config does not ask for pulled streams, or fast mode is on, streams are unsubscribed and
     * shown as NO_VIDEO. Example: memberShowType 2 outside fast mode keeps streams but mutes kind
     * 1, and keeps MAIN for those still pulling.
     */
    fun resetPullStream() {
        if (isRecommendDevice) {
            val isNeedPull = isConfigPullStream()
            val isInFast = isInFastModel()
            mLog.i("tag5", " 结束答题，重置流 isNeedPull= $isNeedPull  isInFast= $isInFast")
            mUserStatusManager.otherUserInfo.forEach {
                mVideoPresenter.setPlayVolume(it.streamId, 100)
                if (!isNeedPull || isInFast) {
                    mVideoPresenter.unsubscribeStreamId(it.streamId)
                    otherStudentsContainer[it.streamId]?.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO)
                } else {
                    mVideoPresenter.muteId(true, it.streamId, 1)
                    if (mVideoPresenter.isStreamStatusInPull(it.streamId)) {
                        otherStudentsContainer[it.streamId]?.changeStatus(MixStudentAvatarView.OtherStuType.MAIN)
                    }
                }
            }
        }
    }

    fun isConfigPullStream(): Boolean {
        // False when the cached init data was null at construction. It is true only for
        // memberShowType 2.
        return data != null && data!!.studentTplConf.memberDomain.memberShowType == 2
    }

    /**
     * The only place the classmate view map is emptied. Sessions themselves never clear it.
     */
    fun clearLocalStudentContainer() {
        otherStudentsContainer.clear()
    }
}
