/*
 * Runs the microphone-then-camera permission flow for the speaking view and keeps the own avatar's
 * mic switch and mic cover tip in step with the result. The two entry methods reset flags and
 * either start an audio request or show the granted state. The audio callback updates the room
 * view models, removes the cover and may chain into the camera request. The callbacks are
 * asynchronous and share the same mutable flags, so each one first checks isInPrimarySpeak; after
 * hidePermissionView, late results do nothing.
 */
package com.dradenor.yike.mvp.schoolspeak

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.baidu.media.ConfigKeys
import com.baidu.media.ControllerProvider
import com.baidu.media.PermissionHelper2
import com.baidu.media.SwitchConfigs
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel
import com.baidu.homework.router.service.IApplyPermissionCallback
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionDialog
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService
import com.dradenor.yike.mvp.view.BaseAvatarView

/**
 * courseId and lessonId are the keys for every SwitchConfigs lookup, including the meeting-mode
 * and default-audio switches.
 */
class PrimarySpeakPermissionView(
    context: Activity,
    val courseId: Long,
    val lessonId: Long,
) {
    // 当前是否进入到发言页面
    var isInPrimarySpeak = false

    // 当次进入是否对于麦克风权限有过处理
    var isGoDealMicPermission = false

    // 当前发言页是否获得过音频权限
    var hasAudioPermission = false

    // 发言页是否推荐优先申请音频权限
    var isRecommendDevice = true

    /**
     * The callbacks cast this to FragmentActivity, so the activity passed in must be one or those
     * casts throw.
     */
    var mContext: Activity = context


    /**
     * Holds the camera dialog returned by the helper so that dismissDialogOnResume can close it
     * later.
     */
    private var dialog: PermissionDialog? = null

    /**
     * Built once from the constructor's activity; assigning mContext later does not rebuild it.
     */
    var permissionHelper = PermissionHelper(mContext)
    private val mLog = TaggedLogger("PrimarySpeakPermissionView", true)
    /**
     * One-shot flag read by dealCameraPermission; true means skip adding the cover tip this time,
     * and it is cleared after the camera request is made.
     */
    var isNotShowMicCover = false;

    // 进入发言：根据是否有音频权限处理麦克风和相机
    fun showPermissionView() {
        // Reset on each entry so that state from an earlier session does not leak into this one.
        isInPrimarySpeak = true
        hasAudioPermission = false
        val hasAudio = PermissionCheckUtil.hasAudioPermissions(mContext)
        if (!hasAudio) {
            // When isRecommendDevice is false the flag keeps its old value (false after hide), so
            // a later audio grant outside meeting mode does not request the camera.
            if (isRecommendDevice) {
                isGoDealMicPermission = true
            }

            //申请音频权限
            dealMicPermission()

            // Tapping the cover retries the request only while audio is still missing; clearing
            // the flag first means a second refusal does not chain into the camera.
            var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
            mixOwnVideoAvatarView?.addCoverMicTipView {
                if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
                    isGoDealMicPermission = false
                    dealMicPermission()
                }
            }
            // The mic switch is shown but closed until audio is granted.
            dealMicView(isShowMic = true, isMicOpen = false)
        } else {
            hasAudioPermission = true
            isNotShowMicCover = false
            // Audio is already held, so the cover may be shown and the flow goes straight to the
            // camera.
            dealCameraPermission()
            dealMicView(isShowMic = true, isMicOpen = true)
        }

    }

    /**
     * Unlike showPermissionView, this does not request audio at once (applyPermissionsByMeeting
     * does that), and the granted branch requests no camera.
     */
    fun showPermissionViewByMeeting() {
        isInPrimarySpeak = true
        hasAudioPermission = false
        val hasAudio = PermissionCheckUtil.hasAudioPermissions(mContext)
        if (!hasAudio) {
            if (isRecommendDevice) {
                isGoDealMicPermission = true
            }
            var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
            mixOwnVideoAvatarView?.addCoverMicTipView {
                if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
                    isGoDealMicPermission = false
                    dealMicPermission()
                }
            }
            dealMicView(isShowMic = true, isMicOpen = false)
        } else {
            hasAudioPermission = true
            var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
            mixOwnVideoAvatarView?.addCoverMicTipView(null)
            // The mic shows open only when the default-audio status is exactly 1; 0 or any other
            // value shows it closed.
            dealMicView(isShowMic = true, isMicOpen = SwitchConfigs.getSwitchStatus(courseId,lessonId,ConfigKeys.DEFAULT_AUDIO) == 1)
        }

    }

    /**
     * Returns null when the service is missing or the owner avatar is not a MixOwnVideoAvatarView,
     * because the safe cast yields null.
     */
    fun getMixOwnVideoAvatarView(): MixOwnVideoAvatarView? {
        val ownerComponentService =
            ControllerProvider.getInstance().getManager(
                IOwnerComponentService::class.java
            ) ?: return null
        val ownerAvatarView: BaseAvatarView<*>? = ownerComponentService.getOwnerAvatarView<BaseAvatarView<*>>()
        return ownerAvatarView as? MixOwnVideoAvatarView
    }

    fun applyPermissionsByMeeting() {
        dealMicPermission()
    }

    fun hidePermissionView() {
        // Clearing both flags makes any pending permission callback return early.
        isInPrimarySpeak = false
        isGoDealMicPermission = false
        var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
        mixOwnVideoAvatarView?.removeCoverMicTipView()
        dealMicView(isShowMic = false, isMicOpen = false)
    }

    // 处理麦克风开关 显示和关闭
    fun dealMicView(isShowMic: Boolean, isMicOpen: Boolean) {
        try {
            val ownerComponentService =
                ControllerProvider.getInstance().getManager(
                    IOwnerComponentService::class.java
                )
            if (ownerComponentService != null) {
                val ownerAvatarView: BaseAvatarView<*>? = ownerComponentService.getOwnerAvatarView<BaseAvatarView<*>>()
                (ownerAvatarView as MixOwnVideoAvatarView).setPrimaryMicState(
                    isShowMic,
                    isMicOpen
                )
            }
        } catch (e: Exception) {
            return
        }
    }

    // 申请麦克风权限
    fun dealMicPermission() {
        permissionHelper.applyAudioPermissionWithDialog(mContext,
            object : IApplyPermissionCallback {
                override fun onPermissionSuccess() {
                    mLog.i("tag5", "视频发言获取到音频权限 $isInPrimarySpeak")
                    // The result can arrive after the user leaves the view, so the view state is
                    // not touched then.
                    if (!isInPrimarySpeak) {
                        return
                    }

                    hasAudioPermission = true

                    var isOpen = false
                    // 非会议模式
                    if (!SwitchConfigs.isSwitchEnabled(
                            courseId,
                            lessonId,
                            ConfigKeys.MEETING_MODE
                        )
                    ) {
                        var model = ChatShutViewModel.get(mContext as FragmentActivity)
                        model.canAttendPrimarySpeak.value = true
                        isOpen = true
                    } else {
                        //会议模式
                        //麦克风未开启则开启
                        var model = LivingRoomViewModel.getInstance(mContext as FragmentActivity)
                        // micOn must already hold a value, because the non-null assertion throws
                        // on null.
                        if (!model.micOn.value!!) {
                            model.micOn.value = true
                        }
                        isOpen = SwitchConfigs.getSwitchStatus(
                            courseId,
                            lessonId,
                            ConfigKeys.DEFAULT_AUDIO
                        ) == 1
                    }

                    dealMicView(true, isOpen)

                    // 获取到麦克风权限后,隐藏遮罩
                    var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
                    mixOwnVideoAvatarView?.removeCoverMicTipView()

                    //如果是支持先申请麦克风权限的 会走到这里
                    if (isGoDealMicPermission) {
                        isNotShowMicCover = false;
                        dealCameraPermission()
                    } else {
                        //不支持申请麦克风
                        if (SwitchConfigs.isSwitchEnabled(
                                courseId,
                                lessonId,
                                ConfigKeys.MEETING_MODE
                            )
                        ) {
                            isNotShowMicCover = false;
                            dealCameraPermission()
                        }
                    }
                }

                override fun onPermissionFail() {
                    mLog.i("tag5", "视频发言音频权限fail")
                    if (!isInPrimarySpeak) {
                        return
                    }
                    // 用户拒绝申请了就申请视频权限
                    if (isGoDealMicPermission) {
                        // Audio was refused, so the camera step is told not to re-add the mic
                        // cover.
                        isNotShowMicCover = true
                        dealCameraPermission()
                    }
                }

                override fun onPermissionCancel() {
                    // The callback is passed to PermissionHelper2.applyPermission before the
                    // in-speak check, so that call happens even after leaving the view.
                    PermissionHelper2.applyPermission(this)

                    if (!isInPrimarySpeak) {
                        return
                    }
                    // 用户拒绝申请了就申请视频权限
                    if (isGoDealMicPermission) {
                        isNotShowMicCover = true
                        dealCameraPermission()
                        mLog.i("tag5", "取消音频权限申请---")
                    }
                }

                override fun onHasAlwaysDeniedPermissionFail() {
                    mLog.i("tag5", "视频发言音频权限failAlways")
                    if (!isInPrimarySpeak) {
                        return
                    }
                    // 用户拒绝申请了就申请视频权限
                    if (isGoDealMicPermission) {
                        isNotShowMicCover = true
                        dealCameraPermission()
                    }
                }

            })
    }

    fun dealCameraPermission() {
        if (PermissionCheckUtil.hasCameraPermissions(mContext)) {
            // Returning here leaves isNotShowMicCover unchanged, so a pending true value carries
            // over to the next call.
            return
        }
        //未要求隐藏时显示麦克风遮罩
        if (!isNotShowMicCover) {
            var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
            mixOwnVideoAvatarView?.addCoverMicTipView(null)
        }
        // Reset so that the next call shows the cover by default.
        isNotShowMicCover = false

        dialog = permissionHelper.applyBookCameraPermissionWithDialog(mContext,
            object : IApplyPermissionCallback {
                override fun onPermissionCancel() {
                    PermissionHelper2.applyPermission(this)
                }

                override fun onPermissionFail() {
                    mLog.i("tag5", "视频发言相机权限fail")
                    var model = LivingRoomViewModel.getInstance(mContext as FragmentActivity)
                    // On a plain denial the camera is marked off; on an always-denied result only
                    // a log line is written and cameraOn is left unchanged.
                    model.cameraOn.value = false
                }

                override fun onPermissionSuccess() {
                    mLog.i("tag5", "视频发言相机权限success")
                    var model = LivingRoomViewModel.getInstance(mContext as FragmentActivity)
                    model.cameraOn.value = true
                    // Only in meeting mode does a camera grant remove the cover; outside it, the
                    // audio grant or hidePermissionView removes it.
                    if (SwitchConfigs.isSwitchEnabled(
                            courseId,
                            lessonId,
                            ConfigKeys.MEETING_MODE
                        )
                    ) {
                        var mixOwnVideoAvatarView = getMixOwnVideoAvatarView()
                        mixOwnVideoAvatarView?.removeCoverMicTipView()
                    }
                }

                override fun onHasAlwaysDeniedPermissionFail() {
                    mLog.i("tag5", "视频发言相机权限failAlways")
                }

            })
    }

    fun dismissDialogOnResume() {
        // The stored dialog is closed only when the camera permission is present and meeting mode
        // is on; otherwise it stays open.
        if (PermissionCheckUtil.hasCameraPermissions(mContext)) {
            if (SwitchConfigs.isSwitchEnabled(courseId, lessonId, ConfigKeys.MEETING_MODE)) {
                dialog?.dismiss()
                dialog = null
            }
        }
    }

}
